/*
 * Hosts the app's main screen: a four-page ViewPager under a tab strip whose image cursor slides
 * to the selected tab, plus a settings button and menu. onCreate builds the tabs, cursor and pager
 * in that order because the pager's first tab animation needs the cursor offset and width. It also
 * starts a usage upload, a one-shot network location lookup, the background service and the
 * account service, and registers a receiver for in-app actions. Broadcasts and pager callbacks
 * reach back into the activity through the static accessors at the end, which expose private
 * fields and methods. onDestroy undoes the receiver and location work and sends a final upload.
 */
package com.qihoo360.pe.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.pe.PhoneExpertService;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.Tool;
import com.qihoo360.pe.entity.UpdateDetail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.ShopApi;
import unnamed.SearchApi;
import unnamed.UpdateRequest;
import unnamed.StatusTaskStarter;
import unnamed.BaseFragment;
import unnamed.ChatFragment;
import unnamed.PageProvider;
import unnamed.MainBroadcastReceiver;
import unnamed.AreaCodeLoadTask;
import unnamed.UpdateCallback;
import unnamed.MainPagerAdapter;
import unnamed.PageClickListener;
import unnamed.PageChangeListener;
import unnamed.HomeWebFragment;
import unnamed.UiAdapterConnector;
import unnamed.SettingsNavigator;
import unnamed.ExpertFragment;
import unnamed.LocationHost;
import unnamed.PackageUtil;
import unnamed.NetworkUtil;
import unnamed.PreferenceHelper;
import unnamed.LogStatistics;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.AccountManager;
import unnamed.SharedStores;
import unnamed.DownloadUrls;
import unnamed.UpdateManager;

