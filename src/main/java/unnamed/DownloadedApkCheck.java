/*
 * Confirm handler that verifies and installs an APK already in apkDir, or opens the download
 * progress dialog when none exists, without the storage and network checks that ApkStorageCheck
 * makes.
 */
package unnamed;

import java.io.File;

/**
 * Check the downloaded apk and verify it
 */
class DownloadedApkCheck implements ConfirmListener {

    final UpdateManager owner;

    DownloadedApkCheck(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        File apkFile = new File(UpdateManager.apkDir + owner.apkFileName);

        if (!apkFile.exists()) {
            //开始下载apk文件
            owner.showDownloadProgressDialog();
        } else {
            //已下载，直接安装
            UiUtils.showToast(owner.mContext, "系统检测到您已下载最新版本文件，直接点击确定安装继续...");
            owner.verifyAndInstall();
        }
    }

    @Override
    public void onCancel() {

    }
}
