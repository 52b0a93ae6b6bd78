/*
 * A LinearLayout form for the second step of SMS registration, where the user enters the code
 * received by SMS, submits it, or asks for it to be sent again. Both requests reuse the
 * DownSmsRegister held by the RegisterDownSmsView that the container's getSubmitButton returns, so
 * they depend on that first step having created it. Each request sets its own busy flag and opens
 * a countdown loading dialog before calling out. Listener and callback objects are built with this
 * view as argument, and the public static methods at the bottom give code outside the class access
 * to the private fields, busy flags and dialog actions.
 */
package com.qihoo360.accounts.core.v;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.AccountStateCallback;
import unnamed.CaptchaCountdown;
import unnamed.DialogListener;
import unnamed.DownSmsCaptchaLayoutTouchListener;
import unnamed.DownSmsCaptchaRegisterCallback;
import unnamed.DownSmsCaptchaRegisterProgressListener;
import unnamed.DownSmsCaptchaSendCallback;
import unnamed.DownSmsCaptchaSendProgressListener;
import unnamed.DownSmsCaptchaTextWatcher;
import unnamed.DownSmsRegister;
import unnamed.IdRes;
import unnamed.LoginUtil;
import unnamed.TokenInfo;
import unnamed.ViewHost;

/**
 * 短信注册 - 录入验证码页面
 */
public class RegisterDownSmsCaptchaView extends LinearLayout implements View.OnClickListener {
	
	// 上下文 
	private Context mContext;
	// 依赖Container
	private ViewHost mContainer;
	
	// 注册验证码
	private EditText captchaText;
	private Button deleteButton;
	
	// 注册
	private CaptchaCountdown registerProgress;
	private Dialog registerDialog;
	
	private CaptchaCountdown sendProgress;
	private Dialog sendErrorDialog;
	
	// 请求状态
	private boolean registering;
	private boolean sending;
	
	public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * submitCaptcha and sendCaptchaAgain dereference mContainer, so this must be called before any
	 * of the buttons is pressed.
	 */
	public final void setContainer(ViewHost container) {
		mContainer = container;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initContext();
		// addCaptchaWatcher uses captchaText, which initView sets, so this order must be kept.
		initView();
		addCaptchaWatcher();
	}

	private void initContext() {
		// 初始化上下文
		mContext = getContext();
	}
	
	private void addCaptchaWatcher() {
		// addTextChangedListener adds rather than replaces, so calling this a second time would
		// attach a second watcher.
		captchaText.addTextChangedListener(new DownSmsCaptchaTextWatcher(this));
	}
	
	/**
	 * 提交验证码
	 */
	private final void submitCaptcha() {
		// The keyboard is hidden before the busy check, so a repeated tap still closes it while a
		// request is pending.
		LoginUtil.hideSoftInput(mContext, captchaText);
		if (registering) {
			return;
		}
		
		final String captcha = captchaText.getText().toString();
		// A failed check returns before the busy flag is set, so the user can correct the code and
		// tap again.
		if (!LoginUtil.checkCaptcha(mContext, captcha)) {
			return;
		}
		
		// requesting
		registering = true;
		// From here registering stays true until something calls setRegistering, and any tap in
		// the meantime returns at the check above.
		registerProgress = LoginUtil.showLoadingDialog(mContext, 3);
		// registerListener is a field initialiser, so it already exists by the time this runs.
		registerProgress.setCountdownListener(registerListener);
		
		// 提交校验
		DownSmsRegister p = ((RegisterDownSmsView) mContainer.getSubmitButton()).getDownSmsRegister();
		// The cast reaches the register object created by RegisterDownSmsView.submitRegister; it
		// is null until that has run, and then no request is sent. setListener redirects its
		// results from the first view's callback to this view's.
		if (p != null) {
			p.setListener(downSmsRegisterListener);
			p.registerWithCaptcha(captcha);
		}
	}
	