public class MainActivity extends FragmentActivity implements PageProvider, View.OnClickListener, LocationHost,
        AMapLocationListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private Context mContext;

    private ViewPager viewPager;

    private ImageView cursorView;
    private int cursorWidth;

    private ImageButton settingsButton;

    private ArrayList<TextView> tabViews = new ArrayList<>();

    /**
     * Left margin in pixels that centres the cursor image within the first tab's slot; set by
     * initCursor.
     */
    private int offset = 0;// 动画图片偏移量   
    /**
     * Page last recorded by setCurrentIndex; initCurrentTab animates from it, and it is 0 until a
     * page change stores another value.
     */
    private int currentIndex = 0;// 当前页卡编号   
    private final int tabCount = 4;
    /**
     * Pages indexed by tab position; slots start null and every reader here checks for null and
     * the expected fragment type before use.
     */
    public Fragment[] fragments = new Fragment[tabCount];
    /**
     * Created in onStart and unbound in onStop, so calls through it, such as notifyToolSelected,
     * rely on the activity being started.
     */
    private UiAdapterConnector toolController = null;

    SettingsNavigator toolActionHandler = null;
    private StatusTaskStarter toolRepository = new StatusTaskStarter();
    private SearchApi pageManager = new SearchApi();

    private BroadcastReceiver actionReceiver = new MainBroadcastReceiver(this);

    private LocationManagerProxy locationProxy;

    private boolean firstLaunch;

    private long lastBackPressTime = 0;

    /**
     * Set true when a non-empty usage report is sent; read and cleared through isLogClearPending
     * and setLogClearPending.
     */
    private boolean uploading;

    /**
     * Holds the dialog built when the benchmark package is missing, so outside code can reach it
     * through getUpdateManager.
     */
    private UpdateManager thirdPartyDialog;

    private View tabBarView;

    private UpdateRequest uploader;

    private ShopApi statsTracker = new ShopApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);
        mContext = this.getApplicationContext();

        initTabs();
        initCursor();
        initViewPager();
        
        
        // false marks a launch-time upload; onDestroy passes true for the closing one.
        uploadUsageRecord(false);

        startLocation();

        settingsButton = (ImageButton) findViewById(R.id.imgv_settings);
        settingsButton.setOnClickListener(this);

        // Every action listed here reaches MainBroadcastReceiver until onDestroy unregisters it.
        IntentFilter f = new IntentFilter();
        f.addAction("action.customToolName");
        f.addAction("action.ringToneSetting");
        f.addAction("action.usbLink_Setting");
        f.addAction("action.apn.link.setting");
        f.addAction("action.phoneFix");
        f.addAction("action.toolDispatch");
        f.addAction("action.suggestion");
        f.addAction("action.recognitionResult");
        f.addAction("action.suggestionTools");
        f.addAction("action.askUnreadClear");
        f.addAction("action.askUnreadFlag");
        registerReceiver(actionReceiver, f);

        Intent intent = new Intent(this, PhoneExpertService.class);
        startService(intent);
        
        AccountManager.getInstance().startAccountService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 设置
        menu.add(0, 1, 1, "设置");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, SettingActivity.class);
                startActivity(intent);

                // Same statistics counter as the settings button in onClick, so both routes to
                // settings are counted alike.
                LogStatistics.incrementCount("0330", MainActivity.this);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 连接工具
        toolController = new UiAdapterConnector(this);
        toolController.bindAdapter();
        toolActionHandler = new SettingsNavigator(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        toolController.unbindAdapter();
    }

    private void initTabs() {
        this.tabBarView = findViewById(R.id.strip_tabs);
        int[] tabIds = {R.id.tab_hello_screen, R.id.tab_toolbox, R.id.tab_query, R.id.tab_page};
        // Each tab's click listener carries its position, which matches its page index in the
        // pager.
        for (int i = 0; i < tabIds.length; i++) {
            TextView tabView = (TextView) findViewById(tabIds[i]);
            tabViews.add(tabView);
            tabView.setOnClickListener(new PageClickListener(this, i));
        }
    }

    private void initCursor() {
        cursorView = (ImageView) findViewById(R.id.cursor);
        // The cursor's width comes from the drawable's decoded bitmap, not from the view, since
        // the view may not be measured yet.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.a4).getWidth();// 获取图片宽度   

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度   
        // Example: a 1080 px wide screen with a 100 px cursor gives (1080 / 4 - 100) / 2 = 85 px,
        // centring the cursor in the first 270 px slot.
        offset = (screenW / tabCount - cursorWidth) / 2;// 计算偏移量   

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // 将平移后的位置应用到cursorView中   
        cursorView.setImageMatrix(matrix);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With four pages, a limit of 4 keeps every page fragment alive while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new MainPagerAdapter(this, this.getSupportFragmentManager()));
        initCurrentTab();
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initCurrentTab() {
        int index = 0;
        try {
            // Exceptions from reading the extra are swallowed, leaving tab 0.
            index = this.getIntent().getIntExtra("pe_tab_index", 0);
        } catch (Exception e) {
            // ignore
        }
        // Only indexes at or past the tab count fall back to 0.
        if (index >= tabCount) {
            index = 0;
        }

        // One tab's width: with offset 85 and cursor 100, 85 * 2 + 100 = 270 px, so moving to tab
        // 2 ends the cursor at 540 px.
        int one = offset * 2 + cursorWidth;// 平移像素   

        Animation animation = new TranslateAnimation(one * currentIndex, one * index, 0, 0);
        // Without fill-after the cursor would jump back to its start once the 300 ms animation
        // ends.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorView.startAnimation(animation);

        viewPager.setCurrentItem(index);
        highlightTabAt(index);

    }

    private void highlightTabAt(int index) {
        // The selected tab gets the first colour and fake bold; all others get the second colour
        // and plain text.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tabView = tabViews.get(i);
            TextPaint paint = tabView.getPaint();
            if (i == index) {
                tabView.setTextColor(getResources().getColor(R.color.strip_tab_text_color));
                paint.setFakeBoldText(true);
            } else {
                tabView.setTextColor(getResources().getColor(R.color.strip_tab_text_color2));
                paint.setFakeBoldText(false);
            }
        }
    }

    /**
     * Refreshing page 2 reloads its home page only when that slot holds a HomeWebFragment.
     */
    private void refreshFragment2Inst() {
        Fragment frag2 = fragments[2];
        if (frag2 != null && (frag2 instanceof HomeWebFragment)) {
            ((HomeWebFragment) fragments[2]).loadHomePage();
        }
    }

    private void refreshFragment3Inst() {
        Fragment frag3 = fragments[3];
        if (frag3 != null && (frag3 instanceof ExpertFragment)) {
            ((ExpertFragment) fragments[3]).loadPage();
        }
    }

    private void applyFragmentZeroMode(boolean hasNewMsg) {
        Fragment frag0 = fragments[0];
        if (frag0 != null && (frag0 instanceof ChatFragment)) {
            ChatFragment hello = (ChatFragment) fragments[0];
            if (hasNewMsg) {
                hello.showUnreadPopup();
            } else {
                hello.hideUnreadPopup();
            }
        }
    }

    /**
     * The tool's description code picks the route: "1" opens a function through the tool
     * controller, "2" opens a web link for id 1328 or opens by code for other ids, and "3" opens
     * the benchmark package at one of two screens; any other code is ignored.
     */
    private void handleTool(Tool t) {
        if ("1".equals(t.getToolDesc())) {
            notifyToolSelected(t.getToolId());
        } else if ("2".equals(t.getToolDesc())) {
            if (t.getToolId() == 1328) {
                // A null or empty link for id 1328 does nothing.
                if (t.getToolLink() != null && !t.getToolLink().equals("")) {
                    toolActionHandler.openMoreWebPage(t.getToolLink());
                }
            } else {
                toolActionHandler.openByCode(t.getToolId());
            }
        } else if ("3".equals(t.getToolDesc())) {
            if (t.getToolId() == 3249) {
                openBenchmarkApp("com.ludashi.benchmark.VerifyActivity");
            } else if (t.getToolId() == 3250) {
                openBenchmarkApp("com.ludashi.benchmark.AssessmentStep1Activity");
            }
        }
    }

    /**
     * If the package is installed, its splash activity is started, with "jumpto" naming the screen
     * to show. A failed launch shows a toast. If it is not installed, a download dialog is shown
     * instead.
     */
    private void openBenchmarkApp(String flag) {
        if (PackageUtil.isPackageInstalled(mContext, "com.ludashi.benchmark")) {
            Intent intent = new Intent();
            intent.setClassName("com.ludashi.benchmark",
                    "com.ludashi.benchmark.SplashActivity");
            intent.putExtra("jumpto", flag);
            try {
                startActivity(intent);
            } catch (Exception e) {
                UiUtils.showToast(this, "无法打开鲁大师");
            }
        } else {
            // The dialog reuses the update flow, marked as a third-party package, with a fixed
            // title, message and download URL.
            UpdateDetail detail = new UpdateDetail();
            detail.setApkUrl(DownloadUrls.apkDownloadUrl);
            List<String> content = new ArrayList<>();
            content.add("此功能需要下载鲁大师才能使用哦,去下载吧～");
            detail.setContent(content);
            detail.setTitle("温馨提示");
            detail.setThirdpartyPackage(true);
            thirdPartyDialog = new UpdateManager(this, detail);
            thirdPartyDialog.checkUpdate();
        }
    }

    /**
     * Touches that no view consumed reach here; hiding the chat keyboard lets a tap anywhere
     * dismiss it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dispatchTouchToFragment0();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseFragment fragment = null;
            if (viewPager.getAdapter() != null) {
                fragment = (BaseFragment) ((MainPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
            }
            // A full-screen page consumes the back press and resets the timer, so the next press
            // starts the exit prompt anew.
            if (fragment != null && fragment.isFullScreen()) {
                lastBackPressTime = 0L;
            } else {
                // Two presses under 2000 ms apart exit: a press at 10000 ms shows the toast, and
                // one at 11500 ms gives 1500, which finishes the activity.
                if (System.currentTimeMillis() - lastBackPressTime >= 2000) {
                    UiUtils.showToast(MainActivity.this, "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    this.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(actionReceiver);
        stopLocation();
        // firstLaunch still holds the value read from the intent by the last uploadUsageRecord
        // call.
        if (firstLaunch) {
            LogStatistics.incrementCount("0100", mContext);
        }
        SharedStores.pushContentStore.save();
        AccountManager.getInstance().stopAccountService();
        // This call re-reads the first-launch flag and sends checkType "-2".
        uploadUsageRecord(true);
    }

    /**
     * Switches to page 0 first so the question is answered on the chat page.
     */
    private void searchTool(String question) {
        viewPager.setCurrentItem(0);
        Fragment frag0 = fragments[0];
        if (frag0 != null && (frag0 instanceof ChatFragment)) {
            ((ChatFragment) frag0).sendQuestion(question);
        }

    }

    private void dispatchTouchToFragment0() {
        Fragment frag0 = fragments[0];
        if (frag0 != null && (frag0 instanceof ChatFragment)) {
            ((ChatFragment) frag0).hideKeyboard();
        }
    }

    void notifyToolSelected(int toolId) {
        toolController.openFunction(toolId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgv_settings) {
            dispatchTouchToFragment0();
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, SettingActivity.class);
            startActivity(intent);

            LogStatistics.incrementCount("0330", MainActivity.this);
        }
    }

    @Override
    public View currentView() {
        return tabBarView;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void startLocation() {
        // Any exception while setting up location is swallowed, leaving the app without a location
        // fix.
        try {
            if (locationProxy == null) {
                locationProxy = LocationManagerProxy.getInstance(this);
            }
            if (locationProxy != null) {
                // GPS is turned off so only the network provider named below is used.
                locationProxy.setGpsEnable(false);
            }

            // Network location, at most every 30 minutes or 1000 meters
            locationProxy.requestLocationUpdates("lbs", 1000 * 60 * 30, 1000f, this);
        } catch (Exception e) {
            // ignore
        }
    }

    private void stopLocation() {
        // Safe to call repeatedly: after the first call the proxy is null and only the null
        // assignment runs.
        if (locationProxy != null) {
            locationProxy.removeUpdates(this);
            locationProxy.destory();
        }
        locationProxy = null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The empty check also guarantees the city name has at least one character, so the
        // substring below cannot go negative.
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            String cityCode = findCityCode(location.getCity());

            // The stored city drops its last character; the code lookup above uses the full name.
            SharedStores.pushCounter.setCity((location.getCity().substring(0, location.getCity().length() - 1)));
            SharedStores.pushCounter.setDistrict(location.getDistrict());
            SharedStores.pushCounter.setLatitude(location.getLatitude());
            SharedStores.pushCounter.setLongitude(location.getLongitude());
            SharedStores.pushCounter.setCityCode(cityCode);
            SharedStores.pushContentStore.save();
            uploadCityCode(cityCode);
            // One usable fix ends updates, so a city is looked up and uploaded at most once per
            // started location session.
            stopLocation();
        }
    }

    /**
     * Scans the city asset line by line; each line is split on ";" and needs at least three
     * fields, with the name in field 2 and the code in field 1.
     */
    private String findCityCode(String city) {
        String result = "";
        InputStreamReader isr;
        try {
            isr = new InputStreamReader(mContext.getResources().getAssets()
                    .open("city.dat"), "utf-8");
            BufferedReader reader = new BufferedReader(isr);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else {
                    String[] values = StringUtils.splitNonEmpty(line, ";");
                    if (values != null && values.length >= 3) {
                        // Matching works both ways: the located name may contain the listed one or
                        // the reverse, and the first matching line wins.
                        if (city.contains(values[2]) || values[2].contains(city)) {
                            result = values[1];
                            break;                          // 避免重复比较
                        }
                    }
                }
            }
            reader.close();
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void uploadCityCode(String cityCode) {
        new AreaCodeLoadTask(this, cityCode).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled; a null intent or missing extra throws inside the try and
        // is ignored.
        if (resultCode == 1) {
            try {
                QihooAccount qihooAccount = (QihooAccount) data.getParcelableExtra("selected_account");
                if (qihooAccount != null) {
                    AccountManager.getInstance().onLoginSuccess(qihooAccount, true);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Picks the check type from the call's context: "-2" when closing, "0" on first launch, "1"
     * otherwise; nothing is sent without a network.
     */
    private void uploadUsageRecord(boolean appCrash) {
        String recordList = "";
        Intent intent = this.getIntent();
        // Reset before reading so a missing intent or extra counts as not the first launch.
        firstLaunch = false;
        if (intent != null) {
            try {
                firstLaunch = intent.getBooleanExtra("isFirstLaunch", false);
                if (firstLaunch) {
                    SharedStores.pushContentStore.save();
                }
            } catch (Exception e) {
            }
        }
        long lastUploadTime = PreferenceHelper.getLong(this, "last_upload_record_time", 0L);
        // Usage records are uploaded at most every 12 hours
        if (System.currentTimeMillis() - lastUploadTime > 43200000) {
            // Inside the 12-hour window the list stays empty, which makes startUpload run the
            // launch-only check.
            recordList = LogStatistics.buildLogReport(this);
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (appCrash) {
                startUpload("-2", recordList, appCrash);
            } else if (firstLaunch) {
                startUpload("0", recordList, appCrash);
            } else {
                startUpload("1", recordList, appCrash);
            }
        }
    }

    /**
     * Reuses one uploader per activity but gives it a fresh callback each time, so the callback
     * sees the current crash flag.
     */
    private void startUpload(String checkType, String recordList, boolean appCrash) {
        if (uploader == null) {
            uploader = new UpdateRequest(this);
        }
        uploader.setCallback(new UpdateCallback(this, appCrash));
        if (!TextUtils.isEmpty(recordList)) {
            uploading = true;
            uploader.startCheck(checkType, recordList);
            // The time is stored only when a report is sent, so the 12-hour window counts from the
            // last real upload.
            PreferenceHelper.putLong(this, "last_upload_record_time", System.currentTimeMillis());
        } else {
            uploader.startCheckForLaunch(checkType);
        }

    }

    /**
     * These static accessors take the activity as an argument and give outside code reach to
     * private fields and methods.
     */
    public static Context getContext(MainActivity thiz) {
        return thiz.mContext;
    }

    public static ViewPager getViewPager(MainActivity thiz) {
        return thiz.viewPager;
    }

    public static int getCursorOffset(MainActivity thiz) {
        return thiz.offset;
    }

    public static int getCursorWidth(MainActivity thiz) {
        return thiz.cursorWidth;
    }

    public static ImageView getCursorView(MainActivity thiz) {
        return thiz.cursorView;
    }

    public static void setCurrentIndex(MainActivity thiz, int index) {
        thiz.currentIndex = index;
    }

    public static void updateSelectedTab(MainActivity thiz, int index) {
        thiz.highlightTabAt(index);
    }

    /**
     * Called when page 2 is selected; reloads its web content.
     */
    public static void onHomePageSelected(MainActivity thiz) {
        thiz.refreshFragment2Inst();
    }

    public static void onToolsPageSelected(MainActivity thiz) {
        thiz.refreshFragment3Inst();
    }

    /**
     * Routes a question to the chat page and switches to it.
     */
    public static void askQuestion(MainActivity thiz, String question) {
        thiz.searchTool(question);
    }

    public static void dispatchTool(MainActivity thiz, Tool tool) {
        thiz.handleTool(tool);
    }

    public static ShopApi getAreaHelper(MainActivity thiz) {
        return thiz.statsTracker;
    }

    /**
     * True after a non-empty report has been sent, until setLogClearPending clears it.
     */
    public static boolean isLogClearPending(MainActivity thiz) {
        return thiz.uploading;
    }

    public static void setLogClearPending(MainActivity thiz, boolean pending) {
        thiz.uploading = pending;
    }

    public static UpdateManager getUpdateManager(MainActivity thiz) {
        return thiz.thirdPartyDialog;
    }

    public static void setUpdateManager(MainActivity thiz, UpdateManager manager) {
        thiz.thirdPartyDialog = manager;
    }
}
