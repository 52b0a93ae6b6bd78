/*
 * Bridges the platform's bind callbacks into the manager. Each connection event is posted to the
 * manager's main-looper handler rather than handled inline, so binder setup and teardown run in
 * the same message order as the manager's other work.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class AccountServiceConnection implements ServiceConnection {
	
	final QihooAccountManager manager;
	
	AccountServiceConnection(QihooAccountManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "onServiceConnected: cn=" + name + ", binder=" + service);
		}
		
		// Message 11 carries the binder as obj; MainHandler casts it back and passes it to
		// handleConnected.
		manager.mainHandler.obtainMessage(11, service)
				.sendToTarget();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "onServiceDisconnected: cn=" + name);
		}
		
		// Message 12 leads to handleDisconnected, which unbinds and reports the disconnection to
		// the listener.
		manager.mainHandler.obtainMessage(12).sendToTarget();
	}

}
