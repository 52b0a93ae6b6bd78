/*
 * Static int fields mirror Android string resource IDs from R.string for the account screens. The
 * comments group them into account selection, password visibility, image captcha, WebView titles,
 * login, SMS and email registration, input validation, progress and error dialogs, and password
 * recovery. Each field is assigned from the R.string entry of the same name, so it holds the same
 * ID. It can be passed anywhere a string resource ID is expected, such as Context.getString.
 * Several messages are split into _first and _last halves, and callers have to fetch both IDs of a
 * pair.
 */
package unnamed;

/**
 * Has no methods or instance state, and every member is a public static final int, so fields are
 * read by class reference. Renaming a field here does not rename the resource: the right-hand
 * R.string name must still match an entry in the string resources or the build fails. Each
 * validation rule (empty, contains a space, too short, too long, all same characters, consecutive
 * run, weak) has its own ID, so a failed check can be reported with a message specific to that
 * rule.
 */
public final class AccountStringIds {
	// 选择账号界面字符串ID
	public static final int qihoo_account_select_account_loginother = R.string.qihoo_account_select_account_loginother;
	/**
	 * Note for the account selection screen when there is no account; this field and the two below
	 * it belong to the selection-screen group and carry no comments of their own.
	 */
	public static final int qihoo_account_select_account_no_account_note = R.string.qihoo_account_select_account_no_account_note;
	/**
	 * Register entry on the account selection screen.
	 */
	public static final int qihoo_account_select_account_register = R.string.qihoo_account_select_account_register;
	/**
	 * Title of the account selection screen.
	 */
	public static final int qihoo_account_select_account_title = R.string.qihoo_account_select_account_title;

	// 显示密码文字的字符串ID
	public static final int qihoo_accounts_show_password = R.string.qihoo_accounts_show_password;

	// 点击后隐藏密码的字符串ID
	public static final int qihoo_accounts_hide_password = R.string.qihoo_accounts_hide_password;

	// 验证码输入框的提示信息文字的字符串ID
	public static final int qihoo_accounts_image_captcha_hint = R.string.qihoo_accounts_image_captcha_hint;

	// 验证码为空的提示文字的字符串ID
	public static final int qihoo_accounts_image_captcha_null = R.string.qihoo_accounts_image_captcha_null;

	// 验证码不正确的提示文字的字符串ID
	public static final int qihoo_accounts_image_captcha_error = R.string.qihoo_accounts_image_captcha_error;

	// WebView关闭按钮字符串ID
	public static final int qihoo_accounts_webview_close = R.string.qihoo_accounts_webview_close;

	// 找回密码url界面标题字符串ID
	public static final int qihoo_accounts_webview_findpwd = R.string.qihoo_accounts_webview_findpwd;

	// 协议界面标题字符串ID
	public static final int qihoo_accounts_webview_lisence = R.string.qihoo_accounts_webview_lisence;

	// 切肤找回密码url界面标题字符串ID
	public static final int qihoo_accounts_webview_findpwd_skin = R.string.qihoo_accounts_webview_findpwd_skin;


	// 登录界面
	// 登录界面顶部标题字符串ID
	public static final int qihoo_accounts_login_top_title = R.string.qihoo_accounts_login_top_title;

	// 登录界面获取用户名的提示信息字符串ID
	public static final int qihoo_accounts_login_account_hint = R.string.qihoo_accounts_login_account_hint;

	// 登录界面获取密码提示文字字符串ID
	public static final int qihoo_accounts_login_password_hint = R.string.qihoo_accounts_login_password_hint;

	// 登录界面忘记密码文字字符串ID
	public static final int qihoo_accounts_login_forget_password = R.string.qihoo_accounts_login_forget_password;

	// 登录界面快速注册文字字符串ID
	public static final int qihoo_accounts_login_quick_register = R.string.qihoo_accounts_login_quick_register;

	// 登录界面登录按钮字符串ID
	public static final int qihoo_accounts_login_btn_text = R.string.qihoo_accounts_login_btn_text;

	// 登录按钮验证码提示字符串ID
	public static final int qihoo_accounts_login_error_captcha = R.string.qihoo_accounts_login_error_captcha;

	// 登录时邮箱未激活
	public static final int qihoo_accounts_login_error_active_email = R.string.qihoo_accounts_login_error_active_email;

	// 登录时密码错误前半部分提示语
	public static final int qihoo_accounts_login_pwd_error_first = R.string.qihoo_accounts_login_pwd_error_first;
	// 登录时密码错误后半部分提示语
	public static final int qihoo_accounts_login_pwd_error_last = R.string.qihoo_accounts_login_pwd_error_last;


