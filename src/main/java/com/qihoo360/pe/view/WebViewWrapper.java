/*
 * Wraps a SafetyWebview in a FrameLayout, inflated from one layout, with a top bar (title, close
 * and share buttons), a bottom bar (back, forward and refresh buttons) and a reload panel.
 * Construction inflates the layout, binds the views, sends their clicks to onClick and sets up the
 * web settings. loadUrl sets up the loading dialog, clients and handler message only for http or
 * https addresses. Helper classes reach the private dialog, views, handler and map methods through
 * the static access methods. Detaching from the window dismisses the dialog and destroys the web
 * view.
 */
package com.qihoo360.pe.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;

import unnamed.IntentNavigator;
import unnamed.StorageInfo;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.RotatingLoadingDialog;
import unnamed.WebViewHandler;
import unnamed.WebViewChromeClient;
import unnamed.PageWebViewClient;
import unnamed.DownloadListenerImpl;
import unnamed.SharedStores;

public class WebViewWrapper extends FrameLayout implements View.OnClickListener {

    private final static String TAG = WebViewWrapper.class.getSimpleName();

    private LinearLayout rootView;
    private ViewGroup topBar;
    private ViewGroup bottomBar;
    private ImageButton closeButton;
    private Button backButton;
    private Button forwardButton;
    private Button refreshButton;
    private ImageButton shareButton;
    private TextView titleView;
    private ViewGroup reloadPanel;

    private SafetyWebview webView;

    /**
     * Created with a reference back to this wrapper; loadUrl sends it message 0 before each http
     * or https load.
     */
    private Handler handler = new WebViewHandler(this);
    /**
     * Null until the first http load, so the close button and onDetachedFromWindow dismiss it only
     * when it exists.
     */
    private RotatingLoadingDialog dialog;

    private String currentUrl;

    private Context mContext;

    /**
     * These static accessors let code outside the class read private fields or call private
     * methods when given a wrapper instance.
     */
    public static RotatingLoadingDialog accessDialog(WebViewWrapper wrapper) {
        return wrapper.dialog;
    }

    public static void accessOpenNavigation(WebViewWrapper wrapper, String geo) {
        wrapper.openNavigation(geo);
    }

    public static TextView accessTitleView(WebViewWrapper wrapper) {
        return wrapper.titleView;
    }

    public static void accessOpenMapApp(WebViewWrapper wrapper, String mapUrl) {
        wrapper.openMapApp(mapUrl);
    }

    public static Handler accessHandler(WebViewWrapper wrapper) {
        return wrapper.handler;
    }

    public static SafetyWebview accessWebView(WebViewWrapper wrapper) {
        return wrapper.webView;
    }

    public static void accessUpdateNavButtons(WebViewWrapper wrapper) {
        wrapper.updateNavButtons();
    }

    public static ViewGroup accessReloadPanel(WebViewWrapper wrapper) {
        return wrapper.reloadPanel;
    }

    public static Context accessContext(WebViewWrapper wrapper) {
        return wrapper.mContext;
    }

