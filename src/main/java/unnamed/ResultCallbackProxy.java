/*
 * Turns each ResultCallback call into a synchronous binder transaction on mRemote. The arguments
 * follow the interface token in the same order that ResultCallbackStub.onTransact reads them, and
 * any exception the remote side writes is rethrown by readException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service's side of a callback from another process: packs each call for the caller's
 * ResultCallbackStub.
 */
class ResultCallbackProxy implements ResultCallback {
	private IBinder mRemote;

	ResultCallbackProxy(IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public void onResult(Bundle result) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ResultCallbackStub.DESCRIPTOR);
			// A flag int comes before the bundle so the stub can tell null (0) from a bundle (1)
			// before reading it.
			if (result != null) {
				_data.writeInt(1);
				result.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			this.mRemote.transact(ResultCallbackStub.TRANSACTION_onResult, _data, _reply, 0);
			_reply.readException();
		} finally {
			// Both parcels are recycled even when transact or readException throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onError(int category, int code, String detail) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ResultCallbackStub.DESCRIPTOR);
			_data.writeInt(category);
			_data.writeInt(code);
			_data.writeString(detail);
			this.mRemote.transact(ResultCallbackStub.TRANSACTION_onError, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
