/* 替代 afinal 的 FinalBitmap：在后台线程加载 http/https/file 图片 (stubs/ 中的小型替代实现) */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 图片加载：后台解码，主线程设置到控件上；加载失败时控件保持原样
 */
public class FinalBitmap {
    private static final Executor LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "FinalBitmap");
        thread.setDaemon(true);
        return thread;
    });
    // 每个控件最后一次要显示的地址，只在主线程读写；复用的列表行不会被旧图覆盖
    private static final Map<ImageView, String> LAST_URI = new WeakHashMap<>();

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    /**
     * There is no memory or disk cache and no loading or failure image, so every call downloads
     * and decodes at full size again, unlike afinal, which caches bitmaps in memory and on disk.
     */
    public void display(final ImageView view, final String uri) {
        LAST_URI.put(view, uri);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            final Bitmap bitmap = load(uri);
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                if (!uri.equals(LAST_URI.get(view))) {
                    return;
                }
                view.setImageBitmap(bitmap);
            });
        });
    }

    private static Bitmap load(String uri) {
        try {
            if (uri.startsWith("file:")) {
                try (InputStream in = new FileInputStream(Uri.parse(uri).getPath())) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            if (uri.startsWith("http:") || uri.startsWith("https:")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(15 * 1000);
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            // 加载失败，控件保持原样
        }
        return null;
    }
}
