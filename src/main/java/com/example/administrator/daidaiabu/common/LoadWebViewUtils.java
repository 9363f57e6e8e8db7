/*
 * Loads a strategy page into a WebView with JavaScript turned on, copies each page title into a
 * TextView set by the caller, and replaces the WebView with an error layout when the main page
 * fails. The helper keeps the context and the two views as state. setTitleView and
 * setStrategy_details_error_layout must be called before loadStrategyWebView, because its
 * callbacks read those fields.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载攻略网页
 */
public class LoadWebViewUtils {
    private Context mContext;
    private TextView titleView;
    private LinearLayout strategy_details_error_layout;

    public LoadWebViewUtils(Context context) {
        mContext = context;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setStrategy_details_error_layout(LinearLayout strategy_details_error_layout) {
        this.strategy_details_error_layout = strategy_details_error_layout;
    }

    public void loadStrategyWebView(final WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 网页标题显示到标题栏
                titleView.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只处理主页面的错误
                if (request.isForMainFrame()) {
                    showError(webView);
                }
            }
        });
        webView.loadUrl(url);
    }

    // 加载失败显示错误页面
    private void showError(WebView webView) {
        // Nothing here makes the WebView visible again.
        webView.setVisibility(View.GONE);
        strategy_details_error_layout.setVisibility(View.VISIBLE);
    }
}
