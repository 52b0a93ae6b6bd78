/*
 * Extends the account selection screen so that both choosing another account and registering
 * forward to CallBuildinLogActivity with the same account extras and then close this screen. The
 * two paths differ only in the add_type value they pass.
 */
package com.qihoo360.pe.ui;

import android.content.Intent;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.ui.a.SelectAccountActivity;

public class CustomSelectAccountsActivity extends SelectAccountActivity {
	/**
	 * Fills in every extra the login screen receives; only add_type and init_user vary between
	 * callers, and the rest are fixed values.
	 */
	private final void putAccountExtras(Intent intent, int addType, String initUser) {
		intent.putExtra("add_type", addType);
		intent.putExtra("init_user", initUser);
		intent.putExtra("add_email_type", 65280);
		intent.putExtra("add_email", 255);
		intent.putExtra("add_mobile_type", 65280);
		intent.putExtra("client_auth_from", "YOUR_CLIENT_AUTH_FROM");
		intent.putExtra("client_auth_sign_key", "YOUR_CLIENT_AUTH_SIGN_KEY");
		intent.putExtra("client_auth_crypt_key", "YOUR_CLIENT_AUTH_CRYPT_KEY");
	}

	@Override
	public final void onLoginOther() {
		Intent intent = new Intent(this, CallBuildinLogActivity.class);
		putAccountExtras(intent, 65280, "");
		startActivity(intent);
		finish();
	}

	@Override
	public final void onRegister() {
		Intent intent = new Intent(this, CallBuildinLogActivity.class);
		putAccountExtras(intent, 255, "");
		startActivity(intent);
		finish();
	}

	@Override
	public void returnSelectedAccount(QihooAccount currentAccount) {
		super.returnSelectedAccount(currentAccount);
	}
	
}
