/* 替代 xUtils 2 的 HttpUtils：基于 HttpURLConnection 的小型 HTTP 客户端 (stubs/ 中的小型替代实现) */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 请求在工作线程发出，回调都回到主线程
 */
public class HttpUtils {
    // 守护线程，不挡住进程退出
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });
    private static final String HEX = "0123456789ABCDEF";

    private int timeout = 15 * 1000;

    /**
     * 连接和读取的超时（毫秒）
     */
    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * 发送请求：任何状态码都走 onSuccess，IO 出错走 onFailure
     */
    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url,
                         final RequestParams params, final RequestCallBack<T> callBack) {
        // send returns nothing in this stub, so a request cannot be cancelled and onCancelled is
        // never called. In xUtils, send returns an HttpHandler that can cancel the request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(callBack::onStart);
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(method.name());
                String charset = "UTF-8";
                if (params != null) {
                    if (params.getCharset() != null) {
                        charset = params.getCharset();
                    }
                    for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (params.getEntity() != null) {
                        conn.setDoOutput(true);
                        try (OutputStream out = conn.getOutputStream()) {
                            params.getEntity().writeTo(out);
                        }
                    }
                }
                // The status code is not checked, so 4xx and 5xx bodies are handed to onSuccess as
                // the result. xUtils instead reports a status of 300 or more, other than redirects
                // it follows, through onFailure with an HttpException.
                int statusCode = conn.getResponseCode();
                InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String result = in == null ? "" : read(in, charset);
                conn.disconnect();
                final ResponseInfo<T> info = new ResponseInfo<>(statusCode, (T) result);
                mainHandler.post(() -> callBack.onSuccess(info));
            } catch (final IOException e) {
                mainHandler.post(() -> callBack.onFailure(new HttpException(e), e.toString()));
            }
        });
    }

    private static String read(InputStream in, String charset) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charset);
        }
    }

    /**
     * 把 URL 里不能直接出现的字符（空格、中文等）按 UTF-8 转成 %XX，已有的 %XX 和 ?&=/: 等保持不变
     */
    static String encodeUrl(String url) {
        byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            boolean escaped = b == '%' && i + 2 < bytes.length
                    && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escaped || (b > 0x20 && b < 0x7F && "\"<>\\^`{|}%".indexOf(b) < 0)) {
                sb.append((char) b);
            } else {
                sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0xF));
            }
        }
        return sb.toString();
    }

    private static boolean isHex(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
    }
}
