/*
 * Client side of a bound account service. It chooses which installed service component to bind,
 * binds it, optionally has the service authorize this app, and then offers account query, attach,
 * detach and remove calls over the binder. Setup runs as a chain of MainHandler messages, starting
 * from the constructor with server verification (21) or a direct connect (1). Outcomes reach the
 * caller's ServiceListener through ServiceHandler as codes 1 connected, 2 disconnected and 3
 * error. Each account call checks the service field first and returns false, null or nothing while
 * no binder is attached.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QihooAccountManager {

	final Context mContext; // application context
	final ApiRequest authConfig;
	final ServiceListener serviceListener; // callback,never change once set

	private final AccountServicesCache serverFinder;
	// use to receive account change notification
	private final AccountObserver accountObserver;

	// 绑定服务用的
	private final ServiceConnection connection = new AccountServiceConnection(this);
	private final Intent bindIntent;
	/**
	 * Keyed by package name. It is filled from ServiceStore in the constructor, and
	 * verifyServerPackages keeps listed packages out of the bind candidates.
	 */
	private final Map<String, CsAuthEntry> blacklist = new HashMap<String, CsAuthEntry>();

	private final AccountsChangeListener accountsListener = new AccountsChangedListener(this);

	// apk 内部 handler 用于“转向主线程”
	final MainHandler mainHandler;
	// 对外 handler 用于“回调给用户”
	private final ServiceHandler callbackHandler;

	// 认证后的回调监听
	final CSAuthListener authCallback = new AuthCallback(this);
	private final ResultCallback authClientCallback = new AuthClientCallback(this);

	private RefreshUserClient authorizer;

	/**
	 * Volatile because account calls run off the UI thread while the main looper sets and clears
	 * it. Each caller copies it to a local before the null check, so the value cannot change
	 * between check and use.
	 */
	private volatile IAccountService service;
	/**
	 * Set only after bindService reports success and cleared by unbindAuthService; it prevents a
	 * second bind and a second unbind.
	 */
	boolean bound;

	/**
	 * Verified, non-blacklisted candidates that findServiceComponent chooses from when acting as
	 * auth server; null until verifyServerPackages runs.
	 */
	private List<ServiceRecord<ServiceDesc>> pendingServers;
	/**
	 * Every package that passed verification, blacklisted or not, keyed by the hashCode of its
	 * package name. buildAuthParams sends the same key as id, and CSAuthItem.id is matched against
	 * it.
	 */
	HashMap<Integer, ServiceRecord<ServiceDesc>> verifiedPackages;

	public QihooAccountManager(
			final Context context,
			final ServiceListener serviceListener,
			final Looper callbackLooper,
			String _appId, String _channel, String _secretKey) {
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "[QihooAccountManager] create instance");
		}

		// Only the application context is kept, so the manager holds no reference to the calling
		// Activity or Service.
		mContext = context.getApplicationContext();
		context.getApplicationContext();
		this.serviceListener = serviceListener;

		authConfig = new ApiRequest(_appId, _channel, _secretKey);

		serverFinder = new AccountServicesCache(mContext);
		accountObserver = new AccountObserver(mContext, accountsListener);

		bindIntent = new Intent("com.qihoo360.accounts.action.START_SERVICE");
		bindIntent.putExtra("sdk_version", 1);

		callbackHandler = new ServiceHandler(this, callbackLooper);
		// MainHandler runs on the main looper while ServiceHandler runs on the caller's looper, so
		// listener callbacks arrive on the caller's thread.
		mainHandler = new MainHandler(this, mContext.getMainLooper());

		boolean isAuthServer = isAuthServer();
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "[QihooAccountManager] isAuthServer: " + isAuthServer);
		}

		// 从持久存储装入黑名单
		ServiceStore.load(mContext, blacklist);

		// An auth server verifies candidate packages before its first connect, and
		// UpdateServersTask posts the connect (1) once verification ends; otherwise binding starts
		// at once.
		if (isAuthServer) {
			// 检查服务端签名
			mainHandler.obtainMessage(21).sendToTarget();
		} else {
			mainHandler.obtainMessage(1).sendToTarget();
		}
	}

	// 重试连接认证服务
	public final void reconnect() {
		// Dropping any queued connect first keeps repeated calls from stacking several bind
		// attempts; bindAuthService also does nothing while already bound.
		mainHandler.removeMessages(1);
		mainHandler.obtainMessage(1).sendToTarget();
	}

	// 关闭，断开认证服务连接
	// Activity/Service不再使用时调用关闭
	public final void close() {
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "[close]closed!");
		}
		// Pending verify and connect messages are removed so they cannot bind again after closing.
		mainHandler.removeMessages(21);
		mainHandler.removeMessages(1);
		unbindAuthService();
		accountObserver.close();
		serverFinder.close();
	}

	/**
	 * Rolls back the add-account request (request_sn) a built-in account screen was opened for.
	 * The service in this tree keeps no pending add requests (AccountServiceBinder.addAccount is not
	 * implemented), so there is nothing to undo.
	 */
	public static void cancelRequest(Context context, long requestId) {
	}

	// 调用认证服务有耗时,不应在UI线程调用
	public QihooAccount[] getAccounts() {
		return queryAccounts(true);
	}

	/* 接管account */
	public boolean attachAccount(QihooAccount account) {
		return attachAccount(account, mContext.getPackageName());
	}

	/* 为指定的包接管account (the SDK's built-in add screen attaches for the requesting package) */
	public boolean attachAccount(QihooAccount account, String pkg) {
		if (account == null) throw new IllegalArgumentException("account is null");
		
		// The hook is notified before the service call, so it hears of the attach even when the
		// service is missing or the call fails.
		if (AppConfig.logSink != null) {
			AppConfig.logSink.onAccountAttached(mContext, account);
		}

		final IAccountService service = this.service;
		if (service == null) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", "[attachAccount]mService is null, closed!");
			}
			return false;
		}

		try {
			return service.attachAccount(account, pkg, null);
		} catch (RemoteException e) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", e.getMessage(), e);
			}
			// A remote failure surfaces as an unchecked RuntimeException wrapping the
			// RemoteException, not as a false return.
			throw new RuntimeException(e);
		}

	}

	/* 撤销account */
	public boolean detachAccount(QihooAccount account) {
		if (account == null) throw new IllegalArgumentException("account is null");

		if (AppConfig.logSink != null) {
			AppConfig.logSink.onAccountDetached(mContext, account);
		}

		final IAccountService service = this.service;
		if (service == null) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", "[detachAccount] mService is null, closed");
			}
			return false;
		}
		try {
			return service.detachAccount(account, mContext.getPackageName(), null);
		} catch (RemoteException e) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", e.getMessage(), e);
			}
			throw new RuntimeException(e);
		}
	}

	public final void removeAccount(QihooAccount account) {
		if (account == null) throw new IllegalArgumentException("account is null");

		// Unlike attach and detach, removal does not notify the logSink hook.
		final IAccountService service = this.service;
		if (service == null) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", "[removeAccount]mService is null, closed");
			}
			return;
		}
		try {
			service.removeAccount(account, mContext.getPackageName(), null);
		} catch (RemoteException e) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", e.getMessage(), e);
			}
			throw new RuntimeException(e);
		}
	}

	final QihooAccount[] queryAccounts(boolean notifyChanged) {
		// Shared by getAccounts, which refreshes, and the change listener, which does not; returns
		// null when unbound, otherwise the service's list with duplicate names removed.
		QihooAccount[] accounts = null;
		final IAccountService service = this.service;
		if (service == null) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", "[getAccounts] mService is null, closed");
			}
			return accounts;
		}
		try {
			accounts = filterDuplicateAccounts(service.getAccounts(mContext.getPackageName(), null));

			// 逐个刷新帐号信息
			if (notifyChanged) {
				// One RefreshUserClient request is started per returned account, and the array is
				// returned without waiting for them.
				syncAccounts(accounts);
			}

		} catch (RemoteException e) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", e.getMessage(), e);
			}
			throw new RuntimeException(e);
		}
		return accounts;
	}

	// 过滤重复数据
	private QihooAccount[] filterDuplicateAccounts(QihooAccount[] accounts) {
		QihooAccount[] results = accounts;
		if (results == null || results.length <= 0) {
			return results;
		}
		// For each index i, later entries are scanned. A later account with the same accountName
		// causes the earlier one to be removed on the service and dropped; reaching the end keeps
		// it. The last occurrence of each name survives: names [a, b, a] give [b, a] and one
		// removeAccount call for the first a.
		List<QihooAccount> list = new ArrayList<QihooAccount>();
		
		for (int i = 0; i < results.length; i++) {
			for (int j = i + 1; j <= results.length; j++) {
				if (j > results.length - 1) {
					list.add(results[i]);
					break;
				}
				
				if (results[j].accountName.equals(results[i].accountName)) {
					removeAccount(results[i]);
					break;
				}
			}
		}
		results = list.toArray(new QihooAccount[list.size()]);
		return results;
	}

	private static boolean isAuthServer() {
		// Outside DEBUG builds this always returns true; in DEBUG builds feature flags A and B
		// must both be on.
		if (LogConfig.DEBUG) {
			if (!AppConfig.isFeatureA() || !AppConfig.isFeatureB()) {
				return false;
			}
			return true;
		}

		return true;
	}

	private static boolean isAuthClient() {
		// Same pattern as isAuthServer, with feature flags A and C.
		if (LogConfig.DEBUG) {
			if (!AppConfig.isFeatureA() || !AppConfig.isFeatureC()) {
				return false;
			}
			return true;
		}

		return true;
	}

	final void startVerification() {
		List<ServiceRecord<ServiceDesc>> servers = serverFinder.getServices();
		// With no known services nothing is verified and binding starts directly. On this first
		// run pendingServers is still null, so findServiceComponent returns null and the app's own
		// AccountService is bound.
		if (servers != null && servers.size() > 0) {
			new UpdateServersTask(this, servers).execute();
		} else {
			mainHandler.obtainMessage(1).sendToTarget();
		}
	}

	// 静态校验
	final void verifyServerPackages(List<ServiceRecord<ServiceDesc>> cmps) {
		// Both collections are replaced rather than merged, so each run reflects only the list
		// passed in.
		pendingServers = new ArrayList<ServiceRecord<ServiceDesc>>();
		verifiedPackages = new HashMap<Integer, ServiceRecord<ServiceDesc>>();
		for (int i = 0; i < cmps.size(); i++) {
			ServiceRecord<ServiceDesc> cs = cmps.get(i);
			String pkg = cs.component.getPackageName();
			SignatureParser parser = new SignatureParser(pkg);
			boolean verified = parser.verify(mContext);
			if (LogConfig.logDebug) {
				Log.d("ACCOUNT.QihooAccountManager", "[authServer] static verify: pkg=" + pkg + " verified=" + verified);
			}
			// Only DEBUG builds with feature D get a second check through verifyBuiltIn.
			if (!verified && LogConfig.DEBUG) {
				if (AppConfig.isFeatureD()) {
					verified = parser.verifyBuiltIn();
					if (LogConfig.logDebug) {
						Log.d("ACCOUNT.QihooAccountManager", "[authServer] debug verify: pkg=" + pkg + " verified=" + verified);
					}
				}
			}
			if (!verified) {
				if (LogConfig.logError) {
					Log.e("ACCOUNT.QihooAccountManager", "[authServer] Package:" + pkg + " verify failed");
				}
				continue;
			}
			// A package that verifies but lacks the read flag is left out of both collections.
			if (!parser.getDescriptor().hasReadFlag()) {
				if (LogConfig.logError) {
					Log.e("ACCOUNT.QihooAccountManager", "[authServer] Package:" + pkg + " no server permissioin");
				}
				continue;
			}
			// Recorded before the blacklist check, so blacklisted packages are still sent for
			// authentication but never become bind candidates.
			verifiedPackages.put(pkg.hashCode(), cs);
			// 黑名单中的app不作为可绑定的服务
			if (blacklist.containsKey(pkg)) {
				if (LogConfig.logError) {
					Log.e("ACCOUNT.QihooAccountManager", "[authServer] Package:" + pkg + " is in blacklist, deny");
				}
				continue;
			}
			pendingServers.add(cs);
		}
	}

	private final void bindAuthService() {
		if (!bound) {

			// try use built-in service when debugging
			ComponentName cn = null;
			// Component choice: in DEBUG with feature E, the app's own AccountService; otherwise
			// the candidate picked by findServiceComponent; failing that, the app's own
			// AccountService again.
			if (LogConfig.DEBUG && AppConfig.isFeatureE()) {
				cn = new ComponentName(mContext.getPackageName(), "com.qihoo360.accounts.svc.AccountService");
				if (LogConfig.logDebug) {
					Log.d("ACCOUNT.QihooAccountManager", "[bind] in debug stituation, use builtin server: cn=" + cn);
				}
			}

			// find from known servers
			if (cn == null) {
				cn = findServiceComponent();
				if (cn != null && LogConfig.logDebug) {
					Log.d("ACCOUNT.QihooAccountManager", "[bind] Use found server: cn=" + cn);
				}
			}

			// use builtin service
			if (cn == null) {
				cn = new ComponentName(mContext.getPackageName(), "com.qihoo360.accounts.svc.AccountService");
				if (LogConfig.logDebug) {
					Log.d("ACCOUNT.QihooAccountManager", "[bind] Cannot find server , use builtin server: cn=" + cn);
				}
			}

			bindIntent.setComponent(cn);
			// BIND_AUTO_CREATE starts the service if it is not running. On failure the listener
			// gets error 20013 and bound stays false, so reconnect can try again.
			boolean bindFlag = mContext.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
			if (LogConfig.logDebug) {
				Log.d("ACCOUNT.QihooAccountManager", "[bind] return: " + bindFlag);
			}
			if (!bindFlag) {
				callbackHandler.obtainMessage(3, 20013, 0).sendToTarget();
			} else {
				bound = true;
			}
		}
	}

	private final void unbindAuthService() {
		if (bound) {
			// State is cleared before unbindService, so even a throwing unbind leaves the manager
			// unbound and later account calls see a null service.
			service = null;
			bound = false;
			try {
				mContext.unbindService(connection);
			} catch (Exception e) {
				if (LogConfig.logError) {
					Log.e("ACCOUNT.QihooAccountManager", "[unbind] unbindService exception:" + e.toString());
				}
			}
		}
	}

	final void connect() {
		bindAuthService();
	}

	final void handleConnected(IBinder binder) {
		// Any throwable from asInterface is logged; a null service then reports error 20014
		// instead of connecting.
		try {
			service = AccountServiceStub.asInterface(binder);
		} catch (Throwable e) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", e.getMessage(), e);
			}
		}

		if (service == null) {
			callbackHandler.obtainMessage(3, 20014, 0).sendToTarget();
			return;
		}

		// 在这里认证
		boolean isAuthClient = isAuthClient();
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "[handleConnected] isAuthClient:" + isAuthClient);
		}

		// When client authorization applies, connected is reported only after the service answers
		// with a result (message 24); otherwise it is reported at once.
		if (isAuthClient) {
			mainHandler.obtainMessage(22).sendToTarget();
		} else {
			callbackHandler.obtainMessage(1).sendToTarget();
		}
	}

	final void handleDisconnected() {
		// Unbinding here resets bound, so a later reconnect issues a fresh bindService.
		unbindAuthService();
		callbackHandler.obtainMessage(2).sendToTarget();
	}

	final void handleAuthClient() {
		if (service == null) {
			if (LogConfig.logError) {
				Log.e("ACCOUNT.QihooAccountManager", "[handleAuthClient] mService is null, closed");
			}
		} else {
			try {
				String pkg = mContext.getApplicationInfo().packageName;
				service.authorizeClient(pkg, authClientCallback);
			} catch (RemoteException e) {
				if (LogConfig.logError) {
					Log.e("ACCOUNT.QihooAccountManager", e.getMessage(), e);
				}
				// A remote failure during authorization reports error 20022 to the listener.
				callbackHandler.obtainMessage(3, 20022, 0).sendToTarget();
			}
		}
	}

	final void handleAuthClientSuccess() {
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "[handleAuthClientSuccess]");
		}
		callbackHandler.obtainMessage(1).sendToTarget();
	}

	final void handleAuthClientFailed() {
		if (LogConfig.logError) {
			Log.e("ACCOUNT.QihooAccountManager", "[handleAuthClientFailed]");
		}
		callbackHandler.obtainMessage(3, 20013, 0).sendToTarget();
	}

	// 查找最适合的Service
	// 注意,这里可能返回null
	private final ComponentName findServiceComponent() {
		ComponentName first = null;

		List<ServiceRecord<ServiceDesc>> list;
		// An auth server chooses only among verified, non-blacklisted packages; otherwise every
		// known service is a candidate.
		if (isAuthServer()) {
			list = pendingServers;
		} else {
			list = serverFinder.getServices();
		}

		if (list == null || list.size() == 0) {
			return null;
		}

		// 寻找可以用的Service
		ServiceRecord<ServiceDesc> firstInstall = null;
		ServiceRecord<ServiceDesc> fisrtCreate = null;
		ServiceRecord<ServiceDesc> firstModify = null;
		// Three running minima are tracked: install, create and modify time. A zero time counts as
		// unknown, so a record replaces the current pick only if its own time is nonzero and
		// either smaller or the pick's time is zero. Install times [0, 5, 3] end on the third
		// record.
		for (ServiceRecord<ServiceDesc> cs : list) {
			if (firstInstall == null) {
				firstInstall = cs;
			} else {
				if (cs.value.firstInstallTime != 0
						&& (cs.value.firstInstallTime < firstInstall.value.firstInstallTime || firstInstall.value.firstInstallTime == 0)) {
					firstInstall = cs;
				}
			}
			if (fisrtCreate == null) {
				fisrtCreate = cs;
			} else {
				if (cs.value.createTime != 0 && (cs.value.createTime < fisrtCreate.value.createTime || fisrtCreate.value.createTime == 0)) {
					fisrtCreate = cs;
				}
			}
			if (firstModify == null) {
				firstModify = cs;
			} else {
				if (cs.value.modifyTime != 0
						&& (cs.value.modifyTime < firstModify.value.modifyTime || firstModify.value.modifyTime == 0)) {
					firstModify = cs;
				}
			}
		}

		// 以最先安装原则，如果有时间的话取创建时间，否则修改时间
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "first install: " + firstInstall.value.firstInstallTime + " cn=" + firstInstall.component);
		}
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "first create: " + fisrtCreate.value.createTime + " cn=" + fisrtCreate.component);
		}
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "first modify: " + firstModify.value.modifyTime + " cn=" + firstModify.component);
		}

		// Install time decides whenever any candidate has one; create time is used only if every
		// install time is zero, and modify time only if both are zero everywhere. In that last
		// case the first record is returned.
		if (firstInstall.value.firstInstallTime != 0) {
			first = firstInstall.component;
		} else if (fisrtCreate.value.createTime != 0) {
			first = fisrtCreate.component;
		} else {
			first = firstModify.component;
		}
		return first;
	}

	/**
	 * Each verified package becomes one AppSignature carrying its map key as id, its package name,
	 * its version as a decimal string and only its first signature; the list is serialized with
	 * AppSignature.toJsonArray. A package whose signatures cannot be read aborts the whole request
	 * with IllegalArgumentException.
	 */
	String buildAuthParams(HashMap<Integer, ServiceRecord<ServiceDesc>> cmps) {
		Iterator<Integer> iter = cmps.keySet().iterator();
		List<AppSignature> params = new ArrayList<AppSignature>();
		while (iter.hasNext()) {
			int id = iter.next().intValue();
			ServiceRecord<ServiceDesc> cs = cmps.get(id);
			AppSignature vo = new AppSignature();
			String[] signatures = PackageSignatures.getSignatures(mContext, cs.value.packageName);
			if (signatures == null || signatures.length <= 0) {
				if (LogConfig.logError) {
					Log.e("ACCOUNT.QihooAccountManager", "invalid request");
				}
				throw new IllegalArgumentException("can't fetch public key");
			} else {
				vo.sig = signatures[0];
				vo.id = id;
				vo.pkg = cs.value.packageName;
				vo.ver = Integer.toString(cs.value.version);
				params.add(vo);
			}
		}
		return AppSignature.toJsonArray(params);
	}

	// 筛选出需要授权的packages
	ArrayList<ServiceRecord<ServiceDesc>> filterUnauthorized(HashMap<Integer, ServiceRecord<ServiceDesc>> requests,
			List<CSAuthItem> results) {
		// Collects every requested package that isPackageAuthorized rejects, including packages
		// with no matching result item.
		ArrayList<ServiceRecord<ServiceDesc>> unauthorized = new ArrayList<ServiceRecord<ServiceDesc>>();
		Iterator<Integer> iter = requests.keySet().iterator();
		while (iter.hasNext()) {
			ServiceRecord<ServiceDesc> vo = requests.get(iter.next().intValue());
			if (isPackageAuthorized(vo, results) == false) {
				unauthorized.add(vo);
			}
		}
		return unauthorized;
	}

	private boolean isPackageAuthorized(ServiceRecord<ServiceDesc> desc, List<CSAuthItem> results) {
		boolean ret = false;
		// Matches by package-name hashCode, the same value used as id in buildAuthParams. Only the
		// first matching item is checked, and it authorizes only when Payload.hasBitOne(flags) is
		// true.
		int hashCode = desc.value.packageName.hashCode();
		Iterator<CSAuthItem> iter = results.iterator();
		while (iter.hasNext()) {
			CSAuthItem r = iter.next();
			if (r.id == hashCode) {
				if (Payload.hasBitOne(r.flags)) { // 认证服务端Service
					ret = true;
				}
				break;
			}
		}
		return ret;
	}

	// 更新账号数据
	private final void syncAccounts(QihooAccount[] accounts) {
		if (accounts == null || accounts.length <= 0) {
			return;
		}

		// Each account gets its own RefreshUserClient with an AccountRefreshCallback tied to that
		// account; the authorizer field keeps only the last one created.
		for (int i = 0; i < accounts.length; i++) {
			authorizer = new RefreshUserClient(mContext, authConfig, mContext.getMainLooper(),
					new AccountRefreshCallback(this, accounts[i]));
			authorizer.refreshUser(accounts[i].accountName, accounts[i].loginToken, accounts[i].sessionToken,
					null, null);
		}
	}
}
