/*
 * Shows a search box with delayed suggestion lookups, a tag list with a next-page button, and a
 * web page loaded with the stored location, switching among loading, content and no-network
 * containers. onCreateView caches the views and wires the listeners, onShow reloads the page at
 * most once per refresh interval, and typing schedules a search 200 ms after the last change.
 * Helper listener, task and handler classes read and change the private state through the public
 * static accessors, so the fields they expose are shared with code outside this class. The host
 * activity must implement BangGroupListener.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.task.ParallelAsyncTask;
import com.qihoo360.pe.view.BannerImageView;
import com.qihoo360.pe.view.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.TaskRunner;
import unnamed.SearchRunnable;
import unnamed.UiHandler;
import unnamed.NextPageClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.ClearClickListener;
import unnamed.SearchClickListener;
import unnamed.SearchTask;
import unnamed.SuggestionItemListener;
import unnamed.LoadTask;
import unnamed.DelayedLoadRunnable;
import unnamed.BangGroupListener;
import unnamed.TagAdapter;
import unnamed.SearchTextWatcher;
import unnamed.BangWebChromeClient;
import unnamed.BangWebViewClient;
import unnamed.BaseFragment;
import unnamed.AppNavigator;
import unnamed.NetworkUtil;
import unnamed.LogStatistics;
import unnamed.UiUtils;
import unnamed.SuggestionPopupWindow;
import unnamed.SharedStores;
import unnamed.SearchHistory;

/**
 * 带搜索框、热门标签和网页列表的Fragment
 */
