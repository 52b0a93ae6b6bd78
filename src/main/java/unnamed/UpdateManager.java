/*
 * Drives the app update flow from one UpdateDetail. checkUpdate shows a confirm dialog handled by
 * ApkStorageCheck, and showForceUpdateDialog shows one wired to DownloadNowListener and
 * IgnoreUpdateListener. Those helpers call back into the package-private methods:
 * showDownloadProgressDialog starts ApkDownloadTask on a new thread, showMobileWarningDialog asks
 * first on non-wifi networks, and verifyAndInstall checks the file before installing. The helpers
 * share state through package fields such as progress, progressBar, progressDialog,
 * downloadCancelled and mHandler.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.qihoo360.mobilesafe.service.QihooServiceUtils;
import com.qihoo360.pe.entity.UpdateDetail;

import java.io.File;

public class UpdateManager {

	private static final String TAG = UpdateManager.class.getSimpleName();
	
	/**
	 * File paths are built as apkDir + apkFileName by plain concatenation, with no separator added
	 * between them.
	 */
	final static String apkDir = DownloadUrls.storageDir;
	
	private Runnable downloadTask = new ApkDownloadTask(this);
	
	int progress;
	private Thread downloadThread;
	Dialog progressDialog;
	ProgressBar progressBar;
	private Dialog updateDialog;
	
	Context mContext;
	private String title = "更新升级";
	private String content = "检查到有新版本手机安全卫士，下载后用户体验更佳，去下载吧！~";
	
	String apkUrl = "http://download.software.example/mobilesafe/MobileSafe_4.2.1beta.apk";
	/**
	 * Set in the constructor from the download URL via StringUtils.getFileName; an empty name
	 * makes showForceUpdateDialog return without a dialog.
	 */
	String apkFileName = "";
	
	boolean downloadCancelled = false;
	
	private boolean forceUpdate = false;
	
	private int versionCode;
	private String versionName = "";
	private boolean isThirdpartyPackage = false;
	
	Handler mHandler = new ApkDownloadHandler(this);
	
	public UpdateManager(Context context, UpdateDetail details){
		this.mContext = context;
		
		this.title = details.getTitle();
		this.content = details.getContentString();
		this.apkUrl = details.getApkUrl();
		this.apkFileName = StringUtils.getFileName(details.getApkUrl());
		this.versionCode = details.getVersionCode();
		this.versionName = details.getVersionName();
		this.forceUpdate = details.isForceUpdate();
		this.isThirdpartyPackage = details.isThirdpartyPackage();
	}

	public void checkUpdate(){
		if(NetworkUtil.isNetworkAvailable(mContext)){
			// Third-party packages get the update dialog with no version comparison.
			if(isThirdpartyPackage || isNewerVersion()) {
				showUpdateDialog();
			} else {
				UiUtils.showToast(mContext, "已经是最新版本");
			}
		} else {
			UiUtils.showToast(mContext, "请检查您的网络是否连接!");
		}
	}

	private boolean isNewerVersion() {
		// True when the offered versionCode is higher, or equal with a versionName that sorts
		// higher as a string. For example, code 42 against installed 42 with 4.2.1 vs 4.2.0 gives
		// true, but 4.10 vs 4.9 gives false, because String.compareTo compares character by
		// character.
		return versionCode > SuggestionIo.getAppVersionCode(mContext) 
				|| versionCode == SuggestionIo.getAppVersionCode(mContext) 
						&& versionName.compareTo(SuggestionIo.getAppVersionName(mContext)) > 0;
	}

	/**
     * 忽略后间隔一天提示，unit: ms
     */
    private static final long IGNORE_UPDATE_INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * 强制升级对话框
     */
    public void showForceUpdateDialog() {
        // 如果没有设置下载链接，则不弹对话框
        if("".equals(apkFileName) || apkFileName == null) {
            return;
        }

        // Defaults to 0 when nothing is stored, so the check below, which needs 86,400,000 ms
        // since ts, passes on any real clock.
        long ts = PreferenceHelper.getLong(mContext,
                "last_ignore_update_time", 0L);

        // 有新版本，且强制升级标志位为真，进入处理逻辑
        if(isNewerVersion() && forceUpdate) {
            // 当前时间大于上次忽略更新时间加上间隔时间，才提示弹框
            if(System.currentTimeMillis() - ts >= IGNORE_UPDATE_INTERVAL) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setPositiveButton("立即下载", new DownloadNowListener(this));
                builder.setNegativeButton("忽略此版本", new IgnoreUpdateListener(this));
                updateDialog = builder.create();
                showDialog(updateDialog);
                updateDialog.setCanceledOnTouchOutside(false);

            }
        }
    }

	final void showMobileWarningDialog(){
		ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTitle("温馨提示")
            .setMessage("在2G/3G网络下下载会耗费流量，建议在wifi网络下下载。")
            .setConfirmText("继续下载")
            .setCancelText("以后下载")
            .setShowIcon(false);
            dialog.setCancelable(false);
            dialog.onCreate();
            dialog.setListener(new DownloadedApkCheck(this));
	}
	
	private void showUpdateDialog() {
	    ConfirmDialog dialog = new ConfirmDialog(mContext);
	    dialog.setTitle(title).setMessage(content)
		    .setConfirmText("立即下载")
		    .setCancelText("取消")
		    .setShowIcon(false);
		    dialog.setCancelable(false);
		    dialog.onCreate();
		    dialog.setListener(new ApkStorageCheck(this));
	}
	
	final void showDownloadProgressDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("联网下载中");
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.loading, null);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new CancelDownloadListener(this));
		progressDialog = builder.create();
		showDialog(progressDialog);
		// Back cannot dismiss it; only the cancel button, handled by CancelDownloadListener,
		// closes it.
		progressDialog.setCancelable(false);

		// progressBar and progressDialog are assigned above, so they are already set when the
		// download task starts.
		startDownloadThread();
	}

	private void startDownloadThread(){
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}
	
	final void verifyAndInstall(){
		// File names containing either of these two markers are installed with no signature or
		// package check.
		if(apkFileName.contains("360MobileSafe")){
			installApk();
		
		}else if(apkFileName.contains("ludashi")){
			installApk();
		
		}else{
			String mySignMD5 = QihooServiceUtils.getSignatureMd5(mContext);
			
			// Otherwise installation needs this app's signing digest to equal a fixed value and
			// the archive's package name to equal this app's; an unreadable archive yields an
			// empty name and fails.
			if(mySignMD5 != null && mySignMD5.equals("d604b1d4b24fcc40f97d825bead8e705")
					&& getApkPackageName(apkDir + apkFileName).equals(mContext.getPackageName())){
				installApk();
			
			}else{
				UiUtils.showToast(mContext, "系统检测您下载的版本可能不是正式版本，" +
						"请到官网下载正式版本");
			}
		}
	}
	
	private void installApk(){
		File f = new File(apkDir + apkFileName);
		if (f.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + f.getAbsolutePath()),
					"application/vnd.android.package-archive");
			try {
				mContext.startActivity(i);
			} catch (Exception e) {
				UiUtils.showToast(mContext, "无法启动安装程序");
				return;
			}
			// 20秒后执行安装后的回调
			new Handler().postDelayed(new CallbackRunnable(this), 20 * 1000);
		}
	}
	
	final void deleteApk(){
		File file = new File(apkDir + apkFileName);
		if (file.exists()) {
			FileUtil.deleteFile(apkDir + apkFileName);
		}
	}
	
	private void showDialog(Dialog dialog) {
        try {
            // Any exception from show is caught and dropped, so callers carry on even if the
            // dialog never appears.
            dialog.show();
        } catch (Exception e) {
        }
    }

    private String getApkPackageName(String apkFile) {
        PackageManager pm = mContext.getPackageManager();
        // Reads package info straight from the archive without installing it; a null result, as
        // for a file that is not a valid APK, becomes an empty string.
        PackageInfo info = pm.getPackageArchiveInfo(apkFile,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            return appInfo.packageName;
        } else {
            return "";
        }
    }

}
