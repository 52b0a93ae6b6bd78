/*
 * Android Service shell that forwards onCreate, onBind and onDestroy to a helper. The helper is
 * created in onCreate, which Android runs before onBind.
 */
package com.qihoo360.accounts.svc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountService extends Service {
    private unnamed.AccountService helper;

    @Override
    public IBinder onBind(Intent intent) {
        return helper.onBind(intent);
    }

    @Override
    public void onCreate() {
        helper = new unnamed.AccountService(this);
        helper.onCreate();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        helper.onDestroy();
        super.onDestroy();
    }
}