    /**
     * Every constructor ends in init, so wrappers built in code and wrappers inflated from a
     * layout get the same views and settings.
     */
    public WebViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent, so the layout's root params are not applied; the explicit
        // MATCH_PARENT params below make the content fill the wrapper.
        rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.web_view_wrapper, null);
        addView(rootView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Must run after inflation, because bindViews looks up every child view in this root.
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        topBar = (ViewGroup) rootView.findViewById(R.id.topbar);
        bottomBar = (ViewGroup) rootView.findViewById(R.id.bottombar);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close_webview);
        webView = (SafetyWebview) rootView.findViewById(R.id.web_view);
        backButton = (Button) rootView.findViewById(R.id.btn_back);
        forwardButton = (Button) rootView.findViewById(R.id.btn_forward);
        refreshButton = (Button) rootView.findViewById(R.id.btn_refresh);
        titleView = (TextView) rootView.findViewById(R.id.title);
        reloadPanel = (ViewGroup) rootView.findViewById(R.id.reload_panel);
        shareButton = (ImageButton) rootView.findViewById(R.id.webview_share);

        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        reloadPanel.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // JavaScript, file access, an app cache in the app cache directory, database storage under
        // StorageInfo's directory and DOM storage are all switched on so pages can keep local
        // state; form data is saved but passwords are not.
        WebSettings settings = webView.getSettings();
        // 本地储存
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());

        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(StorageInfo.getDatabaseDir(mContext));
        settings.setDomStorageEnabled(true);

        settings.setSaveFormData(true);
        settings.setSavePassword(false);

        // 全面屏幕自适应
        settings.setLoadWithOverviewMode(true);
        // Together with overview mode, the wide viewport makes pages follow their viewport tag and
        // open zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);

        // 编码
        settings.setDefaultTextEncodingName("utf-8");

        // 加载模式
        settings.setLoadsImagesAutomatically(true);
    }

    public SafetyWebview getWebView() {
        return webView;
    }

    public String getTitle() {
        return (String) titleView.getText();
    }

    /**
     * Takes a string resource id, not a literal number.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar frees its space in the layout.
     */
    public void setTopBarVisible(boolean visible) {
        if (visible) {
            topBar.setVisibility(VISIBLE);
        } else {
            topBar.setVisibility(GONE);
        }
    }

    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(VISIBLE);
        } else {
            bottomBar.setVisibility(GONE);
        }
    }

    public void setShareButtonVisible(boolean visible) {
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 创建进度对话框
     */
    private void createDialog() {
        // Called from the http branch of loadUrl, so each such load gets a new dialog object.
        dialog = new RotatingLoadingDialog(mContext);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each view registered in bindViews has its own case, and any other
        // id falls to the empty default.
        int vid = v.getId();
        switch (vid) {
            case R.id.btn_back:
                // The canGoBack and canGoForward guards make a click at either end of the history
                // do nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.btn_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.btn_refresh:
                webView.reload();
                break;
            case R.id.btn_close_webview:
                // 关闭此页面
                // 根據情況關閉對話框,並finish activity
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Finishes only when the wrapper was built with an Activity context; with any
                // other context the close button only dismisses the dialog.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;
            case R.id.reload_panel:
                // 刷新页面
                webView.reload();
                // Shows the web view again and hides the panel, undoing the state in which the
                // panel was shown.
                webView.setVisibility(View.VISIBLE);
                reloadPanel.setVisibility(View.GONE);
                break;
            case R.id.webview_share:
                shareCurrentPage();
                break;
            default:
                break;
        }
    }

    /**
     * Shares the web view's current address as plain text.
     */
    private void shareCurrentPage() {
        String title = getTitle();
        String url = webView.getUrl();
        shareText(webView.getUrl());
    }

    private void shareText(String url) {
        // Appends a fixed suffix with a download address to the shared URL; a null URL would
        // appear in the text as null.
        String info = url + ".来自手机专家提供的方案.下载地址：http://download.example/app";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, info);
        // The chooser title is the current page title taken from titleView.
        mContext.startActivity(Intent.createChooser(intent, getTitle()));
    }

    /**
     * 页面是否为http链接
     */
    private boolean isHttpUrl(String url) {
        url = url.toLowerCase();
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {
        Log.i("TAG", "loadurl:" + url);
        currentUrl = url;
        // Non-http addresses load directly, with no dialog, no handler message and no new clients;
        // clients set by an earlier http load stay attached.
        if (!isHttpUrl(url)) {
            webView.loadUrl(url);
        } else {
            createDialog();
            // Drops any JavaScript interface registered under that name before the page loads.
            removeSearchBridge();
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setDownloadListener(new DownloadListenerImpl(mContext));
            // Each http load installs new page client, chrome client and download listener
            // instances that are bound to this wrapper.
            webView.setWebViewClient(new PageWebViewClient(this));
            webView.setWebChromeClient(new WebViewChromeClient(this));
            // The message is queued on the handler's looper rather than handled inline.
            handler.sendEmptyMessage(0);
            webView.loadUrl(url);
        }
    }

    /**
     * Exposes a Java object to page scripts under the given name; bindViews enables JavaScript, so
     * scripts can call it.
     */
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * removeJavascriptInterface exists only from API level 11, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSearchBridge() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    /**
     * Switches each button's background between the normal and gray drawable according to the
     * history state; this only changes how the buttons look, because onClick checks canGoBack and
     * canGoForward itself.
     */
    private void updateNavButtons() {
        if (webView.canGoBack()) {
            backButton.setBackgroundResource(R.drawable.btn_back);
        } else {
            backButton.setBackgroundResource(R.drawable.btn_back_gray);
        }

        if (webView.canGoForward()) {
            forwardButton.setBackgroundResource(R.drawable.btn_forward);
        } else {
            forwardButton.setBackgroundResource(R.drawable.btn_forward_gray);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // The back key steps back in the web history when it can; otherwise the event goes to
        // FrameLayout's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                consumed = true;
            }
        }

        return consumed ? true : super.onKeyDown(keyCode, event);
    }

    private void openNavigation(String geo) {
        // geo is split on semicolons into longitude;latitude;name. For example, 116.3;39.9;Park
        // gives latitude 39.9, longitude 116.3 and name Park. With fewer than three parts the
        // method returns without navigating.
        String[] tmp = StringUtils.splitNonEmpty(geo, ";");

        if (tmp == null || tmp.length < 3) {
            return;
        }

        String latitude = tmp[1];// 纬度
        String longitude = tmp[0];// 经度
        String locationName = tmp[2];

        String uriString = "geo:" + latitude + "," + longitude + "?q=" + latitude + ","
                + longitude + "(" + locationName + ")";

        // The start point is the longitude,latitude stored in SharedStores.pushCounter, with
        // longitude first as in destStr.
        String startStr = SharedStores.pushCounter.getLongitude() + ","
                + SharedStores.pushCounter.getLatitude();
        String destStr = longitude + "," + latitude;
        // The destination name is URI-encoded because it may hold spaces or non-ASCII characters;
        // the resulting address is then opened as a web page.
        String navUri = "http://m.amap.com/navi/?start=" + startStr + "&dest=" + destStr
                + "&destName=" + Uri.encode(locationName) + "&key=YOUR_AMAP_KEY";
        IntentNavigator.openWebPage(mContext, navUri, true);
    }

    private void openMapApp(String mapUrl) {
        // mapUrl must split on & into at least four parts. For example,
        // q=39.9,116.3&name=Cafe&shopAddr=Main&x gives latitude 39.9, longitude 116.3 and name
        // Main.
        String[] mapUrlSplit = StringUtils.splitNonEmpty(mapUrl, "&");

        if (mapUrlSplit == null || mapUrlSplit.length < 4) {
            return;
        }

        // If the first part lacks the q= prefix, an empty string is split instead of coordinates.
        String latAndLngStr = (mapUrlSplit[0].startsWith("q=")) ? mapUrlSplit[0].substring(2) : "";
        String[] latAndLng = StringUtils.splitNonEmpty(latAndLngStr, ",");

        if (latAndLng == null || latAndLng.length < 2) {
            return;
        }

        double latitude;
        double longitude;
        // Non-numeric coordinates end the method with no message.
        try {
            latitude = Double.valueOf(latAndLng[0]);
            longitude = Double.valueOf(latAndLng[1]);
        } catch (NumberFormatException e) {
            return;
        }
        String name = "";
        // The third part's shopAddr value takes priority over the second part's name value; the
        // key's length is cut from the start of the part, so the key is expected at its beginning.
        if (mapUrlSplit[2].contains("shopAddr=")) {
            name = mapUrlSplit[2].substring("shopAddr=".length());
        } else if (mapUrlSplit[1].contains("name=")) {
            name = mapUrlSplit[1].substring("name=".length());
        }

        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + ","
                + longitude + "(" + name + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app can view geo URIs, startActivity throws and a toast asks the user to
        // install a map app.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            UiUtils.showToast(mContext, "使用该功能请先安装手机地图");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The dialog is dismissed before the web view is destroyed; after destroy the web view
        // must not be used.
        if (dialog != null) {
            dialog.dismiss();
        }
        webView.destroy();
        super.onDetachedFromWindow();
    }
}
