/*
 * Turns status messages from the MerchantUpdater it is handed to into UI actions on its
 * PayInstaller. The installer is held weakly, so messages do nothing once it is collected. Every
 * message first dismisses the loading dialog, and then msg.what picks the reaction.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 安装支付插件时的消息处理
 */
public class InstallHandler extends Handler {
	/** 支付插件安装器 */
	private WeakReference<PayInstaller> installerRef;

	public InstallHandler(PayInstaller installer) {
		this.installerRef = new WeakReference<PayInstaller>(installer);
	}

	@Override
	public void handleMessage(Message msg) {
		PayInstaller installer = this.installerRef.get();

		if (installer == null) {
			return;
		}

		final int type = msg.what;
		installer.dismissLoading();
		final Context c = installer.getContext();

		// close() nulls the context, so messages that arrive after close stop here.
		if (c == null) {
			return;
		}

		if (type == 1) {// 安装包已就绪
			installer.promptInstall(c);
		}else if (type == 3) {
			Toast.makeText(c, "下载的版本过低", Toast.LENGTH_SHORT).show();
		}else if (type == 2) {
			Toast.makeText(c, "已经是最新的版本了", Toast.LENGTH_SHORT).show();
		}else if (type == 4) {
			if (msg.obj != null) {
				Toast.makeText(c, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}else if (type == 5) {// 有可下载的插件
			installer.showConfirmDialog((String)msg.obj);
		}else if (type == 6) {
			// arg1 is the new progress, applied only while the progress dialog is showing; the
			// dialog's range is 0 to 100.
			installer.setDownloadProgress(msg.arg1);
		}else if (type == 7) {// 下载完成
			installer.installIfReady();
			installer.dismissProgress();
		}else if (type == 8) {
			UiUtils.showToast(installer.getContext(), "");
			installer.dismissProgress();
		}
	}
}