public class BangGroupFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = BangGroupFragment.class.getSimpleName();

    /**
     * 30 minutes in milliseconds (1,800,000); refreshData does nothing when less than this has
     * passed since lastLoadTime.
     */
    private static int REFRESH_INTERVAL = 30 * 60 * 1000;// 刷新间隔

    public enum Status {
        STATUS_LOADING, STATUS_GOT_DATA, STATUS_NO_NETWORK_OR_DATA
    }

    private Status mStatus;

    /** 监听器 */
    private BangGroupListener listener;

    // -- cached views

    // containers
    private ViewGroup noNetworkContainer;

    private ViewGroup loadingContainer;

    private ViewGroup mainContainer;

    // banner
    private BannerImageView recycleBanner;

    // web view
    private WebView webView;

    // header
    private ImageView refreshButton;

    private Button nextPageButton;

    private ImageView searchButton;

    private ImageView clearButton;

    private EditText searchEdit;

    /** 热门搜索标签 */
    private TagFlowLayout tagLayout;

    /** 任务 */
    private ParallelAsyncTask loadTask;

    private ParallelAsyncTask searchTask;

    /** 建议词popUp */
    private SuggestionPopupWindow suggestionPopup;

    /** 标记webView是否初始化完成 */
    private boolean webViewReady = false;

    /** 上次刷新的时间 */
    private long lastLoadTime = 0;

    // 页面请求参数
    private double latitude = 0;

    private double longitude = 0;

    private String city = "";

    private String province = "";

    private boolean redirectPending = false;

    /** 标签列表 */
    private List<String> tagList = new ArrayList<String>();

    private TagAdapter tagAdapter;

    private String keyword;// 当前关键字

    private SearchHistory searchHistory = new SearchHistory();

    /** 后台任务执行 */
    private TaskRunner backgroundExecutor = new TaskRunner();

    private TaskRunner pageLoader = new TaskRunner();

    /** 文本监听 */
    private SearchTextWatcher textWatcher = new SearchTextWatcher(this);

    private Handler mainHandler = new Handler();

    /**
     * Posted by onKeywordChanged after a 200 ms pause in typing.
     */
    Runnable searchRunnable = new SearchRunnable(this);

    /** ui线程handler */
    private Handler handler = new UiHandler(this);

    public BangGroupFragment() {
    }

    public static BangGroupFragment newInstance() {
        BangGroupFragment fragment = new BangGroupFragment();
        return fragment;
    }

    /**
     * Shows exactly one of the three containers; it needs the containers found in initViews, so it
     * cannot be called before onCreateView.
     */
    private void setStatus(Status status) {
        mStatus = status;

        switch (status) {
            case STATUS_LOADING:
                loadingContainer.setVisibility(View.VISIBLE);
                mainContainer.setVisibility(View.GONE);
                noNetworkContainer.setVisibility(View.GONE);
                break;

            case STATUS_GOT_DATA:
                loadingContainer.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                noNetworkContainer.setVisibility(View.GONE);
                break;

            case STATUS_NO_NETWORK_OR_DATA:
                loadingContainer.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                noNetworkContainer.setVisibility(View.VISIBLE);
                break;
        }

    }

    // 供外部监听类访问私有成员的静态入口
    public static double setLatitude(BangGroupFragment fragment, double latitude) {
        // Each setter assigns the field and returns the value passed in, so a helper can use the
        // call inside an expression.
        fragment.latitude = latitude;
        return latitude;
    }

    public static long setLastLoadTime(BangGroupFragment fragment, long time) {
        fragment.lastLoadTime = time;
        return time;
    }

    public static TagFlowLayout getTagLayout(BangGroupFragment fragment) {
        return fragment.tagLayout;
    }

    public static void applyStatus(BangGroupFragment fragment, Status status) {
        fragment.setStatus(status);
    }

    public static void search(BangGroupFragment fragment, String keyword) {
        fragment.searchInternal(keyword);
    }

    public static void deliverSuggestions(BangGroupFragment fragment, ArrayList list, String word) {
        fragment.showSuggestions(list, word);
    }

    public static boolean setRedirectPending(BangGroupFragment fragment, boolean pending) {
        fragment.redirectPending = pending;
        return pending;
    }

    public static double setLongitude(BangGroupFragment fragment, double longitude) {
        fragment.longitude = longitude;
        return longitude;
    }

    public static void performSearch(BangGroupFragment fragment) {
        fragment.searchFromEditText();
    }

    public static EditText getSearchEdit(BangGroupFragment fragment) {
        return fragment.searchEdit;
    }

    public static String getKeyword(BangGroupFragment fragment) {
        return fragment.keyword;
    }

    public static TaskRunner getPageLoader(BangGroupFragment fragment) {
        return fragment.pageLoader;
    }

    public static SuggestionPopupWindow getSuggestionPopup(BangGroupFragment fragment) {
        return fragment.suggestionPopup;
    }

    public static ImageView getClearButton(BangGroupFragment fragment) {
        return fragment.clearButton;
    }

    public static SearchHistory getSearchHistory(BangGroupFragment fragment) {
        return fragment.searchHistory;
    }

    public static List getTagList(BangGroupFragment fragment) {
        return fragment.tagList;
    }

    public static void reloadUrl(BangGroupFragment fragment) {
        fragment.loadUrl();
    }

    public static boolean isRedirectPending(BangGroupFragment fragment) {
        return fragment.redirectPending;
    }

    public static Handler getHandler(BangGroupFragment fragment) {
        return fragment.handler;
    }

    public static TagAdapter getTagAdapter(BangGroupFragment fragment) {
        return fragment.tagAdapter;
    }

    /** 联想词仍与输入框内容一致时才弹出 */
    private void showSuggestions(ArrayList list, String word) {
        // Results for an older text are dropped: if the user typed on after the request, word no
        // longer equals the box content and no popup opens; an empty list also opens none.
        if (list.size() != 0 && word.equals(searchEdit.getEditableText().toString())) {
            suggestionPopup.show2(searchEdit, list, word);
        }
    }

    private void initViews(View rootView) {

        noNetworkContainer = (ViewGroup) rootView.findViewById(R.id.no_network_container);
        loadingContainer = (ViewGroup) rootView.findViewById(R.id.loading_container);
        mainContainer = (ViewGroup) rootView.findViewById(R.id.main_container);

        // The containers are looked up before this call because setStatus changes their
        // visibility; the page starts in the loading state.
        setStatus(Status.STATUS_LOADING);

        webView = (WebView) rootView.findViewById(R.id.wv_group_list);
        refreshButton = (ImageView) rootView.findViewById(R.id.btn_refresh);
        searchButton = (ImageView) rootView.findViewById(R.id.btn_search);
        clearButton = (ImageView) rootView.findViewById(R.id.btn_clear);
        clearButton.setVisibility(View.GONE);

        searchEdit = (EditText) rootView.findViewById(R.id.et_search);

        // 回收站banner
        recycleBanner = (BannerImageView) rootView.findViewById(R.id.recycle_banner);
        recycleBanner.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Built before the tag layout is found and given this adapter; refreshData later treats a
        // count of zero as no tags loaded yet.
        tagAdapter = new TagAdapter(this, mContext, tagList);

        // The web view was found above, so it can be configured here; the suggestion popup needs
        // the activity, which exists once onAttach has run.
        initWebView();
        initSuggestionPopup();

        tagLayout = (TagFlowLayout) rootView.findViewById(R.id.flow_tags);
        tagLayout.setAdapter(tagAdapter);

        nextPageButton = (Button) rootView.findViewById(R.id.btn_tag_next_page);

        searchEdit.addTextChangedListener(textWatcher);
        nextPageButton.setOnClickListener(new NextPageClickListener(this));

        // 监听输入法上的搜索按钮
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        clearButton.setOnClickListener(new ClearClickListener(this));

        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    private void searchFromEditText() {
        String keyword = searchEdit.getText().toString();
        searchInternal(keyword);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement BangGroupListener fails here with a
            // ClassCastException carrying its name, rather than later when the listener is used.
            listener = (BangGroupListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement BangGroupFragmentLinstener");
        }
    }

    private void initSuggestionPopup() {
        suggestionPopup = new SuggestionPopupWindow(getActivity());
        suggestionPopup.setOnSuggestionClickListener(new SuggestionItemListener(this));

    }

    /**
     * 初始化刷新页面
     */
    private void refreshData() {
        long cur = System.currentTimeMillis();
        // lastLoadTime starts at 0, so the first call always passes; this method does not update
        // it, so the time is only recorded where helpers call setLastLoadTime. Example: loaded at
        // 1,000,000 ms and tapped at 2,000,000 ms gives 1,000,000, below 1,800,000, so even the
        // refresh button does nothing.
        if (cur - lastLoadTime >= REFRESH_INTERVAL) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                // Returning before any timestamp changes means the next call checks the network
                // again.
                setStatus(Status.STATUS_NO_NETWORK_OR_DATA);
                return;
            }
            // Tags are fetched only while the adapter is empty; later refreshes reload the page
            // but keep the tags.
            if (tagAdapter.getCount() == 0) {
                loadTask = backgroundExecutor.execute(new LoadTask(this));
            }
            // Sends message 0 to the UI handler on every refresh that passes the interval and
            // network checks.
            handler.sendEmptyMessage(0);
            latitude = SharedStores.pushCounter.getLatitude();
            longitude = SharedStores.pushCounter.getLongitude();
            // 重试获取地址一次
            if (latitude == 0) {
                // A latitude of 0 is taken as no stored location: the listener is asked for a new
                // fix and the page load is retried 500 ms later by DelayedLoadRunnable.
                listener.requestLocation();
                mainHandler.postDelayed(new DelayedLoadRunnable(this), 500);
            } else {
                loadUrl();
            }

        }
    }

    private void loadUrl() {
        try {
            // Every query value is URL-encoded as UTF-8; the coordinates are turned into text
            // first by concatenation with an empty string.
            String newLat = URLEncoder.encode("" + latitude, "UTF-8");
            String newLong = URLEncoder.encode("" + longitude, "UTF-8");
            city = URLEncoder.encode(SharedStores.pushCounter.getCity(), "UTF-8");
            province = URLEncoder.encode(SharedStores.pushCounter.getProvince(), "UTF-8");
            String version = URLEncoder.encode(SharedStores.pushCounter.getVersionName(), "UTF-8");

            String newUrl = "http://deals.example/mwap/tehui/?lng=" + newLong + "&lat=" + newLat
                    + "&city=" + city + "&province=" + province + "&versionNum=" + version;

            // redirectPending, also set and read by helpers through the static accessors, is
            // cleared before each new load.
            redirectPending = false;

            if (!newUrl.startsWith("intent:")) { // 防止启动其他app
                webView.loadUrl(newUrl);
            }
        } catch (UnsupportedEncodingException e) {
            // If encoding fails the page is not loaded and the status is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.bang_group_fragment, container, false);
        initViews(rootView);
        return rootView;

    }

    public void onShow() {

        // initWebView sets webViewReady only after it finishes, so a setup that threw part way is
        // run again on the next show.
        if (!webViewReady) {
            initWebView();
        }
        refreshData();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeJsBridge() {
        try {
            final int sdkInt = Build.VERSION.SDK_INT;
            // The removal runs only on API levels 11 to 16; removeJavascriptInterface is looked up
            // by reflection, and any failure, such as the method being absent, is swallowed.
            if (sdkInt >= Build.VERSION_CODES.HONEYCOMB && sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Method method = webView.getClass().getMethod("removeJavascriptInterface",
                        String.class);
                method.invoke(webView, "searchBoxJavaBridge_");
            }
        } catch (Exception ex) {
            // 移除失败时忽略
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public void initWebView() {
        // The ready flag is false while settings are applied and becomes true only at the end,
        // which onShow relies on.
        webViewReady = false;

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);

        // 处理searchBoxJavaBridge_拒绝服务漏洞
        removeJsBridge();

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new BangWebViewClient(this));
        webView.setWebChromeClient(new BangWebChromeClient(this));

        webViewReady = true;
    }

    @Override
    public void onClick(View view) {
        // The refresh button goes through refreshData, so it is subject to the same 30-minute
        // interval and network check as onShow.
        switch (view.getId()) {
            case R.id.btn_refresh:
                refreshData();
                break;
            case R.id.recycle_banner:
                // Counts a statistics event under a fixed id before opening the web page.
                LogStatistics.incrementCount("1901", mContext);
                AppNavigator.openPhoneExpertWeb(getActivity());
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void cancelSearch() {
        if (searchTask != null) {
            // cancel(false) does not interrupt a running search; it sets the cancelled flag so the
            // finished task calls onCancelled instead of onPostExecute.
            searchTask.cancel(false);
        }
    }

    public void startSearch() {
        // A null or empty keyword starts nothing; otherwise the previous search is cancelled first
        // so only the newest task can reach onPostExecute.
        if (!TextUtils.isEmpty(keyword)) {
            cancelSearch();
            searchTask = backgroundExecutor.execute(new SearchTask(this));
        }
    }

    /**
     * 搜索
     */
    private void searchInternal(String keyword) {
        // TextUtils.isEmpty covers both null and an empty string; whitespace-only text still
        // counts as a keyword and opens the results screen.
        if (TextUtils.isEmpty(keyword)) {
            UiUtils.showToast(mContext, "输入不能为空!");
        } else {
            AppNavigator.startSearchResult(mContext, keyword);
        }
    }

    /**
     * 关键字变化后延迟发起搜索任务
     */
    public void onKeywordChanged() {
        // The keyword is stored here, where getKeyword and startSearch read it.
        keyword = searchEdit.getText().toString();
        // Removing the pending runnable before posting debounces typing: three keystrokes 100 ms
        // apart cause one run, 200 ms after the last one.
        mainHandler.removeCallbacks(searchRunnable);
        mainHandler.postDelayed(searchRunnable, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed runnables and UI messages are removed first so none of them touches the
        // fragment after destruction; running tasks are then cancelled without interruption.
        mainHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        // 资源释放
        if (searchTask != null) {
            searchTask.cancel(false);
        }
    }
}
