/*
 * Serves account requests from other apps over Binder, and gates each request through a table that
 * maps a package name to a Payload before it reaches AccountsModel. authorizeClient checks the
 * caller's package and signature and writes an entry for the package. For a verified package it
 * also posts message 1, whose registerClient starts server auth; ClientAuthCallback then replaces
 * the entry and writes the table to disk. Each account method calls checkNotDisabled and then
 * checkPermission with a bit mask, 4 for reads and 8 for writes, before touching the model. The
 * table is a synchronized map because both Binder calls and ClientAuthCallback write to it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.accounts.QihooAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class AccountServiceBinder extends AccountServiceStub {
    /**
     * Receives the account operations once the disabled and permission checks have passed.
     */
    AccountsModel accountsModel;
    /**
     * Key is a package name. Any package other than this app needs an entry here, made by
     * authorizeClient or loaded from disk, for checkPermission to let it through.
     */
    final Map<String, Payload> clients;
    final Context mContext;
    private final PackageManager packageManager;
    /**
     * While this file exists, each method that calls checkNotDisabled throws. A null file means
     * the service is never disabled.
     */
    private final File disabledFlagFile;
    /**
     * Posting to this handler moves registerClient off the Binder thread that ran authorizeClient.
     */
    private final Handler mHandler = new OwnerHandler(this);

    AccountServiceBinder(Context context, AccountsModel accountsModel) {
        mContext = context;
        this.accountsModel = accountsModel;
        packageManager = context.getPackageManager();
        // The client table is read from disk only here. Later changes reach disk only through
        // saveBlacklist, called from close and from ClientAuthCallback.
        clients = Collections.synchronizedMap(loadBlacklist(mContext));
        disabledFlagFile = ServiceFiles.getDisabledFile(mContext);
    }

    /**
     * Entries stored by authorizeClient that no ClientAuthCallback has saved yet reach disk only
     * through this call.
     */
    public final void close() {
        saveBlacklist(mContext, clients);
    }

    /**
     * Reports through cb, which may be null, whether pkg may use the service. Debug builds with
     * feature A or C off, calls from this process's uid and this app's own package all succeed at
     * once. A pkg that the calling uid does not own fails with 10002/20008. Otherwise the
     * signature check decides: a failed check stores Payload.forString(pkg) and reports 20019. A
     * passing descriptor without hasWriteFlag does the same but reports 20020.
     */
    @Override
    public void authorizeClient(String pkg, ResultCallback cb) throws RemoteException {
        // This is the same debug bypass that checkPermission applies, so in such builds no entry
        // is ever written here.
        if (LogConfig.DEBUG && !AppConfig.isFeatureA()) {
            if (cb != null) {
                cb.onResult(null);
            }
        } else if (LogConfig.DEBUG && !AppConfig.isFeatureC()) {
            if (cb != null) {
                cb.onResult(null);
            }
        } else {
            int callingUid = Binder.getCallingUid();

            if (Process.myUid() == callingUid) {// 自己授权
                if (cb != null) {
                    cb.onResult(null);
                }
            } else if (!isCallerPackage(pkg)) {
                if (cb != null) {
                    cb.onError(10002, 20008, null);
                }
            } else if (mContext.getPackageName().equals(pkg)) {
                if (cb != null) {
                    cb.onResult(null);
                }
            } else {
                // verify decides the result. In debug builds with feature D, verifyBuiltIn gets a
                // second chance when verify fails.
                SignatureParser parser = new SignatureParser(pkg);
                boolean pass = parser.verify(mContext);

                if (!pass && LogConfig.DEBUG && AppConfig.isFeatureD()) {
                    pass = parser.verifyBuiltIn();
                }
                if (!pass) {
                    // A failed check still creates an entry, so later checkPermission calls for
                    // pkg get past the missing-entry test and fail or pass on the Payload's flags.
                    Payload p = Payload.forString(pkg);
                    clients.put(pkg, p);
                    if (cb != null) {
                        cb.onError(10002, 20008, Integer.toString(20019));
                    }
                } else if (parser.getDescriptor().hasWriteFlag()) {
                    Payload p = clients.get(pkg);

                    if (p == null || p.hasWriteFlag()) {
                        clients.put(pkg, parser.getDescriptor());
                        if (cb != null) {
                            cb.onResult(null);
                        }
                    } else {
                        if (cb != null) {
                            cb.onError(10002, 20008, Integer.toString(20021));
                        }
                    }
                    // This is sent after both branches, so registerClient runs for a verified
                    // package even when its existing entry was kept.
                    mHandler.obtainMessage(1, pkg).sendToTarget();
                } else {
                    Payload p = Payload.forString(pkg);
                    clients.put(pkg, p);
                    if (cb != null) {
                        cb.onError(10002, 20008, Integer.toString(20020));
                    }
                }
            }
        }
    }

    @Override
    public QihooAccount[] getAccounts(String pkg, ResultCallback cb) {
        if (LogConfig.LOG_DEBUG) {
            Log.v("ACCOUNT.QihooServiceManagerService", "getAccounts: "
                    + ", pkg " + pkg + ", caller's uid " + Binder.getCallingUid()
                    + ", pid " + Binder.getCallingPid());
        }
        // The disabled check runs first, so a disabled service throws IllegalStateException
        // without reporting anything to cb.
        checkNotDisabled();
        // Mask 4 needs hasExecFlag. On any failure checkPermission reports to cb and throws
        // SecurityException, so the model is not reached.
        checkPermission(pkg, Binder.getCallingUid(), 4, cb);// 权限判断
        // Each returned account is a copy whose attached field tells whether pkg is among that
        // record's packages.
        return accountsModel.getAccounts(pkg);// 帐号数据模块
    }

    @Override
    public void addAccount(Bundle accountsBundle, String pkg, ResultCallback cb) {
        if (LogConfig.LOG_DEBUG) {
            Log.v("ACCOUNT.QihooServiceManagerService", "addAccount: "
                    + ", response " + cb + ", pkg " + pkg + ", caller's uid "
                    + Binder.getCallingUid() + ", pid " + Binder.getCallingPid());
        }
        throw new RuntimeException("The interface:addAccount without implementation, not available!");
    }

    @Override
    public void removeAccount(QihooAccount acc, String pkg, ResultCallback cb) {
        if (LogConfig.LOG_DEBUG) {
            Log.v("ACCOUNT.QihooServiceManagerService", "removeAccount: "
                    + ", account " + acc + ", pkg " + pkg + ", caller's uid "
                    + Binder.getCallingUid() + ", pid " + Binder.getCallingPid());
        }
        checkNotDisabled();
        // Mask 8 needs hasDeleteFlag in the caller's Payload.
        checkPermission(pkg, Binder.getCallingUid(), 8, cb);
        accountsModel.removeAccount(acc);
    }

    @Override
    public boolean attachAccount(QihooAccount acc, String pkg, ResultCallback cb) {
        if (LogConfig.LOG_DEBUG) {
            Log.v("ACCOUNT.QihooServiceManagerService", "attachAccount: "
                    + ", account " + acc + ", pkg " + pkg + ", caller's uid "
                    + Binder.getCallingUid() + ", pid " + Binder.getCallingPid());
        }
        checkNotDisabled();
        checkPermission(pkg, Binder.getCallingUid(), 8, cb);
        // The model returns true for any non-null acc: a new account is inserted with pkg, and an
        // existing one is updated and gains pkg.
        return accountsModel.addAccount(acc, pkg);
    }

    @Override
    public boolean detachAccount(QihooAccount acc, String pkg, ResultCallback cb) {
        if (LogConfig.LOG_DEBUG) {
            Log.v("ACCOUNT.QihooServiceManagerService", "detachAccount: "
                    + ", account " + acc + ", pkg " + pkg + ", caller's uid "
                    + Binder.getCallingUid() + ", pid " + Binder.getCallingPid());
        }
        checkNotDisabled();
        checkPermission(pkg, Binder.getCallingUid(), 8, cb);
        // Once an account's package set becomes empty, the model deletes the whole record.
        return accountsModel.detachPackage(acc, pkg);
    }

    @Override
    public String getUserData(QihooAccount account, String key, String pkg, ResultCallback cb) {
        if (LogConfig.LOG_DEBUG) {
            Log.v("ACCOUNT.QihooServiceManagerService", "getUserData: "
                    + ", account " + account + ", pkg " + pkg + ", caller's uid "
                    + Binder.getCallingUid() + ", pid " + Binder.getCallingPid());
        }
        String value = null;

        checkNotDisabled();
        checkPermission(pkg, Binder.getCallingUid(), 4, cb);
        // For an empty or null key, the error is thrown when there is no callback. With a callback
        // it is reported, and null is returned.
        if (TextUtils.isEmpty(key)) {
            if (cb == null) {
                throw new IllegalArgumentException("[getUserData] key is empty");
            } else {
                reportError(cb, 10002, 20015, null);
            }
        } else {
            value = accountsModel.getUserData(account, key);
        }
        return value;
    }

    @Override
    public void setUserData(QihooAccount acc, String key, String value, String pkg, ResultCallback cb) {
        if (LogConfig.LOG_DEBUG) {
            Log.v("ACCOUNT.QihooServiceManagerService", "setUserData: "
                    + ", account " + acc + ", pkg " + pkg + ", caller's uid "
                    + Binder.getCallingUid() + ", pid " + Binder.getCallingPid());
        }
        checkNotDisabled();
        checkPermission(pkg, Binder.getCallingUid(), 8, cb);
        if (TextUtils.isEmpty(key)) {
            if (cb == null) {
                throw new IllegalArgumentException("key is null!");
            } else {
                reportError(cb, 10002, 20015, null);
            }
        } else if (value != null && value.length() > 128) {
            if (cb != null) {
                reportError(cb, 10002, 20018, null);
            }
        } else {
            accountsModel.setUserData(acc, key, value);
        }
    }

    /**
     * The file is checked on every call, so creating or deleting it takes effect without
     * rebuilding the binder.
     */
    private final void checkNotDisabled() {
        if (disabledFlagFile != null && disabledFlagFile.exists()) {
            if (LogConfig.LOG_ERROR) {
                Log.e("ACCOUNT.QihooServiceManagerService", "disabled service do nothing");
            }
            throw new IllegalStateException("disabled service do nothing");
        }
    }

    /**
     * Compares pkg case-insensitively with each package of the Binder caller's uid. An empty pkg,
     * or a uid with no packages, gives false. It must run inside the incoming Binder call, because
     * outside one getCallingUid returns this process's own uid.
     */
    private final boolean isCallerPackage(String pkg) {
        boolean hasPerm = false;
        if (!TextUtils.isEmpty(pkg)) {
            int callingUid = Binder.getCallingUid();
            String[] pkgs = packageManager.getPackagesForUid(callingUid);
            if (pkgs != null && pkgs.length > 0) {
                for (int i = 0; i < pkgs.length; ++i) {
                    if (pkg.equalsIgnoreCase(pkgs[i])) {
                        return true;
                    }
                }
            }
        }
        return hasPerm;
    }

    /**
     * Returns normally only when the caller passes. Each failure first reports a code to cb when
     * cb is non-null and then throws SecurityException. The checks run in order: debug bypass, own
     * uid, caller owns pkg, own package. Then pkg's Payload must exist, must not be isReady and
     * must have hasWriteFlag. Last, bit 4 of perms needs hasExecFlag and bit 8 needs
     * hasDeleteFlag. For example, perms 12 would need both flags.
     */
    private final void checkPermission(String pkg, int uid, int perms, ResultCallback cb) {
        if ((LogConfig.DEBUG && !AppConfig.isFeatureA()) || (LogConfig.DEBUG && !AppConfig.isFeatureC())) {
            return; // OK
        }
        int myUid = Process.myUid();
        if (myUid == uid) {
            return; // OK
        }
        if (!isCallerPackage(pkg)) {
            if (cb != null) {
                reportError(cb, 10002, 20008, null);
            }
            // The throw follows the report, so the body of the calling method never runs for a
            // rejected caller.
            throw new SecurityException("Invalid package");
        }
        String whichPkg = mContext.getPackageName();
        if (whichPkg.equals(pkg)) {
            return; // OK
        }
        Payload p = clients.get(pkg);

        if (p == null) {
            if (cb != null) {
                reportError(cb, 10002, 20007, null);
            }
            throw new SecurityException("Need auth client");
        }
        if (p.isReady()) {
            if (cb != null) {
                reportError(cb, 10002, 20008, null);
            }
            throw new SecurityException("Permission Deny: Invalid client app");
        }
        if (!p.hasWriteFlag()) {
            if (cb != null) {
                reportError(cb, 10002, 20009, null);
            }
            throw new SecurityException("Permission Deny: Need client permission");
        }
        if ((perms & 4) == 4) {
            if (!p.hasExecFlag()) {
                if (cb != null) {
                    reportError(cb, 10002, 20010, null);
                }
                throw new SecurityException("Permission Deny: Need read permission");
            }
        }
        if ((perms & 8) == 8) {
            if (!p.hasDeleteFlag()) {
                if (cb != null) {
                    reportError(cb, 10002, 20011, null);
                }
                throw new SecurityException("Permission Deny: Need write permission");
            }
        }
    }

    /**
     * A RemoteException from the callback is logged and dropped, so checkPermission still goes on
     * to throw its SecurityException.
     */
    private final void reportError(ResultCallback cb, int errCode, int errSubCode, String msg) {
        try {
            cb.onError(errCode, errSubCode, msg);
        } catch (RemoteException e) {
            if (LogConfig.LOG_ERROR) {
                Log.e("ACCOUNT.QihooServiceManagerService", e.getMessage(), e);
            }
        }
    }

    /**
     * Runs on the handler's thread. Builds one AppSignature from the package's first public key
     * and starts server auth, whose reply lands in ClientAuthCallback. Empty pkg does nothing; missing
     * app credentials or no public key throw.
     */
    final void registerClient(String pkg) {
        if (!StringUtils.isEmpty(pkg)) {
            String key = AppConfig.getAppId();
            String token = AppConfig.getAppKey();
            String version = AppConfig.getAppName();

            if (StringUtils.isEmpty(key)
                    || StringUtils.isEmpty(token)
                    || StringUtils.isEmpty(version)) {
                throw new IllegalArgumentException("Empty auth keys");
            }

            // The app id, key and name all go into the ApiRequest handed to CsAuthClient, which is
            // why an empty one stops registration.
            ApiRequest origin = new ApiRequest(key, token, version);

            List<AppSignature> list = new ArrayList<AppSignature>();
            AppSignature entry = new AppSignature();
            String[] sigs = PackageSignatures.getSignatures(mContext, pkg);

            if (sigs == null || sigs.length <= 0) {
                if (LogConfig.LOG_ERROR) {
                    Log.e("ACCOUNT.QihooServiceManagerService", "can't get public key");
                }
                throw new IllegalArgumentException("Can't fetch public key");
            }

            // Only the first signature is sent, even when the package has several.
            entry.sig = sigs[0];
            // ClientAuthCallback matches the reply to this request by comparing ids, so the id must
            // stay pkg.hashCode().
            entry.id = pkg.hashCode();
            entry.pkg = pkg;
            // If the package cannot be found, ver stays unset and auth still starts.
            try {
                entry.ver = Integer.toString(mContext.getPackageManager()
                        .getPackageInfo(pkg, 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                if (LogConfig.LOG_ERROR) {
                    Log.e("ACCOUNT.QihooServiceManagerService", "[authClient] Exception: " + e.toString());
                }
            }
            list.add(entry);

            ClientAuthCallback listener = new ClientAuthCallback(this, entry);
            CsAuthClient client = new CsAuthClient(mContext, origin, listener);

            // The list holds exactly this one entry, which matches ClientAuthCallback reading only
            // the first reply item.
            client.startAuth(AppSignature.toJsonArray(list));
        }
    }

    /**
     * Reads the JSON array that saveBlacklist writes into the app's files directory. A missing
     * file gives an empty map. An I/O or JSON error stops the loop and keeps the records read
     * before it.
     */
    private final HashMap<String, Payload> loadBlacklist(Context context) {
        HashMap<String, Payload> clientTable = new HashMap<String, Payload>();
        File dataSaveFile = new File(context.getFilesDir().getPath() + "/qihoo360_accounts_client_blacklist.dat");
        if (dataSaveFile.exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(dataSaveFile);

                // The bytes are decoded with the platform default charset, the same one getBytes()
                // uses in saveBlacklist.
                byte[] buf = new byte[fin.available()];
                fin.read(buf);
                String str = new String(buf);

                JSONArray json = new JSONArray(str);
                for (int i = 0; i < json.length(); ++i) {
                    ClientRecordJson e = ClientRecordJson.fromJson(json.getJSONObject(i));
                    // The four values come back in the same order that saveBlacklist reads them
                    // from the Payload: id, flags, mode, body.
                    Payload p = new Payload(e.mId, e.flag, e.values, e.body);
                    clientTable.put(e.pkgName, p);
                }

            } catch (IOException e) {
                if (LogConfig.LOG_ERROR) {
                    Log.e("ACCOUNT.QihooServiceManagerService", e.getMessage(), e);
                }
            } catch (JSONException e) {
                if (LogConfig.LOG_ERROR) {
                    Log.e("ACCOUNT.QihooServiceManagerService", e.getMessage(), e);
                }
            } finally {
                IoUtil.closeInputStream(fin);
            }
        }
        return clientTable;
    }

    @SuppressWarnings("rawtypes")
    final void saveBlacklist(Context context, Map<String, Payload> clientTable) {
        List<ClientRecordJson> recordList = new ArrayList<ClientRecordJson>();

        // Iterating a synchronizedMap's key set requires holding the map itself, or a concurrent
        // put could throw ConcurrentModificationException.
        synchronized (clientTable) {
            Iterator it = clientTable.keySet().iterator();
            while (it.hasNext()) {
                String pkg = (String) it.next();
                Payload p = clientTable.get(pkg);
                ClientRecordJson e = new ClientRecordJson();
                e.pkgName = pkg;
                e.mId = p.getId();
                e.flag = p.getFlags();
                e.values = p.getMode();
                e.body = p.getBody();

                recordList.add(e);
            }
        }
        JSONArray json = new JSONArray();
        Iterator it2 = recordList.iterator();
        while (it2.hasNext()) {
            json.put(((ClientRecordJson) it2.next()).toJson());
        }
        File dataSaveFile = new File(context.getFilesDir().getPath() + "/qihoo360_accounts_client_blacklist.dat");
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(dataSaveFile);
            // Overwrites the whole file. A failed write is only logged, so the table on disk can
            // lag behind the one in memory.
            fout.write(json.toString().getBytes());
            fout.flush();
        } catch (IOException e) {
            if (LogConfig.LOG_ERROR) {
                Log.e("ACCOUNT.QihooServiceManagerService", e.getMessage(), e);
            }
        } finally {
            IoUtil.closeOutputStream(fout);
        }
    }

}
