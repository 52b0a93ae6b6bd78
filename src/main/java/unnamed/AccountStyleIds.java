/*
 * Static int fields mirror Android style resource IDs from R.style for the account UI: the top
 * navigation bar, text roles, primary, secondary and link buttons, input fields with their
 * show-password and delete buttons, and dialogs. Each field copies the R.style entry of the same
 * name.
 */
package unnamed;

/**
 * Only public static final ints; the R.style name on each right-hand side must exist in the style
 * resources.
 */
public final class AccountStyleIds {
	// 顶部导航title的style
	public static final int qihoo_accounts_top_title_style = R.style.qihoo_accounts_top_title_style;

	// 顶部导航title文本的style
	public static final int qihoo_accounts_top_title_text_style = R.style.qihoo_accounts_top_title_text_style;

	// 顶部导航返回按钮的style
	public static final int qihoo_accounts_top_title_back_style = R.style.qihoo_accounts_top_title_back_style;

	// 注释文字的style
	public static final int qihoo_accounts_note_text_style = R.style.qihoo_accounts_note_text_style;

	// 提示文本的style
	public static final int qihoo_accounts_tip_text_style = R.style.qihoo_accounts_tip_text_style;

	// 账号文本的style
	public static final int qihoo_accounts_account_text_style = R.style.qihoo_accounts_account_text_style;

	// 主按钮的style
	public static final int qihoo_accounts_main_btn_style = R.style.qihoo_accounts_main_btn_style;

	// 次要按钮的style
	public static final int qihoo_accounts_second_btn_style = R.style.qihoo_accounts_second_btn_style;

	// 点击后跳转按钮style
	public static final int qihoo_accounts_link_btn_style = R.style.qihoo_accounts_link_btn_style;

	// 密码输入之后是否显示密码的按钮的style
	public static final int qihoo_accounts_input_show_btn_style = R.style.qihoo_accounts_input_show_btn_style;

	// 输入文本框后用户名删除按钮的style
	public static final int qihoo_accounts_input_delete_btn_style = R.style.qihoo_accounts_input_delete_btn_style;

	// 输入文本框的style
	public static final int qihoo_accounts_input_text_style = R.style.qihoo_accounts_input_text_style;

	// 密码输入文本框的style
	public static final int qihoo_accounts_pwd_input_text_style = R.style.qihoo_accounts_pwd_input_text_style;

	// 弹出框style
	public static final int qihoo_accounts_dialog_style = R.style.qihoo_accounts_dialog_style;

	// 退出弹出框style
	public static final int qihoo_accounts_dialog_exit_style = R.style.qihoo_accounts_dialog_exit_style;

}
