/*
 * Shows a list of remote support services and routes a tap on a service, or on the footer start
 * button, to its next step. onCreateView inflates the layout, and initViews wires the header,
 * footer and adapter, then calls loadServices, which starts background tasks and switches the
 * screen to its loading state through showStatus. A service tap passes through a fixed chain of
 * checks (OS level, working hours, connectivity, device support, 2G, then 3G) and ends in a toast,
 * a dialog, the appointment screen, an install prompt or the SMS auth screen. Dialog buttons hand
 * their clicks to listener objects that receive this fragment. onDestroyView unregisters the
 * package receiver, cancels the task held in refreshTask and closes the progress dialog.
 */
package com.qihoo360.pe.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.RemoteSupportInfo;
import com.qihoo360.pe.task.ParallelAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.BaseFragment;
import unnamed.AboutRemoteClickListener;
import unnamed.AboutDialogCloseListener;
import unnamed.MobileNetworkDialogCloseListener;
import unnamed.MobileNetworkDialogOkListener;
import unnamed.Network3gDialogCloseListener;
import unnamed.Network3gDialogCancelListener;
import unnamed.Network3gDialogOkListener;
import unnamed.LoadSupportInfoTask;
import unnamed.LoadServiceListTask;
import unnamed.InstallDialogCloseListener;
import unnamed.InstallDetailClickListener;
import unnamed.InstallDialogOkListener;
import unnamed.PackageAddedReceiver;
import unnamed.InstallProgressKeyListener;
import unnamed.InstallPluginTask;
import unnamed.TimeUtils;
import unnamed.FileUtils;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;
import unnamed.StatisticsUtils;
import unnamed.ToastUtils;
import unnamed.AppContext;
import unnamed.RemoteServiceAdapter;
import unnamed.OnServiceClickListener;
import unnamed.RemoteServiceData;
import unnamed.RemoteService;
import unnamed.WorkTimeConfig;
import unnamed.RemoteHelper;

/**
 * Serves as the click listener for the refresh button and the footer start button, and as the
 * service-click callback that the adapter calls.
 */
public class RemoteServiceFragment extends BaseFragment implements View.OnClickListener, OnServiceClickListener {
    private static final String TAG = RemoteServiceFragment.class.getSimpleName();
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes. loadServices skips a reload when less than
     * this has passed since lastRefreshTime.
     */
    private static int refreshInterval = 30 * 60 * 1000;
    /**
     * Holds the last state passed to showStatus. loadServices reads it so that it does not start a
     * second load while one is shown as loading.
     */
    private Status status;
    /**
     * Holds both the service list that backs the adapter and the support infos that
     * isRemoteSupported scans.
     */
    private RemoteServiceData serviceList = new RemoteServiceData();
    private WorkTimeConfig workTimeConfig = new WorkTimeConfig();
    private RemoteHelper remoteHelper = new RemoteHelper();
    private BackgroundExecutor taskRunner = new BackgroundExecutor();
    private ViewGroup noNetworkContainer;
    private ViewGroup loadingContainer;
    private ViewGroup mainContainer;
    private TextView startAppButton;
    private ImageView refreshButton;
    private ListView serviceListView;
    private RemoteServiceAdapter serviceAdapter;
    private ProgressDialog progressDialog;
    /**
     * Holds the most recent task started by loadServices or showInstallProgress. cancelRefreshTask
     * only reaches the task stored here.
     */
    private ParallelAsyncTask refreshTask;
    /**
     * Starts at 0, so the first loadServices call always passes the interval check.
     */
    private long lastRefreshTime = 0;
    /**
     * Cleared at the start of every tap. It is set only when a tap reaches the appointment path or
     * gets past the 2G check.
     */
    private RemoteService selectedService;
    private View footerView;
    /**
     * Stays null until registerPackageReceiver runs. The null check there keeps the receiver from
     * being registered twice.
     */
    private BroadcastReceiver packageAddedReceiver;

    public static String getFragmentTag() {
        return TAG;
    }

    public static RemoteServiceFragment newInstance() {
        return new RemoteServiceFragment();
    }

    @Override
    public void onServiceClick(RemoteService service) {

        // The event id is 2000 plus the numeric service id, so id "7" gives "2007". A non-numeric
        // id throws NumberFormatException, which is swallowed so the tap still goes on.
        try {
            StatisticsUtils.onEvent("" + (Integer.parseInt("2000") + Integer.parseInt(service.getId())), mContext);
        } catch (Exception e) {

        }
        // Cleared first so that a tap rejected by any check below does not keep a service selected
        // by an earlier tap.
        selectedService = null;

        if (!isOsSupported()) {
            ToastUtils.show(mContext, mContext.getString(R.string.remote_service_os_not_support));
            StatisticsUtils.onEvent("2068", getActivity());
            return;
        }
        if (!isWorkTime()) {
            ToastUtils.show(mContext, workTimeConfig.getNotInWorkTimeMessage());
            return;
        }

        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.show(mContext, "网络未连接，请检查网络");
            return;
        }

