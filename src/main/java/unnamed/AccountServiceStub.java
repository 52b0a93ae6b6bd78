package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.accounts.QihooAccount;

/**
 * Service-side base of the account service. A client in this process gets the service object
 * itself from asInterface; a client in another process (the service is exported to other apps)
 * gets an AccountServiceProxy that sends each call through the binder to onTransact.
 */
public abstract class AccountServiceStub extends Binder implements IAccountService {
	static final String DESCRIPTOR = "com.qihoo360.accounts.IAccountService";
	static final int TRANSACTION_authorizeClient = 1;
	static final int TRANSACTION_getAccounts = 2;
	static final int TRANSACTION_addAccount = 3;
	static final int TRANSACTION_removeAccount = 4;
	static final int TRANSACTION_attachAccount = 5;
	static final int TRANSACTION_detachAccount = 6;
	static final int TRANSACTION_getUserData = 7;
	static final int TRANSACTION_setUserData = 8;

	protected AccountServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IAccountService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		if (iin == null || !(iin instanceof IAccountService)) {
			return new AccountServiceProxy(binder);
		}
		return (IAccountService) iin;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Cases 1 to 8 must stay in step with the TRANSACTION_ constants and the codes the proxy
		// sends; each reads the arguments in the order the proxy writes them.
		switch (code) {
			case TRANSACTION_authorizeClient:
				data.enforceInterface(DESCRIPTOR);
				authorizeClient(data.readString(), ResultCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_getAccounts:
				data.enforceInterface(DESCRIPTOR);
				QihooAccount[] accounts = getAccounts(data.readString(), ResultCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeTypedArray(accounts, 0);
				return true;
			case TRANSACTION_addAccount:
				data.enforceInterface(DESCRIPTOR);
				addAccount(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, data.readString(),
						ResultCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_removeAccount:
				data.enforceInterface(DESCRIPTOR);
				removeAccount(readAccount(data), data.readString(), ResultCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_attachAccount:
				data.enforceInterface(DESCRIPTOR);
				boolean attached = attachAccount(readAccount(data), data.readString(),
						ResultCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(attached ? 1 : 0);
				return true;
			case TRANSACTION_detachAccount:
				data.enforceInterface(DESCRIPTOR);
				boolean detached = detachAccount(readAccount(data), data.readString(),
						ResultCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(detached ? 1 : 0);
				return true;
			case TRANSACTION_getUserData:
				data.enforceInterface(DESCRIPTOR);
				String value = getUserData(readAccount(data), data.readString(), data.readString(),
						ResultCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeString(value);
				return true;
			case TRANSACTION_setUserData:
				data.enforceInterface(DESCRIPTOR);
				setUserData(readAccount(data), data.readString(), data.readString(), data.readString(),
						ResultCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			// IBinder.INTERFACE_TRANSACTION: answers descriptor queries, with no token to check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}

	/**
	 * An account argument: a flag 0 for null, else 1 and the account.
	 */
	private static QihooAccount readAccount(Parcel data) {
		return data.readInt() != 0 ? QihooAccount.CREATOR.createFromParcel(data) : null;
	}
}