	/**
	 * 重新获取验证码
	 */
	private void sendCaptchaAgain() {
		LoginUtil.hideSoftInput(mContext, captchaText);
		if (sending) {
			return;
		}
		
		// Requesting
		sending = true;
		// The send flow passes 4 here and to showErrorDialog, while the register flow passes 3 to
		// both.
		sendProgress = LoginUtil.showLoadingDialog(mContext, 4);
		sendProgress.setCountdownListener(sendListener);
		
		DownSmsRegister p = ((RegisterDownSmsView) mContainer.getSubmitButton()).getDownSmsRegister();
		String phone = ((RegisterDownSmsView) mContainer.getSubmitButton()).getPhone();
		String psw = ((RegisterDownSmsView) mContainer.getSubmitButton()).getPsw();
		// TextUtils.isEmpty is true for null or length 0, so the resend happens only when a
		// register object exists and the first view still holds a phone number and a password.
		if (p != null && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw)) {
			p.setListener(downSmsSendListener);
			// The third argument is true here, while the first step's submitRegister passes false.
			p.register(phone, psw, true);
		}
	}
	
	private final void dismissRegisterDialog() {
		LoginUtil.dismissDialog(mContext, registerDialog);
	}
	
	private final void dismissSendProgress() {
		LoginUtil.dismissDialog(mContext, sendProgress);
	}
	
	private final void dismissSendErrorDialog() {
		LoginUtil.dismissDialog(mContext, sendErrorDialog);
	}
	
	private final void showRegisterDialog(int type, int code, String msg) {
		// This view is passed as the dialog's listener, and onClick handles the
		// add_accounts_dialog_error_ok_btn id.
		registerDialog = LoginUtil.showErrorDialog(mContext, this, 3, type, code, msg);
	}
	
	private final void showSendDialog(int type, int code, String msg) {
		sendErrorDialog = LoginUtil.showErrorDialog(mContext, this, 4, type, code, msg);
	}
	
	private final void notifyRegisterSuccess(TokenInfo result) {
		// LoginUtil processes the token before the container's login callback receives it.
		LoginUtil.handleLoginResult(mContext, result);
		mContainer.getLoginCallback().onResult(result);
	}

	private final DialogListener registerListener = new DownSmsCaptchaRegisterProgressListener(this);
	
	private final DialogListener sendListener = new DownSmsCaptchaSendProgressListener(this);

	private final AccountStateCallback downSmsRegisterListener = new DownSmsCaptchaRegisterCallback(this);
	
	private final AccountStateCallback downSmsSendListener = new DownSmsCaptchaSendCallback(this);
	
	private void initView() {
		captchaText = (EditText) findViewById(IdRes.register_down_sms_captcha_text);
		deleteButton = (Button) findViewById(IdRes.register_down_sms_captcha_delete);
		deleteButton.setOnClickListener(this);
		findViewById(IdRes.register_down_sms_captcha_commit).setOnClickListener(this);
		findViewById(IdRes.register_down_sms_captcha_send_again).setOnClickListener(this);
		
		RelativeLayout layout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_captcha_layout);
		// The touch listener covers the whole captcha row and receives this view.
		layout.setOnTouchListener(new DownSmsCaptchaLayoutTouchListener(this));
	}

	/**
	 * Close all progress and error dialogs
	 */
	public final void cancelAll() {
		// The busy flags registering and sending are not reset here.
		LoginUtil.closeDialog(registerProgress);
		LoginUtil.closeDialog(registerDialog);
		LoginUtil.closeDialog(sendProgress);
		LoginUtil.closeDialog(sendErrorDialog);
	}

	public final void dismissRegisterProgress() {
		LoginUtil.dismissDialog(mContext, registerProgress);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.register_down_sms_captcha_delete) {
			captchaText.setText(null);
			LoginUtil.requestFocus(captchaText);
			LoginUtil.showSoftInput(mContext, captchaText);
		} else if (id == IdRes.register_down_sms_captcha_commit) {
			submitCaptcha();
		} else if (id == IdRes.register_down_sms_captcha_send_again) {
			sendCaptchaAgain();
		} else if (id == IdRes.add_accounts_dialog_error_ok_btn) {
			dismissRegisterDialog();
			dismissSendErrorDialog();
		}
	}
	
	/**
	 * These static methods take the view as an argument; since the fields are private, they are
	 * the only way code outside this class can read them or change the busy flags.
	 */
	public static EditText getCaptchaText(RegisterDownSmsCaptchaView view) {
		return view.captchaText;
	}

	public static Button getDeleteButton(RegisterDownSmsCaptchaView view) {
		return view.deleteButton;
	}

	public static Context getViewContext(RegisterDownSmsCaptchaView view) {
		return view.mContext;
	}

	public static boolean setRegistering(RegisterDownSmsCaptchaView view, boolean r) {
		// Returns the assigned value.
		return view.registering = r;
	}

	public static boolean setSending(RegisterDownSmsCaptchaView view, boolean s) {
		return view.sending = s;
	}

	public static void showRegisterError(RegisterDownSmsCaptchaView view, int type, int code, String msg) {
		view.showRegisterDialog(type, code, msg);
	}

	public static void showSendError(RegisterDownSmsCaptchaView view, int type, int code, String msg) {
		view.showSendDialog(type, code, msg);
	}
	
	public static void handleRegisterSuccess(RegisterDownSmsCaptchaView view, TokenInfo result) {
		view.notifyRegisterSuccess(result);
	}

	public static void dismissSendProgressOf(RegisterDownSmsCaptchaView view) {
		view.dismissSendProgress();
	}

}
