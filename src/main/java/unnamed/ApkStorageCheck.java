/*
 * Confirm handler that decides how to go on with an update. An APK already in apkDir is verified
 * and installed. Otherwise a download starts at once on Wi-Fi, asks first on any other network
 * type, or is refused with a toast when free external storage is 20 or less.
 */
package unnamed;

import android.net.ConnectivityManager;

import java.io.File;

/**
 * Check the storage before download apk
 */
class ApkStorageCheck implements ConfirmListener {

    final UpdateManager owner;

    ApkStorageCheck(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Only the file's existence is checked here; checking its contents is left to
        // verifyAndInstall.
        File file = new File(UpdateManager.apkDir + owner.apkFileName);
        if (!file.exists()) {
            if (StorageInfo.getExternalStorageAvailable() > 20) {
                //判断当前网络状态
                int type = NetworkUtil.getNetworkType(owner.mContext);
                if (type == ConnectivityManager.TYPE_WIFI) {
                    //开始下载apk文件
                    owner.showDownloadProgressDialog();
                } else {
                    //提示用户是否使用流量
                    owner.showMobileWarningDialog();
                }
            } else {
                UiUtils.showToast(owner.mContext, "储存空间不足!");
            }
        } else {
            //已下载，直接安装
            UiUtils.showToast(owner.mContext, "系统检测到您已下载最新版本文件，直接点击确定安装继续...");
            owner.verifyAndInstall();
        }
    }

    /**
     * Cancelling takes no action.
     */
    @Override
    public void onCancel() {

    }
}