	// 注册界面
	// 注册界面顶部标题字符串ID
	public static final int qihoo_accounts_register_top_title = R.string.qihoo_accounts_register_top_title;

	// 注册界面选择其他方式注册文字字符串ID
	public static final int qihoo_accounts_register_other = R.string.qihoo_accounts_register_other;

	// 注册界面选择手机号注册文字字符串ID
	public static final int qihoo_accounts_register_phone = R.string.qihoo_accounts_register_phone;

	// 注册界面选择邮箱注册文字字符串ID
	public static final int qihoo_accounts_register_email = R.string.qihoo_accounts_register_email;

	// 注册界面阅读并接受协议提示文字字符串ID
	public static final int qihoo_accounts_register_license = R.string.qihoo_accounts_register_license;

	// 注册界面未接受协议的错误提示文字字符串ID
	public static final int qihoo_accounts_register_error_license = R.string.qihoo_accounts_register_error_license;

	// 查看协议文字字符串ID
	public static final int qihoo_accounts_auto_read_license = R.string.qihoo_accounts_auto_read_license;

	// 注册界面注册按钮文字字符串ID
	public static final int qihoo_accounts_register_btn_text = R.string.qihoo_accounts_register_btn_text;

	// 注册界面获取密码提示文字字符串ID
	public static final int qihoo_accounts_register_password_hint = R.string.qihoo_accounts_register_password_hint;

	// 上行短信注册提示语前半部分
	public static final int qihoo_accounts_register_up_sms_tips_first = R.string.qihoo_accounts_register_up_sms_tips_first;
	// 上行短信注册提示语后半部分
	public static final int qihoo_accounts_register_up_sms_tips_last = R.string.qihoo_accounts_register_up_sms_tips_last;

	// 上行短信注册提示语
	public static final int qihoo_accounts_register_up_sms_tips = R.string.qihoo_accounts_register_up_sms_tips;

	// 上行短信免费注册提示语
	public static final int qihoo_accounts_register_up_sms_free_text = R.string.qihoo_accounts_register_up_sms_free_text;


	// 下行短信注册界面账号输入提示字符串ID
	public static final int qihoo_accounts_register_down_sms_account_hint = R.string.qihoo_accounts_register_down_sms_account_hint;

	// 下行短信注册界面短信校验码提示字符串ID
	public static final int qihoo_accounts_register_down_sms_captcha_hint = R.string.qihoo_accounts_register_down_sms_captcha_hint;

	// 下行短信注册界面您的手机前半部分提示字符串ID
	public static final int qihoo_accounts_register_down_sms_captcha_your_phone = R.string.qihoo_accounts_register_down_sms_captcha_your_phone;

	// 下行短信注册界面发送后XXs后重新获取前半部分提示字符串ID
	public static final int qihoo_accounts_register_down_sms_captcha_send_time_first = R.string.qihoo_accounts_register_down_sms_captcha_send_time_first;

	// 下行短信注册界面发送后XXs后重新获取后半部分提示字符串ID
	public static final int qihoo_accounts_register_down_sms_captcha_send_time_last = R.string.qihoo_accounts_register_down_sms_captcha_send_time_last;

	// 下行短信注册界面发送按钮文字字符串ID
	public static final int qihoo_accounts_register_down_sms_captcha_send_click = R.string.qihoo_accounts_register_down_sms_captcha_send_click;

	// 获取邮箱注册界面获取帐号提示字符串ID
	public static final int qihoo_accounts_register_email_account_hint = R.string.qihoo_accounts_register_email_account_hint;

	// 邮箱注册界面邮箱注册的提示信息字符串ID
	public static final int qihoo_accounts_register_email_tips = R.string.qihoo_accounts_register_email_tips;

	// 邮箱注册界面激活提示信息字符串ID
	public static final int qihoo_accounts_register_email_active_tips = R.string.qihoo_accounts_register_email_active_tips;

	// 邮箱注册界面确定获取页面文字信息字符串ID
	public static final int qihoo_accounts_register_email_commit = R.string.qihoo_accounts_register_email_commit;


	// 合法性校验
	// 电话为空字符串ID
	public static final int qihoo_accounts_valid_phone_error_null = R.string.qihoo_accounts_valid_phone_error_null;

	// 电话含空格字符串ID
	public static final int qihoo_accounts_valid_phone_error_blankspace = R.string.qihoo_accounts_valid_phone_error_blankspace;

	// 电话不是电话号码字符串ID
	public static final int qihoo_accounts_valid_phone_error_no_number = R.string.qihoo_accounts_valid_phone_error_no_number;

