/*
 * Receives the payment result broadcast for a PayInstaller and reacts to its pay_state extra.
 * State 100 shows a toast and passes the result page URL, carrying the installer's payId, to the
 * callback. State 200 and any other value only show a toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 支付结果回调接收器
 */
class PayResultReceiver extends BroadcastReceiver {
	final PayInstaller installer;

	PayResultReceiver(PayInstaller installer) {
		this.installer = installer;
	}

	/**
	 * @param context
	 * @param intent
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Missing extras throw, and the catch ends handling silently. Extras without pay_state
		// give 0 from getInt, which falls to the last branch.
		try {
			int state = intent.getExtras().getInt("pay_state");
			if (state == 100) {
				Toast.makeText(installer.mContext, "", Toast.LENGTH_SHORT).show();

				String url = "http://pay.example/mwap/preturn/?pay_id=" + installer.payId;
				if(installer.callback != null){
					installer.callback.openUrl(url);
				}

			} else if(state == 200){
				Toast.makeText(installer.mContext, "", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(installer.mContext, "", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

}
