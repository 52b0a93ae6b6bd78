package unnamed;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Blocking account-service calls for worker threads. Each call connects a QihooAccountManager
 * with the given app keys, waits for the connection (at most 10 s), does its one operation as this
 * package and closes the manager again. Without a connection nothing is done and find returns null.
 */
final class LocalAccountStore implements ServiceListener {
	private final CountDownLatch done = new CountDownLatch(1);
	private volatile boolean connected;
	private final QihooAccountManager manager;

	private LocalAccountStore(Context context, String from, String signKey, String cryptKey) {
		manager = new QihooAccountManager(context, this, context.getMainLooper(), from, signKey, cryptKey);
	}

	@Override
	public void onServiceConnected() {
		connected = true;
		done.countDown();
	}

	@Override
	public void onServiceDisconnected() {
		done.countDown();
	}

	@Override
	public void onServiceError(int errorCode) {
		done.countDown();
	}

	private boolean awaitConnection() {
		try {
			done.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return connected;
	}

	static QihooAccount[] findAccounts(Context context, String from, String signKey, String cryptKey) {
		LocalAccountStore store = new LocalAccountStore(context, from, signKey, cryptKey);
		try {
			return store.awaitConnection() ? store.manager.getAccounts() : null;
		} finally {
			store.manager.close();
		}
	}

	static void store(Context context, String from, String signKey, String cryptKey, QihooAccount account) {
		LocalAccountStore store = new LocalAccountStore(context, from, signKey, cryptKey);
		try {
			if (store.awaitConnection()) {
				store.manager.attachAccount(account);
			}
		} finally {
			store.manager.close();
		}
	}

	static void removeAccount(Context context, String from, String signKey, String cryptKey, QihooAccount account) {
		LocalAccountStore store = new LocalAccountStore(context, from, signKey, cryptKey);
		try {
			if (store.awaitConnection()) {
				store.manager.detachAccount(account);
			}
		} finally {
			store.manager.close();
		}
	}
}
