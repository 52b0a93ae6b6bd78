/*
 * Handles the download button of the dialog built in UpdateManager.showForceUpdateDialog. It
 * closes the dialog, then installs through verifyAndInstall if the APK already exists at apkDir
 * plus apkFileName. Otherwise, when there is enough external storage, it either starts the
 * download or first shows the mobile-data warning, depending on network type.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

/*package*/ class DownloadNowListener implements DialogInterface.OnClickListener {
	
	final UpdateManager updateManager;
	
	DownloadNowListener(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		File f = new File(UpdateManager.apkDir + updateManager.apkFileName);
		if(f.exists()){
			UiUtils.showToast(updateManager.mContext, 
					"系统检测到您已下载最新版本文件，直接点击确定安装继续...");
			updateManager.verifyAndInstall();
		
		}else{
			// The download goes ahead only when available size is strictly above 20, in whatever
			// unit StorageInfo reports; at exactly 20 the low-storage toast appears.
			if(StorageInfo.getExternalStorageAvailableSize() > 20){
				
				int netType = NetworkUtil.getNetworkType(updateManager.mContext);
				// 1 表示 wifi，其他网络先提示流量消耗
				if(netType == 1){
					updateManager.showDownloadProgressDialog();
					
				}else{
					updateManager.showMobileWarningDialog();
				}
			
			}else{
				UiUtils.showToast(updateManager.mContext, "储存空间不足!");
			}
		}
	}
	
}
