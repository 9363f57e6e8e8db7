/*
 * Forwards a click to the wrapped ButtonInterface only when more than MIN_CLICK_DELAY_TIME
 * milliseconds have passed since the last forwarded click.
 */
package com.example.administrator.daidaiabu.view.widget.button.interfaces;

import android.view.View;

/**
 * 功能描述： 防止按钮重复点击，两次点击间隔不足1秒的不响应
 */
public class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private ButtonInterface buttonInterface;

    public NoDoubleClickListener(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. Dropped clicks do not reset
        // the timer: clicks at 5000 and 5800 forward only the first, and a third at 6100 is
        // forwarded.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            buttonInterface.onNoDoubleClick(v);
        }
    }
}