	// 邮箱为空字符串ID
	public static final int qihoo_accounts_valid_email_error_null = R.string.qihoo_accounts_valid_email_error_null;

	// 邮箱含空格字符串ID
	public static final int qihoo_accounts_valid_email_error_blankspace = R.string.qihoo_accounts_valid_email_error_blankspace;

	// 邮箱不合法字符串ID
	public static final int qihoo_accounts_valid_email_error_no_email = R.string.qihoo_accounts_valid_email_error_no_email;

	// 密码为空字符串ID
	public static final int qihoo_accounts_valid_password_error_null = R.string.qihoo_accounts_valid_password_error_null;

	// 密码含有空格字符串ID
	public static final int qihoo_accounts_valid_password_error_blankspace = R.string.qihoo_accounts_valid_password_error_blankspace;

	// 密码过短字符串ID
	public static final int qihoo_accounts_valid_password_error_length_short = R.string.qihoo_accounts_valid_password_error_length_short;

	// 密码过长字符串ID
	public static final int qihoo_accounts_valid_password_error_length_long = R.string.qihoo_accounts_valid_password_error_length_long;

	// 密码不合法字符串ID
	public static final int qihoo_accounts_valid_password_error_chinese = R.string.qihoo_accounts_valid_password_error_chinese;

	// 密码字符完全一样字符串ID
	public static final int qihoo_accounts_valid_password_error_samechars = R.string.qihoo_accounts_valid_password_error_samechars;

	// 密码连续字串字符串ID
	public static final int qihoo_accounts_valid_password_error_continuous = R.string.qihoo_accounts_valid_password_error_continuous;

	// 密码是弱密码字符串ID
	public static final int qihoo_accounts_valid_password_error_weak = R.string.qihoo_accounts_valid_password_error_weak;

	// 用户名不能为空字符串ID
	public static final int qihoo_accounts_valid_login_error_empty_username = R.string.qihoo_accounts_valid_login_error_empty_username;


	// 弹出框
	// 登录中状态弹出字符串信息ID
	public static final int qihoo_accounts_dialog_doing_login = R.string.qihoo_accounts_dialog_doing_login;

	// 注册状态弹出字符串信息ID
	public static final int qihoo_accounts_dialog_doing_register = R.string.qihoo_accounts_dialog_doing_register;
	/**
	 * Progress-dialog text for a submit in progress, listed with the login, register, send, resend
	 * and loading progress strings.
	 */
	public static final int qihoo_accounts_dialog_doing_commit = R.string.qihoo_accounts_dialog_doing_commit;
	// 发送中弹出字符串信息ID
	public static final int qihoo_accounts_dialog_doing_send = R.string.qihoo_accounts_dialog_doing_send;

	// 重新获取中弹出字符串信息ID
	public static final int qihoo_accounts_dialog_doing_send_again = R.string.qihoo_accounts_dialog_doing_send_again;

	// 加载中状态弹出字符串信息ID
	public static final int qihoo_accounts_dialog_doing_loading = R.string.qihoo_accounts_dialog_doing_loading;

	// 登录失败弹出字符串信息ID
	public static final int qihoo_accounts_dialog_error_login_title = R.string.qihoo_accounts_dialog_error_login_title;

	// 注册失败弹出字符串信息ID
	public static final int qihoo_accounts_dialog_error_reg_title = R.string.qihoo_accounts_dialog_error_reg_title;

	// 注册账号激活失败弹出字符串信息ID
	public static final int qihoo_accounts_dialog_error_active_title = R.string.qihoo_accounts_dialog_error_active_title;

	// 确认按钮信息ID
	public static final int qihoo_accounts_dialog_error_btn_confirm = R.string.qihoo_accounts_dialog_error_btn_confirm;

	// 取消按钮信息ID
	public static final int qihoo_accounts_dialog_error_btn_cancel = R.string.qihoo_accounts_dialog_error_btn_cancel;

	// 取消注册按钮信息ID
	public static final int qihoo_accounts_dialog_error_btn_cancel_reg = R.string.qihoo_accounts_dialog_error_btn_cancel_reg;

	// 确认注册按钮信息ID
	public static final int qihoo_accounts_dialog_error_btn_confirm_reg = R.string.qihoo_accounts_dialog_error_btn_confirm_reg;

	// 取消等待激活信息ID
	public static final int qihoo_accounts_dialog_error_btn_cancel_active = R.string.qihoo_accounts_dialog_error_btn_cancel_active;

	// 确认等待激活信息ID
	public static final int qihoo_accounts_dialog_error_btn_confirm_active = R.string.qihoo_accounts_dialog_error_btn_confirm_active;

