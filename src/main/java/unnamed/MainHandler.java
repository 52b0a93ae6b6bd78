/*
 * Runs the manager's internal steps on the looper it is built with, which the manager sets to the
 * main looper. Verification, binding, connection handling and client authorization therefore run
 * one at a time, in the order they were posted.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

@SuppressLint("HandlerLeak")
class MainHandler extends Handler {
	
	final QihooAccountManager manager;

	MainHandler(QihooAccountManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes: 1 connect, 11 and 12 service connected and disconnected, 21 verify servers, 22
		// authorize this client, 23 and 24 authorization failed and succeeded; other codes are
		// ignored.
		switch (msg.what) {
		case 21:
			manager.startVerification();
			break;
		case 22:
			manager.handleAuthClient();
			break;
		case 24:
			manager.handleAuthClientSuccess();
			break;
		case 23:
			manager.handleAuthClientFailed();
			break;
		case 11:
			manager.handleConnected((IBinder) msg.obj);
			break;
		case 12:
			manager.handleDisconnected();
			break;
		case 1:
			manager.connect();
			break;
		}
		super.handleMessage(msg);

	}

}
