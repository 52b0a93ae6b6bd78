package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.qihoo360.accounts.QihooAccount;

/**
 * The account service as seen through its binder. pkg is the calling package; cb, when given,
 * receives permission errors before the call throws.
 */
public interface IAccountService extends IInterface {
	void authorizeClient(String pkg, ResultCallback cb) throws RemoteException;

	QihooAccount[] getAccounts(String pkg, ResultCallback cb) throws RemoteException;

	void addAccount(Bundle accounts, String pkg, ResultCallback cb) throws RemoteException;

	void removeAccount(QihooAccount account, String pkg, ResultCallback cb) throws RemoteException;

	boolean attachAccount(QihooAccount account, String pkg, ResultCallback cb) throws RemoteException;

	boolean detachAccount(QihooAccount account, String pkg, ResultCallback cb) throws RemoteException;

	String getUserData(QihooAccount account, String key, String pkg, ResultCallback cb) throws RemoteException;

	void setUserData(QihooAccount account, String key, String value, String pkg, ResultCallback cb)
			throws RemoteException;
}
