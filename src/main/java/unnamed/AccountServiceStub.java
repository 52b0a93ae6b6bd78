package unnamed;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder base of the account service. The service is bound in-process (this package's own
 * built-in service), so asInterface hands back the service object itself; a binder from another
 * process has no local interface and gives null.
 */
public abstract class AccountServiceStub extends Binder implements IAccountService {
	private static final String DESCRIPTOR = "com.qihoo360.accounts.IAccountService";

	protected AccountServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IAccountService asInterface(IBinder binder) {
		return binder == null ? null : (IAccountService) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
