/*
 * Applies the download's UI steps from the messages ApkDownloadTask sends. Message 1 shows the
 * owner's progress, 2 verifies and installs before closing the dialog, and 3 closes the dialog and
 * shows a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/*package*/ class ApkDownloadHandler extends Handler {

	final UpdateManager updateManager;
	
	ApkDownloadHandler(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// 更新进度
		case 1:
			updateManager.progressBar.setProgress(updateManager.progress);
			break;
			
		// 下载完毕，则进行apk签名校验，并安装
		case 2:
			updateManager.verifyAndInstall();
			updateManager.progressDialog.dismiss();
			break;
		
		// 网络中终止
		case 3:
			updateManager.progressDialog.dismiss();
			UiUtils.showToast(updateManager.mContext, "网络连接中断！");
			break;
		
		default:
			break;
		}
	}

}
