/*
 * Hosts a WebView that shows one of two fixed account pages, chosen by the "webview" int extra.
 * One is a password recovery page, optionally prefilled from the "account" extra; the other is the
 * registration protocol page. onCreate finds the views, then loadFromIntent picks the URL and
 * calls loadPage, which configures the WebView, drops the bridge interface on the affected API
 * levels and loads the URL through a WebViewClientImpl. The back button and the hardware back key
 * step back through the WebView history first and close the activity only when there is none; the
 * close button always finishes.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

import unnamed.AccountStringIds;
import unnamed.LayoutIds;
import unnamed.IdRes;
import unnamed.WebViewClientImpl;

/**
 * 公用的Web View Activity
 * <p>该Activity用来显示用户协议、找回密码等页面, 通过传入webview参数来标识需要加载的页面
 */
public class WebViewActivity extends Activity implements View.OnClickListener {
    /**
     * These static accessors let code holding an activity reference, such as the WebView client,
     * reach the private rotate image and close button.
     */
    public static ImageView getRotateImage(final WebViewActivity webViewActivity) {
        return webViewActivity.rotateImage;
    }

    public static Button getCloseButton(final WebViewActivity webViewActivity) {
        return webViewActivity.closeButton;
    }

    private int webViewFlags;
    private WebView webView;
    private TextView titleView;
    private Button closeButton;

    private String skin;

    private ImageView rotateImage;

    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);

        setContentView(LayoutIds.qihoo_accounts_webview_activity);

        initViews();
        loadFromIntent(getIntent());
        
    }

    private void initViews() {
        webView = (WebView) findViewById(IdRes.web_view);
        titleView = (TextView) findViewById(IdRes.qihoo_accounts_webview_top_title);
        rotateImage = (ImageView) findViewById(IdRes.webview_rotate_image);
        closeButton = (Button) findViewById(IdRes.webview_top_close);
        closeButton.setOnClickListener(this);

        findViewById(IdRes.webview_top_back).setOnClickListener(this);
    }

    private final void loadFromIntent(final Intent data) {
        if (data != null) {
            // A missing extra defaults to 17 (0x11), which selects the password page. For example,
            // 0x100 fails the 0x11 test but passes the 0x1100 test, so it shows the protocol. A
            // value matching neither mask loads nothing.
            webViewFlags = data.getIntExtra("webview", 17);
            String account = data.getStringExtra("account");

            // The skin value comes from a string resource and goes into the URL without encoding.
            skin = getResources().getString(AccountStringIds.qihoo_accounts_webview_findpwd_skin);

            if ((webViewFlags & 0x11) != 0) {
                if (TextUtils.isEmpty(account)) {
                    loadPage("https://accounts.example/findpwdwap?client=app&skin=" + skin);
                } else {
                    String fstraccount = "https://accounts.example/findpwdwap?client=app&skin=" + skin
                            + "&account=" + Uri.encode(account);
                    loadPage(fstraccount);
                }
            } else if ((webViewFlags & 0x1100) != 0) {
                // Only this branch sets the title; the password page keeps the layout's default
                // title.
                titleView.setText(AccountStringIds.qihoo_accounts_webview_lisence);
                loadPage("https://accounts.example/reg/protocol");
            }
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == IdRes.webview_top_back) {//返回按钮

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

        } else if (id == IdRes.webview_top_close) {//关闭按钮
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    private void loadPage(final String url) {
        // Each call re-applies the settings and the client before loadUrl, so they are in effect
        // when the page starts loading.
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        removeJsInterface();

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.loadUrl(url);
    }

    /**
     * 在API 11-16上移除searchBoxJavaBridge_接口, 防止WebView远程代码执行漏洞
     */
    private boolean removeJsInterface() {
        try {
            // The method is looked up by reflection; any failure is printed and reported as false,
            // and outside API levels 11 to 16 nothing is done.
            if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
                final Method method = webView.getClass().getMethod("removeJavascriptInterface",
                        new Class[] { String.class });
                method.invoke(webView, "searchBoxJavaBridge_");
                return true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is consumed only when there is history; otherwise the default Activity
        // handling runs and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
