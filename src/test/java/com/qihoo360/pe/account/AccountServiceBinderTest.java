/*
 * Logs in through the login page and waits until the account service lists one account for this
 * package. It then talks to the same service through a Binder that only forwards transactions.
 * Because that wrapper is not the stub itself, asInterface returns a proxy, and authorizeClient
 * and getAccounts are marshalled through Parcels as they would be for a caller in another process.
 * The test expects the authorization callback to report ok, and the stored account to come back
 * with its name, qid and attached flag intact.
 */
package com.qihoo360.pe.account;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountServiceStub;
import unnamed.IAccountService;
import unnamed.ResultCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The exported account service as a client in another process sees it: only through its binder. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceBinderTest extends AccountScreens {

    @Test
    public void anotherProcessListsTheStoredAccount() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The login stores the account in the service.
        logIn(openLogin(), "xiaoli", "123456");
        IAccountService local = AccountServiceStub.asInterface(service);
        // The login stores the account in the background, so the test polls until exactly one
        // account is listed. RemoteException is rethrown unchecked because BooleanSupplier cannot
        // throw it.
        waitFor(() -> {
            try {
                return local.getAccounts(pkg, null).length == 1;
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });

        // Another process holds a binder proxy, which has no local interface.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Hands each transaction to the service's own binder, so calls reach the real stub
                // only after passing through Parcels.
                return service.transact(code, data, reply, flags);
            }
        };
        IAccountService client = AccountServiceStub.asInterface(remote);
        assertNotSame(local, client);
        final List<String> results = new ArrayList<String>();
        client.authorizeClient(pkg, new ResultCallback() {
            @Override
            public void onResult(Bundle result) {
                results.add("ok");
            }

            @Override
            public void onError(int category, int code, String detail) {
                results.add("error " + code);
            }
        });
        // The test expects the callback to run within authorizeClient, so the list holds exactly
        // one "ok" at this point; a failure would show up as "error" followed by its code.
        assertEquals("[ok]", results.toString());
        QihooAccount[] stored = client.getAccounts(pkg, null);
        assertEquals(1, stored.length);
        assertEquals("xiaoli", stored[0].accountName);
        assertEquals("90001", stored[0].qid);
        assertTrue(stored[0].attached);
    }
}
