/*
 * Robolectric base for app tests. One StubServer per JVM is started in a static field, and the
 * static block sets daidaiabu.base_url before app classes read it. Before each test, the proxy is
 * set back to direct and the static non-final fields of three utility classes are cleared. Helpers
 * run the main looper until a condition holds, wait for the HTTP executor to drain, simulate being
 * offline through a dead proxy, inspect dialogs, toasts and view text, and log in with direct
 * calls to the stub.
 */
package com.example.administrator.daidaiabu;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ScreenUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.SavePersonalInformation;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.lidroid.xutils.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：每个测试 JVM 一个服务器替代品（在应用的类加载前设好 daidaiabu.base_url），
 * 每个测试前重置应用的静态单例。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Port 0 lets the operating system choose a free port.
     */
    protected static final StubServer server = StubServer.start(0);
    /**
     * Captured at class load, before any test changes it; offline(false) and resetSingletons
     * restore it.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    static {
        // The static block runs after the field initialisers above it, so server is already
        // started.
        System.setProperty("daidaiabu.base_url", server.getBaseUrl());
    }

    @Before
    public void resetSingletons() throws Exception {
        // Undoes an offline state left behind by an earlier test.
        ProxySelector.setDefault(DIRECT);
        for (Class<?> c : new Class<?>[]{SpUtils.class, ToastUtils.class, ScreenUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Final fields are skipped because reflection cannot assign static finals.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** 让主线程处理应答，直到条件成立（最多 10 秒） */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs queued main-thread tasks so that callbacks posted by HTTP worker threads get
            // processed.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the worker threads time to progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only after 10 seconds without success; fail throws an AssertionError.
        fail("condition not met in time");
    }

    /** 等 HTTP 替代品的工作线程都空了，再让主线程处理完所有应答（同一页的两次首发请求都回来了） */
    protected static void waitForReplies() throws Exception {
        // Reads the HTTP library's static executor by reflection to see whether requests are still
        // running.
        Field field = HttpUtils.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        // 隔 20 毫秒连着两次都没有进行中的请求才算完（刚交给线程的请求可能一瞬间两边都看不到）
        int[] quiet = {0};
        waitFor(() -> {
            // Example: polls seeing busy, idle, idle count 0, 1, 2 and finish; any busy poll in
            // between resets the count to 0.
            quiet[0] = executor.getActiveCount() == 0 && executor.getQueue().isEmpty() ? quiet[0] + 1 : 0;
            return quiet[0] == 2;
        });
        // A final pass handles replies posted after the last poll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 断网：之后的请求都经一个没人监听的代理而连不上，直到 offline(false) */
    protected static void offline(boolean off) throws IOException {
        if (!off) {
            ProxySelector.setDefault(DIRECT);
            return;
        }
        // The socket binds a free port and is closed by try-with-resources before any request, so
        // the proxy points at a port nobody listens on and connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", closed.getLocalPort())));
        }
    }

    /** 等应答都处理完、延时一秒的关闭也跑过后，加载框（最近显示的对话框）是否还开着 */
    protected static boolean loading() throws Exception {
        waitForReplies();
        // Advances the main looper's clock by one second so a delayed dismiss posted for that time
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Checks whichever dialog was shown most recently, which these tests take to be the
        // loading dialog.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** 最后一条 Toast 的文字 */
    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 视图树里是否有显示这段文字的 TextView */
    protected static boolean shows(View view, String text) {
        // A hidden view and everything under it count as not showing the text.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contains means a substring of a longer label also matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 用验证码登录服务器替代品上的这个号码（没有就新建用户），并像登录页那样保存个人资料 */
    protected static LoginResultMessage.LoginResultMessageData loginAs(String tel) throws Exception {
        call("/sendVerCode?tel=" + tel);
        // The stub server's last code for this number is passed as the password parameter.
        LoginResultMessage login = GsonUtils.jsonToBean(call("/login?id=" + tel + "&type=1&name=&password="
                + server.lastVerCode(tel)), LoginResultMessage.class);
        // Stores the returned data through the same call the login page uses.
        SavePersonalInformation.saveInformation(context(), login.getData());
        return login.getData();
    }

    /** 直接向服务器替代品发一个请求，返回应答 */
    protected static String call(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + pathAndQuery).openConnection();
        // Parameters travel in the query string; the POST has no body.
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            // getInputStream throws for an error status, so a failed stub call surfaces as an
            // exception.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static android.content.Context context() {
        // The application instance Robolectric creates for the current test.
        return RuntimeEnvironment.getApplication();
    }
}
