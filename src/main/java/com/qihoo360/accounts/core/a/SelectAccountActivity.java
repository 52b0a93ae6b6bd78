/*
 * Shows a list of accounts for the user to pick from, with cancel and confirm buttons. When the
 * Intent carries all three of from, sign_key and crypt_key, a QihooAccountManager is built from
 * them. Otherwise the "accounts" Parcelable array is shown directly, or a no-account note when it
 * is absent. The confirm button starts disabled, and other classes change its state and the
 * selection flag through the static accessors. On resume, the reload runnable is posted once a
 * manager exists and a selection has been recorded.
 */
package com.qihoo360.accounts.core.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;

import unnamed.ColorIds;
import unnamed.IdRes;
import unnamed.LayoutIds;
import unnamed.QihooAccountManager;
import unnamed.ReloadRunnable;
import unnamed.SelectAccountAdapter;
import unnamed.SelectAccountCancelListener;
import unnamed.SelectAccountConfirmListener;
import unnamed.SelectAccountListener;
import unnamed.ServiceListener;

public class SelectAccountActivity extends Activity {

	private TextView mConfirmView;

	private SelectAccountAdapter mAdapter;

	private QihooAccountManager mAm;

	/**
	 * False until setHasSelection sets it; onResume posts a reload only when it is true.
	 */
	private boolean mHasSelection = false;

	private final ServiceListener mAmListener = new SelectAccountListener(this);

	private final Runnable mReloadRunnable = new ReloadRunnable(this);

	private final View.OnClickListener mConfirmListener = new SelectAccountConfirmListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.qihoo_accounts_select_account_activity);

		((TextView) findViewById(IdRes.select_bottom_cancel_textview)).setOnClickListener(new SelectAccountCancelListener(this));

		mConfirmView = ((TextView) findViewById(IdRes.select_bottom_confirm_textview));
		mConfirmView.setOnClickListener(mConfirmListener);

		// Confirm stays disabled until updateConfirmEnabled is called from outside.
		setConfirmEnabled(false);

		// with client auth extras, load accounts through the account manager; otherwise show the passed accounts
		Intent intent = getIntent();
		String initFrom = intent.getStringExtra("from");
		String initSignKey = intent.getStringExtra("sign_key");
		String initCryptKey = intent.getStringExtra("crypt_key");


		// All three values are required; if any one is null, the passed account array is used
		// instead.
		if (initFrom != null && initSignKey != null && initCryptKey != null) {
			mAm = new QihooAccountManager(this, mAmListener, getMainLooper(), initFrom, initSignKey, initCryptKey);
		} else {
			Parcelable[] accounts = getIntent().getParcelableArrayExtra("accounts");
			if (accounts != null) {
				// getParcelableArrayExtra returns Parcelable[], which cannot be cast to
				// QihooAccount[] as a whole, so each element is cast and copied one at a time.
				QihooAccount[] accounts0 = new QihooAccount[accounts.length];
				for (int i = 0; i < accounts.length; i++) {
					accounts0[i] = (QihooAccount) accounts[i];
				}
				showAccounts(accounts0);
			} else {
				showNoAccount();
			}
		}

	}

	/**
	 * A null or empty array falls back to the no-account view, so the list is never shown empty.
	 */
	private void showAccounts(final QihooAccount[] accounts) {
		if (accounts != null && accounts.length > 0) {

			final ListView list = (ListView) findViewById(IdRes.select_account_list);
			list.setVisibility(View.VISIBLE);

			mAdapter = new SelectAccountAdapter(this, accounts);

			list.setAdapter(mAdapter);

			// The adapter also serves as the list's item click listener.
			list.setOnItemClickListener(mAdapter);
		} else {
			showNoAccount();
		}
	}

	/**
	 * Detaches the adapter and hides the list so that only the no-account note remains visible.
	 */
	private void showNoAccount() {
		final ListView list = (ListView) findViewById(IdRes.select_account_list);

		list.setAdapter(null);

		list.setVisibility(View.GONE);

		((TextView) findViewById(IdRes.select_no_account_note_text)).setVisibility(View.VISIBLE);
	}

	private void setConfirmEnabled(boolean enable) {
		// Text colour and enabled state are changed together so the disabled look matches the
		// disabled behaviour.
		final int colorId = enable ? ColorIds.qihoo_accounts_top_title_text : ColorIds.qihoo_accounts_select_account_disable_text_color;

		mConfirmView.setTextColor(getResources().getColor(colorId));
		mConfirmView.setEnabled(enable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAm != null) {
			mAm.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAm != null && mHasSelection) {
			// Posting to the view's queue runs the reload on the main thread after the resume work
			// has finished.
			mConfirmView.post(mReloadRunnable);
		}
	}

	// Accessors used by the listener classes

	public static Runnable getReloadRunnable(SelectAccountActivity activity) {
		return activity.mReloadRunnable;
	}

	public static void displayAccounts(SelectAccountActivity activity, QihooAccount[] accounts) {
		activity.showAccounts(accounts);
	}

	public static boolean setHasSelection(SelectAccountActivity activity, boolean hasSelection) {
		activity.mHasSelection = hasSelection;
		return hasSelection;
	}

	public static TextView getConfirmView(SelectAccountActivity activity) {
		return activity.mConfirmView;
	}

	public static void updateConfirmEnabled(SelectAccountActivity activity, boolean enable) {
		activity.setConfirmEnabled(enable);
	}

	public static void displayNoAccount(SelectAccountActivity activity) {
		activity.showNoAccount();
	}

	public static QihooAccountManager getAccountManager(SelectAccountActivity activity) {
		return activity.mAm;
	}

	public static SelectAccountAdapter getAdapter(SelectAccountActivity activity) {
		return activity.mAdapter;
	}

}