        // When the device brand is not supported, the tap goes to the appointment screen. It first
        // logs 2030 plus the id, so id "7" gives "2037".
        if (!isRemoteSupported()) {
            try {
                StatisticsUtils.onEvent("" + (Integer.parseInt("2030") + Integer.parseInt(service.getId())), mContext);
            } catch (Exception e) {

            }
            selectAppointment(service);
            return;
        }

        // This check runs before selectedService is set, so the mobile-network dialog opens with
        // no service selected.
        if (NetworkUtils.is2gNetwork(mContext)) {
            showMobileNetworkDialog();
            return;
        }
        // The choice is stored in the field and in the "remote_service_id" preference before
        // either dialog opens, so it is recorded even when the flow continues from a dialog
        // button.
        selectedService = service;
        PreferenceUtils.putString(getActivity(), "remote_service_id", service.getId());
        // On 3G the install check is skipped here and the 3G dialog is shown instead. On other
        // connections the install check chooses between the install dialog and SMS auth.
        if (NetworkUtils.is3gNetwork(mContext)) {
            show3gDialog();
        } else {
            if (!isRemoteAppInstalled()) {
                showInstallDialog();
            } else {
                openSmsAuth(service);
            }
        }


    }

    public void loadServices() {
        // Returns early when less than 30 minutes have passed since lastRefreshTime, or while a
        // load is shown. A tap on refresh 10 minutes after the last refresh does nothing.
        if (System.currentTimeMillis() - lastRefreshTime < refreshInterval || status == Status.STATUS_LOADING) {
            return;
        }
        showStatus(Status.STATUS_LOADING);
        // The support-info task is not stored. Only the service-list task is kept in refreshTask,
        // so it is the only one cancelRefreshTask can stop.
        taskRunner.execute(new LoadSupportInfoTask(this));
        refreshTask = taskRunner.execute(new LoadServiceListTask(this));
    }

    public void showAboutDialog() {
        Dialog dialog = new Dialog(mContext, R.style.customDialog);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_about_remote);

        // The full-width setting is applied through the window attributes after the content view
        // is set.
        LayoutParams lpWindow = dialog.getWindow().getAttributes();
        lpWindow.width = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lpWindow);

        Button close = (Button) dialog.findViewById(R.id.btn_close);
        close.setOnClickListener(new AboutDialogCloseListener(this, dialog));
        dialog.show();
    }

    /**
     * Logs its event and shows a titled dialog whose close and ok buttons each get their own
     * listener object.
     */
    void showMobileNetworkDialog() {
        StatisticsUtils.onEvent("2055", mContext);
        Dialog dialog = new Dialog(mContext, R.style.customDialog);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_remote_2g);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText("网络提示");
        Button close = (Button) dialog.findViewById(R.id.btn_close);
        close.setOnClickListener(new MobileNetworkDialogCloseListener(this, dialog));
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new MobileNetworkDialogOkListener(this, dialog));
        dialog.show();
    }

    /**
     * Same dialog setup as the 2G dialog, but with a third cancel button, and each of the three
     * buttons gets its own listener.
     */
    void show3gDialog() {
        StatisticsUtils.onEvent("2057", mContext);
        Dialog dialog = new Dialog(mContext, R.style.customDialog);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_remote_3g);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText("网络提示");
        Button close = (Button) dialog.findViewById(R.id.btn_close);
        close.setOnClickListener(new Network3gDialogCloseListener(this, dialog));
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new Network3gDialogCancelListener(this, dialog));
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new Network3gDialogOkListener(this, dialog));
        dialog.show();
    }

    private void installDownloadedApk(Context context) {

        try {
            String path = copyAssetToCache("RemoteCall.apk");
            FileUtils.chmod("644", path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an Activity.
            // Any failure in copying or launching is swallowed, so the user sees nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void showStatus(Status status) {
        // The status is stored before the views change. Exactly one of the three containers is
        // visible afterwards, so initViews must have found them before this is called.
        this.status = status;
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

    private void selectAppointment(RemoteService service) {
        selectedService = service;
        openAppointActivity(selectedService);
    }

    private void openSmsAuth(RemoteService service) {
        // Passes the service id and name as extras under the same keys that openAppointActivity
        // uses.
        Intent intent = new Intent(mContext, RemoteSMSAuth.class);
        intent.putExtra("remote_service_id", service.getId());
        intent.putExtra("remote_service_name", service.getName());
        StatisticsUtils.onEvent("2066", getActivity());
        mContext.startActivity(intent);
    }

    private void openAppointActivity(RemoteService service) {
        Intent openRemote = new Intent(mContext, RemoteAppointActivity.class);
        openRemote.putExtra("remote_service_id", service.getId());
        openRemote.putExtra("remote_service_name", service.getName());
        mContext.startActivity(openRemote);
    }

    private String copyAssetToCache(String assetName) throws IOException {
        InputStream is = mContext.getAssets().open(assetName);
        // The destination name is fixed whatever assetName is, so each call overwrites the same
        // cache file.
        String url = mContext.getCacheDir().getAbsolutePath() + File.separator + "RemoteCall.apk";
        FileOutputStream fos = null;
        try {
            File file = new File(url);
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int byteCount = 0;
            // Copies in 1024-byte chunks until read returns 0 or -1 at the end of the stream.
            while ((byteCount = is.read(buff)) > 0) {
                fos.write(buff, 0, byteCount);
            }
        } finally {
            // The nested finally closes the input stream even if closing the output stream throws.
            try {
                if (fos != null) {
                    fos.close();
                }
            } finally {
                is.close();
            }
        }
        return url;
    }

    private void initViews(View view) {
        // The containers are looked up first because the loadServices call at the end of this
        // method reaches showStatus, which uses them.
        noNetworkContainer = (ViewGroup) view.findViewById(R.id.no_network_container);
        loadingContainer = (ViewGroup) view.findViewById(R.id.loading_container);
        mainContainer = (ViewGroup) view.findViewById(R.id.main_container);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        refreshButton = (ImageView) view.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        serviceListView = (ListView) view.findViewById(R.id.lv_service);
        //  服务列表底部，“启动远程app”布局
        footerView = inflater.inflate(R.layout.remote_activity_footer, serviceListView, false);
        // The header and footer are added before setAdapter, which older Android versions require.
        // Both are added as not selectable.
        serviceListView.addFooterView(footerView, null, false);
        startAppButton = (TextView) footerView.findViewById(R.id.start_app);
        startAppButton.setOnClickListener(this);
        // 头部布局
        View headerView = inflater.inflate(R.layout.remote_banner, serviceListView, false);
        TextView aboutRemote = (TextView) headerView.findViewById(R.id.tv_about_remote);
        aboutRemote.setOnClickListener(new AboutRemoteClickListener(this));
        serviceListView.addHeaderView(headerView, null, false);

        serviceAdapter = new RemoteServiceAdapter(mContext, serviceList.getServices());
        serviceListView.setAdapter(serviceAdapter);
        serviceAdapter.setOnServiceClickListener(this);

        // The message is set here, before any tap can reach the working-hours toast.
        workTimeConfig.setNotInWorkTimeMessage(getResources().getString(R.string.remote_not_in_work_time));
        // 加载服务列表
        loadServices();
    }

    private void registerPackageReceiver() {
        if (packageAddedReceiver == null) {
            packageAddedReceiver = new PackageAddedReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            // PACKAGE_ADDED broadcasts carry a package: data URI, so the filter needs this scheme
            // or it would match nothing.
            filter.addDataScheme("package");
            mContext.registerReceiver(packageAddedReceiver, filter);
        }
    }

    private void cancelRefreshTask() {
        if (refreshTask != null) {
            // Passing false lets a task that is already running finish rather than interrupting
            // it. The reference is dropped afterwards so a second call does nothing.
            refreshTask.cancel(false);
            refreshTask = null;
        }
    }

    private boolean isOsSupported() {
        // API level 9 is the lowest supported level. Lower levels get the not-supported toast.
        return Build.VERSION.SDK_INT >= 9;
    }

    private void showInstallDialog() {
        StatisticsUtils.onEvent("2053", mContext);
        final Dialog dialog = new Dialog(mContext, R.style.customDialog);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Uses the same window setup as the about dialog: no title, cancelable, full width. The
        // detail text and the two buttons each get a listener object.
        dialog.setContentView(R.layout.dialog_install_raltetix);
        // 根据屏幕宽度设置界面宽度
        LayoutParams lpWindow = dialog.getWindow().getAttributes();
        lpWindow.width = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lpWindow);

        Button close = (Button) dialog.findViewById(R.id.btn_close);
        close.setOnClickListener(new InstallDialogCloseListener(this, dialog));
        TextView tvDetail = (TextView) dialog.findViewById(R.id.tv_detail);
        tvDetail.setOnClickListener(new InstallDetailClickListener(this));

        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new InstallDialogOkListener(this, dialog));
        dialog.show();
    }

    private boolean isWorkTime() {
        int hour = TimeUtils.getHours();
        int minute = TimeUtils.getMinute();
        // Working hours run from the start hour and minute, inclusive, up to the end hour and
        // minute, exclusive. With 9:30 to 18:00, 9:45 passes the second test, 12:10 passes the
        // first, and 18:00 fails all three.
        boolean inWorkTime = ((hour > workTimeConfig.getStartHour()) && (hour < workTimeConfig.getEndHour()))
                | ((hour == workTimeConfig.getStartHour()) && minute >= workTimeConfig.getStartMinute()) |
                ((hour == workTimeConfig.getEndHour()) && minute < workTimeConfig.getEndMinute());
        if (!inWorkTime) {
            StatisticsUtils.onEvent("2067", getActivity());
        }
        return inWorkTime;
    }

    private boolean isRemoteSupported() {
        boolean isSupoort = false;
        // Brands are matched case-insensitively. With no support infos loaded the list is empty,
        // so the result is false and a tap goes to the appointment path.
        for (RemoteSupportInfo item : serviceList.getSupportInfos()) {
            if (item.getBrand().compareToIgnoreCase(AppContext.deviceInfo.getBrand()) == 0) {
                isSupoort = true;
                break;
            }
        }

        if (isSupoort) {
            String model = AppContext.deviceInfo.getModel().toLowerCase();
            // Any model whose lowercased name contains "nexus" is treated as unsupported, even if
            // its brand is listed.
            if (model.contains("nexus")) {
                isSupoort = false;
            }
        }
        if (isSupoort) {
            StatisticsUtils.onEvent("2061", mContext);
        } else {
            StatisticsUtils.onEvent("2062", mContext);
        }
        return isSupoort;
    }

    private boolean isRemoteAppInstalled() {
        // Flag 0 fetches basic package info only. The scan is linear in the number of installed
        // packages and compares package names without regard to case.
        List<PackageInfo> packList = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo packInfo = packList.get(i);
            if (packInfo.packageName.equalsIgnoreCase("com.raltetix.rs.activity.qihoo360")) {
                return true;
            }
        }
        return false;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so that showInstallProgress builds a fresh dialog after one has been
            // dismissed.
            progressDialog = null;
        }
    }

    private void startRemoteApp() {
        // Runs the same gate as a service tap, minus the device-support and 3G checks, and leaves
        // no service selected.
        selectedService = null;
        if (!isOsSupported()) {
            ToastUtils.show(mContext, mContext.getString(R.string.remote_service_os_not_support));
            return;
        }
        if (!isWorkTime()) {
            ToastUtils.show(mContext, workTimeConfig.getNotInWorkTimeMessage());
            return;

        }

        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.show(mContext, "网络未连接，请检查网络");
            return;
        }

        if (NetworkUtils.is2gNetwork(mContext)) {
            showMobileNetworkDialog();
            return;
        }
        if (!isRemoteAppInstalled()) {
            showInstallDialog();
        } else {
            launchRemoteApp();
        }
    }

    private void launchRemoteApp() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_LAUNCHER);
        // Launches the installed helper's intro activity by explicit component, with the extra
        // "manual" set to true.
        startMain.putExtra("manual", true);
        startMain
                .setComponent(new ComponentName("com.raltetix.rs.activity.qihoo360",
                        "com.raltetix.rs.activity.edit.IntroActivity"));
        startActivity(startMain);
    }

    private void showInstallProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在安装远程协助插件...");
            progressDialog.setOnKeyListener(new InstallProgressKeyListener(this));
        }
        // The dialog is reused if it already exists, so the key listener is attached only once.
        progressDialog.show();

        // The install task replaces whatever task refreshTask held. From then on,
        // cancelRefreshTask stops only the install task.
        refreshTask = taskRunner.execute(new InstallPluginTask(this));
    }

    @Override
    public void onClick(View v) {
        // Clicks on the refresh button and the footer start button come here. Any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_refresh:
                loadServices();
                break;
            case R.id.start_app:
                StatisticsUtils.onEvent("2051", mContext);
                startRemoteApp();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews starts the first load, so the loading state shows as soon as the view is
        // created.
        View v = inflater.inflate(R.layout.activity_remote_service, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered only if it was registered. The task and the progress dialog
        // are cleaned up before the base class tears down the view.
        if (packageAddedReceiver != null) {
            mContext.unregisterReceiver(packageAddedReceiver);
        }
        cancelRefreshTask();
        dismissProgress();
        super.onDestroyView();
    }

    /**
     * Names the three screen states that showStatus switches between.
     */
    public enum Status {
        STATUS_LOADING, STATUS_GOT_DATA, STATUS_NO_NETWORK_OR_DATA
    }

}
