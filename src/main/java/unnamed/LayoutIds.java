/*
 * Gathers the R.layout IDs of the account screens (login, add account, select account, e-mail and
 * SMS registration, web view) under one class.
 */
package unnamed;

/**
 * Each constant copies the matching R.layout value, so these are layout resource IDs.
 */
public final class LayoutIds {
	/**
	 * Each field is set from its R.layout counterpart of the same name, so a layout renamed in
	 * resources must be renamed here too or the build fails.
	 */
	public static final int qihoo_accounts_add_account_activity = R.layout.qihoo_accounts_add_account_activity;
	public static final int qihoo_accounts_login_activity = R.layout.qihoo_accounts_login_activity;
	public static final int qihoo_accounts_qaet_item = R.layout.qihoo_accounts_qaet_item;
	public static final int qihoo_accounts_register_down_sms_view = R.layout.qihoo_accounts_register_down_sms_view;
	public static final int qihoo_accounts_register_email_view = R.layout.qihoo_accounts_register_email_view;
	public static final int qihoo_accounts_register_up_sms_view = R.layout.qihoo_accounts_register_up_sms_view;
	public static final int qihoo_accounts_select_account_activity = R.layout.qihoo_accounts_select_account_activity;
	public static final int qihoo_accounts_select_account_item = R.layout.qihoo_accounts_select_account_item;
	public static final int qihoo_accounts_ui_add_account_activity = R.layout.qihoo_accounts_ui_add_account_activity;
	public static final int qihoo_accounts_webview_activity = R.layout.qihoo_accounts_webview_activity;
}