	// 取消等待登录激活信息ID
	public static final int qihoo_accounts_dialog_error_btn_cancel_login_active = R.string.qihoo_accounts_dialog_error_btn_cancel_login_active;

	// 确认等待登录激活信息ID
	public static final int qihoo_accounts_dialog_error_btn_confirm_login_active = R.string.qihoo_accounts_dialog_error_btn_confirm_login_active;

	// 默认错误信息ID
	public static final int qihoo_accounts_dialog_error_message_default = R.string.qihoo_accounts_dialog_error_message_default;

	// 注册电话错误前半部分提示语
	public static final int qihoo_accounts_dialog_error_reg_mobile_message_default_first = R.string.qihoo_accounts_dialog_error_reg_mobile_message_default_first;

	// 注册邮箱错误前半部分提示语
	public static final int qihoo_accounts_dialog_error_reg_email_message_default_first = R.string.qihoo_accounts_dialog_error_reg_email_message_default_first;

	// 注册错误后半部分提示语
	public static final int qihoo_accounts_dialog_error_reg_message_default_last = R.string.qihoo_accounts_dialog_error_reg_message_default_last;

	// 登录错误信息默认提示语
	public static final int qihoo_accounts_dialog_error_login_message_default = R.string.qihoo_accounts_dialog_error_login_message_default;

	// 登录账号未激活验证信息ID
	public static final int qihoo_accounts_dialog_error_message_active = R.string.qihoo_accounts_dialog_error_message_active;

	// 上行短信注册无法发送时字符串信息
	public static final int qihoo_accounts_dialog_error_up_reg_cannot_send = R.string.qihoo_accounts_dialog_error_up_reg_cannot_send;

	// 网络不可用时字符串信息
	public static final int qihoo_accounts_dialog_error_no_network = R.string.qihoo_accounts_dialog_error_no_network;

	// 不在有效期字符串信息
	public static final int qihoo_accounts_dialog_error_out_of_valid_time = R.string.qihoo_accounts_dialog_error_out_of_valid_time;

	// 数据无效字符串信息
	public static final int qihoo_accounts_dialog_error_bad_data = R.string.qihoo_accounts_dialog_error_bad_data;

	// 验证码不能为空字符串信息
	public static final int qihoo_accounts_dialog_error_empty_captcha = R.string.qihoo_accounts_dialog_error_empty_captcha;

	// 无效的验证码字符串信息
	public static final int qihoo_accounts_dialog_error_no_captcha = R.string.qihoo_accounts_dialog_error_no_captcha;

	// SSL异常字符串信息
	public static final int qihoo_accounts_dialog_error_ssl_exception = R.string.qihoo_accounts_dialog_error_ssl_exception;

	// 数据传输出错
	public static final int qihoo_accounts_dialog_error_trans_data = R.string.qihoo_accounts_dialog_error_trans_data;

	// 连接超时字符串信息
	public static final int qihoo_accounts_dialog_error_connect_timeout = R.string.qihoo_accounts_dialog_error_connect_timeout;

	// 传输超时
	public static final int qihoo_accounts_dialog_error_trans_timeout = R.string.qihoo_accounts_dialog_error_trans_timeout;

	// HTTP出错
	public static final int qihoo_accounts_dialog_error_http_error = R.string.qihoo_accounts_dialog_error_http_error;

	// 重新获取验证码错误信息ID
	public static final int qihoo_accounts_dialog_error_send_again_message_default = R.string.qihoo_accounts_dialog_error_send_again_message_default;

	// 提交验证码错误信息ID
	public static final int qihoo_accounts_dialog_error_commit_captcha_message_default = R.string.qihoo_accounts_dialog_error_commit_captcha_message_default;


	// 找回密码
	// 手机找回密码标题文字字符串ID
	public static final int qihoo_accounts_findpwd_by_mobile_title = R.string.qihoo_accounts_findpwd_by_mobile_title;

	// 下一步按钮文字字符串ID
	public static final int qihoo_accounts_findpwd_by_mobile_next = R.string.qihoo_accounts_findpwd_by_mobile_next;

	// 保存按钮文字字符串ID
	public static final int qihoo_accounts_findpwd_by_mobile_save = R.string.qihoo_accounts_findpwd_by_mobile_save;


	// 使用其他方式找回密码文字字符串ID
	public static final int qihoo_accounts_findpwd_by_other = R.string.qihoo_accounts_findpwd_by_other;


	// 用户输入手机不合法字符串信息
	public static final int qihoo_accounts_findpwd_valid_phone = R.string.qihoo_accounts_findpwd_valid_phone;


}
