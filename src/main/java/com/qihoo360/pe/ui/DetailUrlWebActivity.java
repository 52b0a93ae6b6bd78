/*
 * Shows one post or guide page in a PeWebview and lets the user go back, share the page address,
 * or shrink the page into a floating window. onCreate reads the URL, book type and flags from the
 * launching Intent and builds the views. initWebView then sets up JavaScript, the view and chrome
 * clients and a ProgressHandler, and loads the page. The URL, userQuery and bookType stay on the
 * activity and are reused by the share text, the floating-window bundle and the JavaScript bridge.
 * onDestroy detaches and destroys the WebView.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;
import com.qihoo360.pe.ui.floatingwindow.WindowService;
import com.qihoo360.pe.view.PeWebview;

import unnamed.DateUtil;
import unnamed.DetailChromeClient;
import unnamed.DetailWebViewClient;
import unnamed.DownloadUrls;
import unnamed.LogStatistics;
import unnamed.ProgressHandler;
import unnamed.SharedStores;
import unnamed.StringUtils;

/**
 * 查看帖子详情的Activity
 *
 */
public class DetailUrlWebActivity extends Activity implements View.OnClickListener {

    private static final String TAG = DetailUrlWebActivity.class.getSimpleName();
    /**
     * Search text from the launching Intent; page JavaScript reads it through
     * InJavaScriptLocalObj, and the float button passes it on in its bundle.
     */
    String userQuery;

    private PeWebview webView;
    private ImageButton backButton;
    private ImageButton shareButton;
    private Button floatButton;
    private RelativeLayout bannerLayout;
    public Handler handler;

    private TextView titleText;
    private TextView hintText;
    private TextView tipText;

    /**
     * When true, the back button brings MainActivity to the front with CLEAR_TOP before this
     * screen finishes.
     */
    private boolean backToMain = false;

    /**
     * When true, onCreate loads the URL exactly as received, without the t query parameter.
     */
    private boolean fromFloatingWindow = false;

    /**
     * Address stored by onCreate or setUrl; used for the share text and the floating-window
     * bundle.
     */
    private String currentUrl;

    public Context mContext;

    /**
     * Defaults to 1; the value 2 makes initViews switch the title and hint texts.
     */
    private int bookType = 1;

    /**
     * Spinner built in initWebView; dismissed on pause, on back and on destroy.
     */
    public ProgressDialog progressDialog;

    /**
     * Static accessor that lets code holding only the activity reach its WebView.
     */
    public static PeWebview getWebView(DetailUrlWebActivity activity) {
        return activity.webView;
    }

    /**
     * Static setter for currentUrl that returns the value it just stored.
     */
    public static String setUrl(DetailUrlWebActivity activity, String url) {
        activity.currentUrl = url;
        return activity.currentUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailwebview);

        try {
            Intent intent = getIntent();
            String url = intent.getStringExtra("detailUrl");
            // bookType has to be read before initViews, because initViews checks it to pick the
            // title text.
            bookType = intent.getIntExtra("BOOKTYPE", 1);
            fromFloatingWindow = intent.getBooleanExtra("fromFloatingWindow", false);
            initViews();
            if (!fromFloatingWindow) {
                // A URL containing sid1521.html gets its t value from DateUtil.getTimestampString,
                // and any other URL gets it from DateUtil.getDate; for example page.html becomes
                // page.html?t= followed by that value.
                if (url.contains("sid1521.html")) {
                    url += "?t=" + DateUtil.getTimestampString();
                } else {
                    url += "?t=" + DateUtil.getDate();
                }
            }
            userQuery = intent.getStringExtra("userQuery");
            backToMain = intent.getBooleanExtra("backToMainActivity", false);

            initWebView(url);
            // 保存url
            currentUrl = url;
            backButton.setOnClickListener(this);
            floatButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);

