/*
 * Runs one merchant update check off the UI thread and reports the outcome to the owner's Handler
 * as a message code: 5 with a download URL, 2, 4 with an error text, or else 1 or 3 from comparing
 * version 0 with the APK at ApkPaths.apkPath.
 */
package unnamed;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class CheckTask implements Runnable {
	final MerchantUpdater owner;
	final String merCode;

	CheckTask(MerchantUpdater owner, String merCode) {
		this.owner = owner;
		this.merCode = merCode;
	}

	@Override
	public void run() {
		JSONObject checkResult = owner.requestMerchantCheck(merCode, "0");
		// Set before any result is handled, so needsUpdate can parse it afterwards.
		owner.localVersionCode = "0";
		if (checkResult != null) {
			String status = "";
			String resultMsg = null;
			// A missing field leaves status empty, which lands in the generic error branch.
			try {
				status = checkResult.getString("result_code");
				resultMsg = checkResult.getString("result_msg");
			} catch (JSONException e) {
			}
			if (status.equals("0000")) {
				String url = null;
				// If apk_url is absent, the exception is swallowed and control falls through to
				// the local archive check.
				try {
					url = checkResult.getString("apk_url");
					if (url != null) {
						Message msg = owner.mHandler.obtainMessage();
						msg.what = 5;
						msg.obj = url;
						owner.mHandler.sendMessage(msg);
						return;
					}
				} catch (JSONException e) {
				}
			} else if (status.equals("9999")) {
				owner.mHandler.sendEmptyMessage(2);
			} else {
				Message msg = owner.mHandler
						.obtainMessage(4);
				msg.obj = "异常错误： " + status + " ; " + resultMsg;
				owner.mHandler.sendMessage(msg);
				return;
			}
		}
		// Also reached when the server returned nothing.
		if (owner.isArchiveNewer(Integer.parseInt("0"), owner.mContext, ApkPaths.apkPath)) {
			owner.mHandler.sendEmptyMessage(1);
		} else {
			owner.mHandler.sendEmptyMessage(3);
		}
	}
}
