/*
 * Shows a list of accounts for the user to pick one, and returns the choice to the caller.
 * onCreate sets the layout, then loadAccounts takes accounts from the getAccounts hook or, failing
 * that, from the "accounts" intent extra, and passes them to showAccounts. showAccounts binds them
 * to the list through the adapter, and bindButtons wires the two buttons. A chosen account comes
 * back through returnSelectedAccount, which sets the result and closes the activity.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qihoo360.accounts.QihooAccount;

import unnamed.LayoutIds;
import unnamed.SelectAccountAddListener;
import unnamed.SelectAccountDoneListener;
import unnamed.AccountListAdapter;
import unnamed.IdRes;

public abstract class SelectAccountActivity extends Activity {
    private AccountListAdapter adapter;

    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);

        setContentView(LayoutIds.qihoo_accounts_select_account_activity);

        loadAccounts();
        bindButtons();
    }
    
    private void loadAccounts() {
        QihooAccount[] ret = getAccounts();
        // This is the fallback when the subclass hook yields null or an empty array; if the extra
        // is also absent, ret stays null or empty.
        if (ret == null || ret.length <= 0) {
            Parcelable[] arrays = getIntent().getParcelableArrayExtra("accounts");
            if (arrays != null) {
                ret = new QihooAccount[arrays.length];
                for (int i = 0; i < arrays.length; i++) {
                    // Every element of the extra must be a QihooAccount, or the cast throws
                    // ClassCastException.
                    ret[i] = (QihooAccount) arrays[i];
                }
            }
        }

        showAccounts(ret);
    }

    private void bindButtons() {
        final Button loginOtherBtn = (Button) findViewById(IdRes.login_other_bt);
        loginOtherBtn.setOnClickListener(new SelectAccountDoneListener(this));

        final Button registerBtn = (Button) findViewById(IdRes.register_bt);
        registerBtn.setOnClickListener(new SelectAccountAddListener(this));
    }

    private void showAccounts(QihooAccount[] accounts) {
        final ListView listView = (ListView) findViewById(IdRes.select_account_list);
        // With three or more accounts the list gets weight 1 at its current width and height, so
        // it fills the leftover space of its LinearLayout parent; with two accounts the original
        // params stay.
        if ((accounts != null) && (accounts.length >= 3)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(listView.getLayoutParams().width, listView
                    .getLayoutParams().height, 1);
            listView.setLayoutParams(lp);
        }
        listView.setVisibility(View.VISIBLE);

        adapter = new AccountListAdapter(this, accounts);
        listView.setAdapter(adapter);
        // The adapter also serves as the item click listener, so it handles the taps on its rows.
        listView.setOnItemClickListener(adapter);
    }

    /**
     * Subclass hook; the default null makes loadAccounts read the intent extra instead.
     */
    protected QihooAccount[] getAccounts(){
        return null;
    }
    
    public abstract void onLoginOther();
    public abstract void onRegister();

    public void returnSelectedAccount(QihooAccount account) {
        final Intent i = new Intent();
        i.putExtra("selected_account", account);
        // Result code 1 carries the account under the "selected_account" extra.
        setResult(1, i);

        finish();
    }
}
