/*
 * Colour helpers for fades driven by scrolling: one sets the alpha of a colour, and the other
 * blends two ARGB colours channel by channel.
 */
package com.example.administrator.daidaiabu.common;

import android.graphics.Color;

/**
 * 滑动变色工具类
 */
public class ScrollUtils {

    // 给颜色加透明度，alpha 0~1
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Example: alpha 0.5 gives (int)127.5 = 127, so base 0xFF336699 becomes 0x7F336699. The
        // clamp keeps alpha values outside 0 to 1 within 0 to 255.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    // 按比例混合两种颜色，ratio 0为from，1为to
    public static int mixColors(int fromColor, int toColor, float ratio) {
        float toAlpha = ratio;
        float fromAlpha = 1 - ratio;
        // Example: ratio 0.25 from black to white gives 255*0.25 = 63.75, which truncates to 63
        // per channel. ratio itself is not clamped.
        int a = (int) (Color.alpha(fromColor) * fromAlpha + Color.alpha(toColor) * toAlpha);
        int r = (int) (Color.red(fromColor) * fromAlpha + Color.red(toColor) * toAlpha);
        int g = (int) (Color.green(fromColor) * fromAlpha + Color.green(toColor) * toAlpha);
        int b = (int) (Color.blue(fromColor) * fromAlpha + Color.blue(toColor) * toAlpha);
        return Color.argb(a, r, g, b);
    }
}
