/*
 * Runs the app once outside the test suite. main starts StubServer on a free port, puts its base
 * URL in the system property daidaiabu.base_url, and has JUnit run the nested Host class under
 * Robolectric. Host builds MainActivity and pumps the main looper until the visible texts stop
 * changing. It then prints those texts and writes a PNG of the window. Afterwards main prints any
 * failure traces, stops the server and exits with 0 only when the run succeeded.
 */
package com.example.administrator.daidaiabu;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.daidaiabu.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：在本机空闲端口启动 stubs/ 中的服务器替代品，由 Robolectric 作为宿主运行 MainActivity，
 * 等首页的应答到达后打印屏幕上的文字，并把窗口保存为 target/start.png。不是测试。
 */
public class Start {

    public static void main(String[] args) {
        // Port 0 lets the server take any free port, so the real address is read back from
        // getBaseUrl. The property is set before runClasses so it is already in place when Host
        // builds the activity.
        StubServer server = StubServer.start(0);
        System.setProperty("daidaiabu.base_url", server.getBaseUrl());
        System.out.println("服务器：" + server.getBaseUrl());
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        // The server is stopped before exiting, and the exit code is 0 on success or 1 on any
        // failure, so a calling script can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void run() throws Exception {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            // The loop ends once the texts have stayed the same for 2 s, or after 20 s in all. For
            // example, if the texts last change at 3.1 s, the loop stops at about 5.1 s. An empty
            // screen that never changes stops it at about 2 s, because stableSince starts at the
            // beginning.
            long stableSince = System.currentTimeMillis(), end = stableSince + 20000;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 2000) {
                // Runs everything posted to the main looper so far. The 100 ms sleep gives work on
                // other threads time to post more.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                List<String> now = new ArrayList<>();
                collect(root, now);
                if (!now.equals(texts)) {
                    texts = now;
                    stableSince = System.currentTimeMillis();
                }
            }
            for (String text : texts) {
                System.out.println(text);
            }
            // The bitmap takes the decor view's current size, so the picture matches the window as
            // laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // The path is relative to the working directory, and the target directory must already
            // exist or FileOutputStream throws.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("截图：" + png.getAbsolutePath());
        }

        /**
         * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped along
         * with its whole subtree. A TextView with empty text adds nothing, and this covers buttons
         * and edit fields, since they are TextViews too.
         */
        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
