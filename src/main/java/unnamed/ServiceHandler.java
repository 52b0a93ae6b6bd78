/*
 * Delivers connection outcomes to the manager's ServiceListener on the looper passed to the
 * manager's constructor. Code 1 means connected, 2 disconnected, and 3 an error whose code is in
 * arg1; other codes are ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ServiceHandler extends Handler {
	
	final QihooAccountManager manager;

	ServiceHandler(QihooAccountManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			manager.serviceListener.onServiceConnected();
			break;
		case 2:
			manager.serviceListener.onServiceDisconnected();
			break;
		case 3:
			manager.serviceListener.onServiceError(msg.arg1);
			break;
		}
		super.handleMessage(msg);
		
	}

}
