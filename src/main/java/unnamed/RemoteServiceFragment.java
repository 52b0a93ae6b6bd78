/*
 * Screen that lists remote-support services, loads them and the service working hours in the
 * background, and runs each request through a chain of checks before it opens the SMS auth screen
 * or the remote-assistance app. onCreateView calls bindViews, which wires the views and calls
 * refresh; refresh shows the loading state and starts WorkTimeQueryTask and ListLoadCallback
 * through taskRunner. A list tap goes through onServiceSelected and a footer tap through
 * onFooterClicked. Both check the SDK level, workTime, the network and the install state, and may
 * open bottom dialogs whose listeners call back into this fragment. selectedItem records which
 * item, if any, started the current dialog flow.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.entity.RemoteServiceInfo;
import com.qihoo360.pe.entity.RemoteServiceItem;
import com.qihoo360.pe.entity.RemoteSupportInfo;
import com.qihoo360.pe.entity.RemoteWorkTime;
import com.qihoo360.pe.ui.RemoteSMSAuth;
import com.qihoo360.pe.ui.WebSearchMoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RemoteServiceFragment extends BaseFragment implements OnServiceSelectListener,
        View.OnClickListener {
    final static String TAG = RemoteServiceFragment.class.getSimpleName();
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. refresh returns early if less than this
     * has passed since lastRefreshTime.
     */
    private static int refreshIntervalMs = 30 * 60 * 1000;

    private ViewGroup errorView;
    private ViewGroup loadingView;
    private ViewGroup dataView;
    private ImageView refreshButton;
    ListView listView;
    View footerView;
    private TextView footerLink;

    RemoteServiceAdapter adapter;
    /**
     * The adapter is built over this object's item list in bindViews, so list loading fills the
     * items that the adapter shows.
     */
    RemoteServiceInfo serviceInfo = new RemoteServiceInfo();
    /**
     * Filled by WorkTimeQueryTask and read by isWorkingTime. Its toast text is set in bindViews.
     */
    RemoteWorkTime workTime = new RemoteWorkTime();
    OrderServiceApi workTimeQuery = new OrderServiceApi();

    /**
     * Last status passed to showStatus, null before the first call. refresh reads it to avoid
     * starting a second load while one is running.
     */
    private LoadStatus state;

    private ProgressDialog progressDialog;
    /**
     * Holds the list load from refresh or the plugin task from installPlugin, whichever was
     * started last. That task is the one cancelRefresh stops.
     */
    private BackgroundTask refreshTask;
    /**
     * Starts at 0, so on the first call the current time minus this value far exceeds
     * refreshIntervalMs and the load proceeds.
     */
    long lastRefreshTime = 0;
    private BroadcastReceiver packageReceiver;

    /**
     * Set by onServiceSelected only after the SDK, time, network, device and mobile-network checks
     * pass. RemoteStartClickListener reads it to choose between starting this service and
     * launching the app.
     */
    RemoteServiceItem selectedItem;
    private StatusTaskStarter taskRunner = new StatusTaskStarter();

    public static RemoteServiceFragment newInstance() {
        return new RemoteServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remote_service, container, false);

        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The receiver exists only if registerPackageReceiver ran. Clearing the field lets a
        // recreated view register again. Cancelling the task and dismissing the progress dialog
        // afterwards keeps neither alive past the view.
        if (packageReceiver != null) {
            mContext.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        cancelRefresh();
        dismissProgress();
        super.onDestroyView();
    }

    /**
     * Cancel the running load task
     */
    final void cancelRefresh() {
        if (refreshTask != null) {
            // The reference is dropped so that a later refresh or installPlugin can store its own
            // task.
            refreshTask.cancel(false);
            refreshTask = null;
        }
    }

    /**
     * Order matters: the adapter must exist over serviceInfo's items, and every status view must
     * be bound, before refresh runs at the end, because refresh calls showStatus and that touches
     * all three views.
     */
    private void bindViews(View rootView) {
        errorView = (ViewGroup) rootView.findViewById(R.id.layout_error);
        loadingView = (ViewGroup) rootView.findViewById(R.id.layout_loading);
        dataView = (ViewGroup) rootView.findViewById(R.id.layout_data);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        refreshButton = (ImageView) rootView.findViewById(R.id.view_top_bar_refresh);
        refreshButton.setOnClickListener(this);

        listView = (ListView) rootView.findViewById(R.id.listview);

        footerView = inflater.inflate(R.layout.listview_footer, listView, false);
        // The footer is added as non-selectable. Its help link gets this fragment as click
        // listener and is handled under txt_help in onClick.
        listView.addFooterView(footerView, null, false);
        footerLink = (TextView) footerView.findViewById(R.id.txt_help);
        footerLink.setOnClickListener(this);

        View headerView = inflater.inflate(R.layout.listview_header, listView, false);
        TextView headerLink = (TextView) headerView.findViewById(R.id.remote_introduction);
        headerLink.setOnClickListener(new HelpClickListener(this));
        // The header is non-selectable too. Only its introduction link reacts, through
        // HelpClickListener.
        listView.addHeaderView(headerView, null, false);

        adapter = new RemoteServiceAdapter(mContext, serviceInfo.getItems());
        listView.setAdapter(adapter);
        adapter.setServiceSelectListener(this);

        // Sets the message that onServiceSelected and onFooterClicked show when isWorkingTime
        // returns false.
        workTime.setToastString(getResources().getString(R.string.toast_worktime));

        refresh();
    }

    /**
     * Records the status and makes exactly one of the loading, data and error views visible. Any
     * other status value only updates state.
     */
    void showStatus(LoadStatus status) {
        state = status;
        switch (status) {
            case STATUS_LOADING:
                // show the loading view
                loadingView.setVisibility(View.VISIBLE);
                dataView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case STATUS_GOT_DATA:
                // data loaded : all right
                loadingView.setVisibility(View.GONE);
                dataView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case STATUS_NO_NETWORK_OR_DATA:
                // no data or no network : show error info.
                loadingView.setVisibility(View.GONE);
                dataView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * start to load data
     */
    public void refresh() {
        // refresh at most every 30 mins
        if (System.currentTimeMillis() - lastRefreshTime < refreshIntervalMs) {
            // Example: with lastRefreshTime at T, any call before T + 1,800,000 ms returns here
            // without loading.
            return;
        }

        // is refreshing, do not start a new refresh
        if (state == LoadStatus.STATUS_LOADING) {
            // Only one load runs at a time. A tap on refresh during loading is ignored.
            return;
        }

        showStatus(LoadStatus.STATUS_LOADING);
        // The work time task is not kept in refreshTask, so cancelRefresh stops only the list load
        // started next.
        taskRunner.executeTask(new WorkTimeQueryTask(this));
        refreshTask = taskRunner.executeTask(new ListLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only the top-bar refresh icon and the footer help link are routed here. Other views are
        // ignored.
        switch (v.getId()) {
            case R.id.view_top_bar_refresh:
                // refresh the page
                refresh();
                break;
            case R.id.txt_help:
                LogStatistics.incrementCount("2051", mContext);
                onFooterClicked();
                break;
            default:
                break;
        }
    }

    private boolean isSdkSupported() {
        // API level 9 is Android 2.3, the minimum the sdk_no_support toast refers to.
        return Build.VERSION.SDK_INT >= 9;
    }

    private void openHelpPage(RemoteServiceItem item) {
        // Opens the in-app web page activity on a fixed help URL with a fixed title, sharing
        // disabled and the bottom navigation hidden.
        Intent intent = new Intent(this.getActivity(), WebSearchMoreActivity.class);
        intent.putExtra("moreUrl", "http://m.help.example/resource/html/m_rg_help.html");
        intent.putExtra("web_title", "从电脑端发起远程");
        intent.putExtra("show_web_share", false);
        intent.putExtra("web_activity_hide_bottom_nav", true);

        startActivity(intent);
    }

    @Override
    public void onServiceSelected(RemoteServiceItem item) {
        try {
            // The counter key is 2000 plus the numeric item id. For example, id "5" gives "2005".
            // A non-numeric id throws, the exception is swallowed and nothing is counted.
            LogStatistics.incrementCount("" + (Integer.parseInt("2000") + Integer.parseInt(item.getId())), mContext);
        } catch (Exception e) {
        }

        // Cleared first so that any early return below leaves no earlier item for the mobile-data
        // dialog's start button.
        selectedItem = null;

        if (!isSdkSupported()) {
            // the android version is lower than 2.3
            UiUtils.showToast(mContext, mContext.getString(R.string.sdk_no_support));
            LogStatistics.incrementCount("2068", getActivity());
            return;
        }

        // test current time for worktime
        if (!isWorkingTime()) {
            // Toast message to tell the user for worktime
            UiUtils.showToast(mContext, workTime.getToastString());
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // the network is not connected
            UiUtils.showToast(mContext, "网络未连接，请检查网络");
            return;
        }

        // When the device fails isDeviceSupported, the key 2030 + id is counted (id "5" gives
        // "2035") and the help page opens instead of the service.
        if (!isDeviceSupported()) {
            // device not support the service
            try {
                LogStatistics.incrementCount("" + (Integer.parseInt("2030") + Integer.parseInt(item.getId())), mContext);
            } catch (Exception e) {
            }

            openHelpPage(item);

            return;
        }

        if (NetworkUtil.isMobileNetwork(mContext)) {
            // Returns before selectedItem is set, so it stays null for this flow.
            showNetworkWarningDialog();
            return;
        }

        selectedItem = item;
        // The id is saved under "remote_service_id" before the mobile-data check, so both the
        // dialog path and the direct path have it stored.
        PreferenceHelper.putString(getActivity(), "remote_service_id", item.getId());

        // network : dialog tip
        if (NetworkUtil.isMobileDataEnabled(mContext)) {
            // RemoteStartClickListener on this dialog later starts selectedItem, or shows the
            // download dialog if the app is still missing.
            showMobileDataDialog();
            return;
        }

        // plugin : download apk & tip for install
        if (!isRemoteAppInstalled()) {
            showDownloadDialog();
            return;
        }

        // Reached only when every check passed and the remote app is installed.
        this.startRemoteService(item);
    }

    final void startRemoteService(RemoteServiceItem item) {
        // Hands the item's id and name to the SMS authentication screen, which takes the flow from
        // here.
        Intent intent = new Intent(mContext, RemoteSMSAuth.class);
        intent.putExtra("remote_service_id", item.getId());
        intent.putExtra("remote_service_name", item.getName());
        LogStatistics.incrementCount("2066", this.getActivity());
        mContext.startActivity(intent);
    }

    /**
     * @return true: in the working time
     */
    private boolean isWorkingTime() {
        // Returns true inside the open window and counts "2067" otherwise. Example with start 9:00
        // and end 18:30: at 12:05 the first test passes (9 < 12 < 18); at 9:00 the start-hour test
        // passes (0 >= 0); at 18:29 the end-hour test passes (29 < 30); at 18:30 and at 8:59 every
        // test fails.
        int hours = DateUtil.getHours();
        int minute = DateUtil.getMinute();

        boolean isWorkingHour = true;
        // true &= x simply yields x, the check for being strictly between the start and end hours.
        isWorkingHour &= hours > workTime.getStartHour() && hours < workTime.getEndHour();
        isWorkingHour |= hours == workTime.getStartHour() && minute >= workTime.getStartMinute();
        isWorkingHour |= hours == workTime.getEndHour() && minute < workTime.getEndMinute();

        // not work time
        if (!isWorkingHour) {
            LogStatistics.incrementCount("2067", this.getActivity());
        }

        return isWorkingHour;
    }

    final boolean isDeviceSupported() {
        boolean flag = false;
        // Matches the device band from SharedStores.pushCounter against each supported band,
        // ignoring case, and stops at the first match. An empty support list leaves flag false.
        for (RemoteSupportInfo supportInfo : this.serviceInfo.getSupportInfos()) {
            if (supportInfo.getBand().compareToIgnoreCase(SharedStores.pushCounter.getBand()) == 0) {
                flag = true;
                break;
            }
        }

        if (flag) {
            // 判断是否是nexus系列
            String model = SharedStores.pushCounter.getModel();
            // Any model whose lowercase name contains "nexus" is rejected even when its band
            // matched.
            if (model.toLowerCase().contains("nexus")) {
                flag = false;
            }
        }

        // Either counter "2061" or counter "2062" is incremented on every call, so calling this
        // method has a statistics side effect.
        if (flag) {
            LogStatistics.incrementCount("2061", mContext);
        } else {
            LogStatistics.incrementCount("2062", mContext);
        }

        return flag;
    }

    /**
     * Copies the asset to the cache dir under the fixed name RemoteCall.apk, whatever assetName
     * is. createNewFile does nothing if the file exists, and FileOutputStream then truncates it.
     * The loop copies in 1 KB chunks until read returns -1. The nested finally closes the input
     * stream even if closing the output throws.
     */
    private String copyAssetToCache(String assetName) throws IOException {
        InputStream inputStream = mContext.getAssets().open(assetName);
        FileOutputStream outputStream = null;
        try {
            String outFileName = mContext.getCacheDir().getAbsolutePath()
                    + File.separator + "RemoteCall.apk";
            File outFile = new File(outFileName);

            outFile.createNewFile();
            outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];

            int count = 0;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }

            return outFileName;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        }
    }

    final void installApk(Context context) {
        try {
            String fileName = this.copyAssetToCache("RemoteCall.apk");
            // Mode 644 makes the copied APK readable by other apps, including the package
            // installer that the view intent opens.
            FileUtil.chmod("644", fileName);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + fileName),
                    "application/vnd.android.package-archive");
            // Any failure in copying, chmod or the intent is swallowed, and then no install screen
            // appears.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    final boolean isRemoteAppInstalled() {
        // Scans every installed package for the remote app's package name, ignoring case.
        PackageManager manager = mContext.getPackageManager();
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equalsIgnoreCase("com.raltetix.rs.activity.qihoo360")) {
                return true;
            }
        }

        return false;
    }

    final void registerPackageReceiver() {
        if (packageReceiver == null) {
            // Registered at most once. onDestroyView unregisters it and clears the field.
            packageReceiver = new PackageAddedReceiver(this);

            //instantiates THE IntentFilter
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package-added broadcasts carry a package: data URI, so the filter needs this scheme
            // to match them.
            intentFilter.addDataScheme("package");

            // register BroadcastReceiver by this intent filter
            mContext.registerReceiver(packageReceiver, intentFilter);
        }
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Launches the remote app's intro activity by explicit component with "manual" set to true.
     * Unlike startRemoteService, it goes through the fragment's startActivity.
     */
    final void launchRemoteApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("manual", true);
        intent.setComponent(new ComponentName("com.raltetix.rs.activity.qihoo360",
                "com.raltetix.rs.activity.edit.IntroActivity"));
        startActivity(intent);
    }

    final void installPlugin() {
        // The progress dialog is built once and reused on later calls. Its back key is handled by
        // PluginInstallBackKeyListener.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在安装远程协助插件...");

            DialogInterface.OnKeyListener listener = new PluginInstallBackKeyListener(this);
            progressDialog.setOnKeyListener(listener);
        }

        progressDialog.show();
        // Stored in refreshTask, replacing any list-load reference, so onDestroyView and
        // cancelRefresh stop this task.
        refreshTask = taskRunner.executeTask(new ConnectLoadCallback(this));
    }

    /**
     * Runs the same gates as onServiceSelected except the device and mobile-data checks. It keeps
     * selectedItem null and ends by launching the remote app itself rather than the SMS auth
     * screen.
     */
    private void onFooterClicked() {
        selectedItem = null;

        if (!isSdkSupported()) {
            // the android version is lower than 2.3
            UiUtils.showToast(mContext, mContext.getString(R.string.sdk_no_support));
            return;
        }

        // test current time for worktime
        if (!isWorkingTime()) {
            // Toast message to tell the user for worktime
            UiUtils.showToast(mContext, workTime.getToastString());
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // the network is not connected
            UiUtils.showToast(mContext, "网络未连接，请检查网络");
            return;
        }

        // network : dialog tip
        if (NetworkUtil.isMobileNetwork(mContext)) {
            showNetworkWarningDialog();
            return;
        }

        // plugin : download apk & tip for install
        if (!isRemoteAppInstalled()) {
            showDownloadDialog();
            return;
        }

        launchRemoteApp();
    }

    final void showDownloadDialog() {
        LogStatistics.incrementCount("2053", mContext);

        Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
        dialog.getWindow().setBackgroundDrawable(null);
        // requestWindowFeature must come before setContentView, or Android throws. Clearing the
        // background and using MATCH_PARENT width make the bottom-styled dialog span the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_download);

        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        Button close_button = (Button) dialog.findViewById(R.id.close_button);
        close_button
                .setOnClickListener(new DialogDismissListener(this, dialog));

        TextView help = (TextView) dialog
                .findViewById(R.id.download_btn_know_more);
        help.setOnClickListener(new RemoteHelpClickListener(this));

        Button button = (Button) dialog.findViewById(R.id.start_service_button);
        // RemoteConnectClickListener receives the dialog, the help link opens help through
        // RemoteHelpClickListener, and the close button only dismisses.
        button.setOnClickListener(new RemoteConnectClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Same bottom, full-width, cancelable layout as the other dialogs, with a single close button.
     */
    void showHelpDialog() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_help);

        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        Button button = (Button) dialog.findViewById(R.id.close_button);
        button.setOnClickListener(new CloseHelpDialogListener(this, dialog));

        dialog.show();
    }

    /**
     * Shown when the connection is a mobile network. Both buttons dismiss the dialog; the start
     * button also counts "2056".
     */
    void showNetworkWarningDialog() {
        LogStatistics.incrementCount("2055", mContext);

        Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_network);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText("网络提示");

        Button button = (Button) dialog.findViewById(R.id.close_button);
        button.setOnClickListener(new CloseNetworkDialogListener(this, dialog));

        button = (Button) dialog.findViewById(R.id.start_service_button);
        button.setOnClickListener(new CloseLaunchDialogListener(this, dialog));

        dialog.show();
    }

    /**
     * Three buttons: close and default install only dismiss, while start goes on to
     * RemoteStartClickListener, which uses selectedItem.
     */
    void showMobileDataDialog() {
        LogStatistics.incrementCount("2057", mContext);

        Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_mobile_data);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText("网络提示");

        Button button = (Button) dialog.findViewById(R.id.close_button);
        button.setOnClickListener(new CloseMobileDataDialogListener(this, dialog));

        button = (Button) dialog.findViewById(R.id.default_install_button);
        button.setOnClickListener(new CloseInstallDialogListener(this, dialog));

        button = (Button) dialog.findViewById(R.id.start_service_button);
        button.setOnClickListener(new RemoteStartClickListener(this, dialog));

        dialog.show();
    }
}
