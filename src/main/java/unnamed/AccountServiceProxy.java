/*
 * Each method has start build a parcel holding the interface token, plus the account behind a 1/0
 * marker, and then appends its own arguments. It passes the parcel to call, which adds the
 * callback binder, transacts and rethrows service exceptions. call always recycles the data
 * parcel. The reply is recycled by whoever reads it, or by call itself when the transaction fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.accounts.QihooAccount;

/**
 * Client-side proxy of the account service in another process: packs each call into a Parcel and
 * sends it through mRemote. Transaction codes and argument order must match
 * AccountServiceStub.onTransact. A callback travels as a ResultCallbackStub binder.
 */
class AccountServiceProxy implements IAccountService {
	/**
	 * The remote binder that every call goes through; asBinder returns this same object.
	 */
	private IBinder mRemote;

	AccountServiceProxy(IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.mRemote;
	}

	public String getInterfaceDescriptor() {
		return AccountServiceStub.DESCRIPTOR;
	}

	@Override
	public void authorizeClient(String pkg, ResultCallback cb) throws RemoteException {
		Parcel _data = start();
		_data.writeString(pkg);
		// No reply payload is expected; the reply is recycled once readException has passed.
		call(AccountServiceStub.TRANSACTION_authorizeClient, _data, cb).recycle();
	}

	@Override
	public QihooAccount[] getAccounts(String pkg, ResultCallback cb) throws RemoteException {
		Parcel _data = start();
		_data.writeString(pkg);
		Parcel _reply = call(AccountServiceStub.TRANSACTION_getAccounts, _data, cb);
		try {
			// A negative array length written by the service gives null.
			return _reply.createTypedArray(QihooAccount.CREATOR);
		} finally {
			_reply.recycle();
		}
	}

	@Override
	public void addAccount(Bundle accounts, String pkg, ResultCallback cb) throws RemoteException {
		Parcel _data = start();
		// The marker tells the stub whether a Bundle follows; a null Bundle writes only the 0.
		if (accounts != null) {
			_data.writeInt(1);
			accounts.writeToParcel(_data, 0);
		} else {
			_data.writeInt(0);
		}
		_data.writeString(pkg);
		call(AccountServiceStub.TRANSACTION_addAccount, _data, cb).recycle();
	}

	@Override
	public void removeAccount(QihooAccount account, String pkg, ResultCallback cb) throws RemoteException {
		// The account comes first, then pkg, then the callback added in call; the stub reads them
		// in this order.
		Parcel _data = start(account);
		_data.writeString(pkg);
		call(AccountServiceStub.TRANSACTION_removeAccount, _data, cb).recycle();
	}

	@Override
	public boolean attachAccount(QihooAccount account, String pkg, ResultCallback cb) throws RemoteException {
		Parcel _data = start(account);
		_data.writeString(pkg);
		// readBoolean recycles the reply itself.
		return readBoolean(call(AccountServiceStub.TRANSACTION_attachAccount, _data, cb));
	}

	@Override
	public boolean detachAccount(QihooAccount account, String pkg, ResultCallback cb) throws RemoteException {
		Parcel _data = start(account);
		_data.writeString(pkg);
		return readBoolean(call(AccountServiceStub.TRANSACTION_detachAccount, _data, cb));
	}

	@Override
	public String getUserData(QihooAccount account, String key, String pkg, ResultCallback cb) throws RemoteException {
		Parcel _data = start(account);
		_data.writeString(key);
		_data.writeString(pkg);
		Parcel _reply = call(AccountServiceStub.TRANSACTION_getUserData, _data, cb);
		try {
			return _reply.readString();
		} finally {
			_reply.recycle();
		}
	}

	@Override
	public void setUserData(QihooAccount account, String key, String value, String pkg, ResultCallback cb)
			throws RemoteException {
		Parcel _data = start(account);
		_data.writeString(key);
		// A null value is written as length -1, so the stub reads null back.
		_data.writeString(value);
		_data.writeString(pkg);
		call(AccountServiceStub.TRANSACTION_setUserData, _data, cb).recycle();
	}

	/**
	 * A parcel with the interface token, which the stub's enforceInterface checks first.
	 */
	private static Parcel start() {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(AccountServiceStub.DESCRIPTOR);
		return _data;
	}

	private static Parcel start(QihooAccount account) {
		Parcel _data = start();
		if (account != null) {
			_data.writeInt(1);
			account.writeToParcel(_data, 0);
		} else {
			_data.writeInt(0);
		}
		return _data;
	}

	/**
	 * Adds the callback, sends the call synchronously and rethrows any exception the service
	 * wrote into the reply. The caller reads the result and recycles the reply.
	 */
	private Parcel call(int code, Parcel _data, ResultCallback cb) throws RemoteException {
		Parcel _reply = Parcel.obtain();
		try {
			// Written last, after all other arguments. A null cb writes a null binder; otherwise
			// the service calls back into this process through a new ResultCallbackStub.
			_data.writeStrongBinder(cb == null ? null : new ResultCallbackStub(cb));
			// Flag 0 makes this a blocking two-way call, so the reply is filled before transact
			// returns.
			this.mRemote.transact(code, _data, _reply, 0);
			// Rethrows an exception the service wrote into the reply, such as its
			// SecurityException from a denied permission.
			_reply.readException();
			return _reply;
		} catch (RemoteException | RuntimeException e) {
			// The caller never receives the reply on failure, so it is recycled here; on success
			// the caller owns it.
			_reply.recycle();
			throw e;
		} finally {
			_data.recycle();
		}
	}

	private static boolean readBoolean(Parcel _reply) {
		try {
			// Any nonzero int counts as true.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
		}
	}
}
