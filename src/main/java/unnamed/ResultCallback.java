package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Outcome of an account-service call, passed along with the call: a result bundle, or an error
 * category (10002 for permission failures), code and detail.
 */
public interface ResultCallback {
	void onResult(Bundle result) throws RemoteException;

	void onError(int category, int code, String detail) throws RemoteException;
}