            // The statistics and WindowService calls in onClick use this context rather than the
            // activity.
            mContext = SharedStores.pushCounter.getContext();
        } catch (Exception localException) {

        }

    }

    @SuppressLint("DefaultLocale")
    private void initViews() {
        webView = (PeWebview) findViewById(R.id.WebView_DetailActivity);
        backButton = (ImageButton) findViewById(R.id.ImageButton_Back_Search);
        titleText = (TextView) findViewById(R.id.WebName_DetailActivity);
        shareButton = (ImageButton) findViewById(R.id.share);
        floatButton = (Button) findViewById(R.id.Button_Float_DetailActivity);

        hintText = (TextView) findViewById(R.id.hint);
        tipText = (TextView) findViewById(R.id.tip);

        bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
        bannerLayout.setVisibility(View.VISIBLE);

        // The banner starts visible and is hidden only when the lowercased manufacturer name
        // contains one brand string; a null or empty name leaves it shown.
        String manufacturer = Build.MANUFACTURER;
        if (StringUtils.isNullOrEmpty(manufacturer) == false) {
            if (manufacturer.toLowerCase().contains("xiaomi")) {
                bannerLayout.setVisibility(View.GONE);
            }
        }

        if (bookType == 2) {
            titleText.setText("游戏攻略");
            hintText.setText("将攻略缩小，方便随时查看。");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The float button enables push, so after returning from it the tip stays hidden.
        if (SharedStores.pushCounter.isEnabled()) {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // progressDialog is only assigned in initWebView, so it can still be null here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化WebView
     */
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void initWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Pages can call getUserQueryFromAndroid under the JavaScript name myLocalObj.
        webView.addJavascriptInterface(
            new InJavaScriptLocalObj(this), "myLocalObj");

        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new DetailChromeClient(this));

        progressDialog = new ProgressDialog(DetailUrlWebActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在为您打开方案，请稍候...");

        // The handler must exist before loadUrl, which sends it message 0 first.
        handler = new ProgressHandler(this);

        loadUrl(webView, url);
    }

    private void loadUrl(WebView webView, String url) {
        // Message 0 is sent even for intent: links, which the WebView then never loads.
        handler.sendEmptyMessage(0);
        // "intent:" links are not loaded in the WebView
        if (!url.startsWith("intent:")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ImageButton_Back_Search:
            if (backToMain) {
                Intent localIntent = new Intent(DetailUrlWebActivity.this, MainActivity.class);
                localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(localIntent);
            }
            // progressDialog is dismissed whether or not MainActivity was started.
            progressDialog.dismiss();
            finish();
            break;

        case R.id.Button_Float_DetailActivity:
            // 缩小至桌面
            SharedStores.pushCounter.setPushEnabled(true);
            SharedStores.pushContentStore.save();
            tipText.setVisibility(View.GONE);

            LogStatistics.incrementCount("1100", mContext);

            // With no saved content the window is started twice, once plain and once with id 0;
            // otherwise it is started once with 0 and 1.
            if (!SharedStores.pushContentStore.hasContent()) {
                WindowService.startWindow(mContext, SimpleWindow.class);
                WindowService.startWindow(mContext,
                    SimpleWindow.class, 0);
            } else {
                WindowService.startWindow(
                    mContext, SimpleWindow.class, 0, 1);
            }

            Bundle bundle = new Bundle();
            bundle.putString("urlHtmlSource", htmlSource);
            bundle.putString("url", currentUrl);
            bundle.putString("userQuery", userQuery);
            bundle.putInt("BOOKTYPE", bookType);
            // This last start carries the page source, URL, query and book type, so the floating
            // window can show the same page.
            WindowService.startWindow(mContext,
                SimpleWindow.class, 0, 1, bundle, null, 1);

            // Going to the home screen puts the floating window on the desktop; a failure to start
            // the home activity is ignored, and the activity finishes anyway.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            try {
                startActivity(homeIntent);
            } catch (Exception e) {
            }
            this.finish();
            break;
        case R.id.share:
            LogStatistics.incrementCount("1101", mContext);
            // Shares the current URL followed by fixed text and DownloadUrls.downloadPageUrl.
            shareText(currentUrl + ". 来自手机专家提供的手机问题图文方案.下载地址：" + DownloadUrls.downloadPageUrl);
            break;
        }
    }

    /**
     * Sends plain text through ACTION_SEND, with a chooser titled by the activity title.
     */
    private void shareText(String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(shareIntent, getTitle()));

    }

    private String htmlSource;

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (webView != null) {
            // The WebView is removed from its parent before destroy so that no view tree still
            // holds it.
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        // super.onDestroy runs last, after the WebView has been torn down.
        super.onDestroy();

    }

    /**
     * Bridge object exposed to page JavaScript; it keeps a reference to the activity so it can
     * read userQuery.
     */
    static final class InJavaScriptLocalObj
    {
        private final DetailUrlWebActivity activity;

        InJavaScriptLocalObj(DetailUrlWebActivity activity)
        {
            this.activity = activity;
        }

        @JavascriptInterface
        public String getUserQueryFromAndroid()
        {
            // A null query is replaced by an empty string and stored back, so later calls and the
            // floating-window bundle also see the empty string.
            if (this.activity.userQuery == null){
                this.activity.userQuery = "";
            }
            return this.activity.userQuery;
        }
    }
}
