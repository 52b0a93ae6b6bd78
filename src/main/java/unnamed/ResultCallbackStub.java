package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A ResultCallback as it crosses the account service's binder: the caller's callback travels as
 * this Binder, and the service calls it through a ResultCallbackProxy.
 */
class ResultCallbackStub extends Binder {
	static final String DESCRIPTOR = "com.qihoo360.accounts.IResultCallback";
	static final int TRANSACTION_onResult = 1;
	static final int TRANSACTION_onError = 2;

	final ResultCallback callback;

	ResultCallbackStub(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Null for a null binder, the caller's own callback when it lives in this process, else a
	 * proxy.
	 */
	static ResultCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof ResultCallbackStub) {
			return ((ResultCallbackStub) obj).callback;
		}
		return new ResultCallbackProxy(obj);
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case TRANSACTION_onResult:
				data.enforceInterface(DESCRIPTOR);
				callback.onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			case TRANSACTION_onError:
				data.enforceInterface(DESCRIPTOR);
				callback.onError(data.readInt(), data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
