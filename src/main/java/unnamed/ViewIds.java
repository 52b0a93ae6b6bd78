package unnamed;

/**
 * Each constant copies the matching R.id value, for the account activities of com.qihoo360.accounts.ui.a.
 */
public final class ViewIds {
	public static final int login_other_bt = R.id.login_other_bt;
	public static final int qihoo_accounts_webview_top_title = R.id.qihoo_accounts_webview_top_title;
	public static final int register_bt = R.id.register_bt;
	public static final int select_account_list = R.id.select_account_list;
	public static final int select_item_username_textview = R.id.select_item_username_textview;
	public static final int web_view = R.id.web_view;
	public static final int webview_rotate_image = R.id.webview_rotate_image;
	public static final int webview_top_back = R.id.webview_top_back;
	public static final int webview_top_close = R.id.webview_top_close;
}
