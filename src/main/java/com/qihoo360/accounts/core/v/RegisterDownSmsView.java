/*
 * A LinearLayout form for the first step of SMS registration: it collects a phone number and
 * password, validates them, and starts a DownSmsRegister request whose progress and results go to
 * listener objects built with this view. The register object is kept in a field, and the captcha
 * view reads it through getDownSmsRegister together with getPhone and getPsw, so the values here
 * feed the second step. goToCaptchaStep, reached through openCaptchaStep, copies the phone number
 * into the captcha view's label and switches the container's status. The view also toggles
 * password visibility, clears fields, draws an auto-login checkbox as a compound drawable and
 * opens the license page.
 */
package com.qihoo360.accounts.core.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import unnamed.AccountStateCallback;
import unnamed.CaptchaCountdown;
import unnamed.DialogListener;
import unnamed.DownSmsPasswordLayoutTouchListener;
import unnamed.DownSmsPasswordWatcher;
import unnamed.DownSmsPhoneLayoutTouchListener;
import unnamed.DownSmsPhoneWatcher;
import unnamed.DownSmsRegister;
import unnamed.DownSmsRegisterCallback;
import unnamed.DownSmsRegisterProgressListener;
import unnamed.DrawableIds;
import unnamed.IdRes;
import unnamed.LoginUtil;
import unnamed.TokenInfo;
import unnamed.ViewHost;
import unnamed.AccountStringIds;
import unnamed.StringUtils;

/**
 * 短信注册 - 手机号/密码录入页面
 */
public class RegisterDownSmsView extends LinearLayout implements View.OnClickListener {
	
	// 上下文
	private Context mContext;
	// 依赖Container
	private ViewHost mContainer;
	
	// 手机号
	private EditText phoneText;
	private Button deleteTelButton;
	
	// 密码
	private EditText passwordText;
	private Button showPasswordButton;
	private Button deletePasswordButton;
	/**
	 * This flag belongs to each instance of this view and starts fresh on recreation. It
	 * starts true and the toggle flips it before applying, so the first tap switches to hidden
	 * text.
	 */
	private Boolean passwordVisible = true;
	
	// 自动登录
	private boolean autoLogin = true;
	/**
	 * Both icons and their shared bounds are loaded once in initContext and swapped on each
	 * auto-login tap; autoLogin starts true, which matches the checked icon.
	 */
	private Drawable checkedIcon;
	private Drawable uncheckedIcon;
	private Rect checkBounds;
	private TextView autoLoginText;
	
	// 注册申请
	private CaptchaCountdown registerProgress;
	private Dialog errorDialog;
	
	// 是否正在注册
	private boolean registering;
	
	// downsms
	private DownSmsRegister downSmsRegister;
	
	public RegisterDownSmsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * submitRegister and goToCaptchaStep also read mContainer, so this must run before the
	 * register button is pressed.
	 */
	public final void setContainer(ViewHost container) {
		mContainer = container;
		
		// initView must already have run, because phoneText is set during inflation. The
		// container's initial account is prefilled only when checkPhone returns 0.
		if (StringUtils.checkPhone(mContainer.getAccountName()) == 0) {
			phoneText.setText(mContainer.getAccountName());
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initContext();
		// initContext loads the checkbox drawables, initView looks up the fields, and the watchers
		// attach to fields that initView has set, so this order must be kept.
		initView();
		addPhoneWatcher();
		addPasswordWatcher();
	}

	private void initContext() {
		// 初始化上下文
		mContext = getContext();
		
		// 初始化自动登录checkbox
		final int len = (int) (16 * getResources().getDisplayMetrics().density);
		// The side is 16 dp in pixels, truncated by the int cast: density 1.5 gives 24 px and
		// density 1.33 gives 21.28, which becomes 21 px.
		checkBounds = new Rect(0, 0, len, len);
		checkedIcon = mContext.getResources().getDrawable(
				DrawableIds.qihoo_accounts_checkbox_checked);
		uncheckedIcon = mContext.getResources().getDrawable(
				DrawableIds.qihoo_accounts_checkbox_unchecked);
	}
	
	private final void dismissErrorDialog() {
		LoginUtil.dismissDialog(mContext, errorDialog);
	}
	
	// 监听密码输入
	private void addPasswordWatcher() {
		passwordText.addTextChangedListener(new DownSmsPasswordWatcher(this));
	}
	
	// 监听手机号输入
	private void addPhoneWatcher() {
		phoneText.addTextChangedListener(new DownSmsPhoneWatcher(this));
	}
	
	/**
	 * 提交手机号注册请求
	 */
	private final void submitRegister() {
		// Both keyboards are hidden before the busy check, so a repeated tap still closes them.
		LoginUtil.hideSoftInput(mContext, phoneText);
		LoginUtil.hideSoftInput(mContext, passwordText);
		if (registering) {
			return;
		}
		
		final String phone = phoneText.getText().toString();
		final String password = passwordText.getText().toString();
		// The phone is checked before the password, and the first failure returns before
		// registering is set, so no dialog opens and nothing stays locked.
		if (!LoginUtil.checkPhone(mContext, phone)) {
			return;
		}
		if (!LoginUtil.checkPassword(mContext, password)) {
			return;
		}
		
		// registering
		registering = true;
		// The value 2 here is the same one showRegisterError passes to showErrorDialog.
		registerProgress = LoginUtil.showLoadingDialog(mContext, 2);
		registerProgress.setCountdownListener(registerListener);
		
		// 发送短信
		downSmsRegister = new DownSmsRegister(mContext.getApplicationContext(),
				mContainer.getAccountApi(), downSmsListener);
		
		// Each accepted submit replaces any earlier register object with a new one built on the
		// application context. The listener goes to the constructor and is also set again here.
		// The captcha view later calls setListener on this same object, so from then on its
		// results go to that view's callbacks.
		downSmsRegister.setListener(downSmsListener);
		// The third argument is false here, while the captcha view's resend passes true.
		downSmsRegister.register(phone, password, false);
	}
	
	private final void goToCaptchaStep() {
		// 在验证码页面显示手机号
		TextView phoneText = (TextView) mContainer.getClearButton().findViewById(IdRes.register_down_sms_captcha_phone);
		// The local phoneText, the label found in the container's getClearButton view, hides the
		// field, so this.phoneText is needed to read the input.
		phoneText.setText(this.phoneText.getText());
		
		// 进入录入验证码页面
		mContainer.setStatus(4);
	}
	
	private final void showRegisterError(int type, int code, String msg) {
		errorDialog = LoginUtil.showErrorDialog(mContext, this, 2, type, code, msg);
		// Unlike the captcha view, this view also reports the error to the container's login
		// callback as well as showing the dialog.
		mContainer.getLoginCallback().onError(type, code, msg);
	}
	
	private final void notifyRegisterSuccess(TokenInfo result) {
		LoginUtil.handleLoginResult(mContext, result);
		mContainer.getLoginCallback().onResult(result);
	}
	
	private final DialogListener registerListener = new DownSmsRegisterProgressListener(this);
	
	private final AccountStateCallback downSmsListener = new DownSmsRegisterCallback(this);
	
	/**
	 * Each id must exist in the inflated layout; a missing one gives null and the following
	 * setOnClickListener call throws.
	 */
	private void initView() {
		phoneText = (EditText) findViewById(IdRes.register_down_sms_tel_text);
		passwordText = (EditText) findViewById(IdRes.register_down_sms_password_text);
		findViewById(IdRes.register_down_sms_reg).setOnClickListener(this);
		findViewById(IdRes.register_down_sms_license).setOnClickListener(this);
		deleteTelButton = (Button) findViewById(IdRes.register_down_sms_delete_tel);
		deleteTelButton.setOnClickListener(this);
		showPasswordButton = (Button) findViewById(IdRes.register_down_sms_show_password);
		showPasswordButton.setOnClickListener(this);
		deletePasswordButton = (Button) findViewById(IdRes.register_down_sms_delete_password);
		deletePasswordButton.setOnClickListener(this);
		autoLoginText = (TextView) findViewById(IdRes.register_down_sms_auto_login);
		autoLoginText.setOnClickListener(this);
		
		RelativeLayout layout1 = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_phone_layout);
		RelativeLayout layout2 = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_psw_layout);
		
		layout1.setOnTouchListener(new DownSmsPhoneLayoutTouchListener(this));
		// Each input row gets its own touch listener, which receives this view.
		layout2.setOnTouchListener(new DownSmsPasswordLayoutTouchListener(this));
	}

	/**
	 * Close the progress and error dialog
	 */
	public final void cancelAll() {
		// registering is not reset here, so a later submit still needs setRegistering(false)
		// first.
		LoginUtil.closeDialog(registerProgress);
		LoginUtil.closeDialog(errorDialog);
	}

	public final void dismissRegisterProgress() {
		LoginUtil.dismissDialog(mContext, registerProgress);
	}
	
	/**
	 * Returns null until the first submit that passes validation.
	 */
	public DownSmsRegister getDownSmsRegister() {
		return downSmsRegister;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.register_down_sms_reg) {
			submitRegister();
		} else if (id == IdRes.register_down_sms_delete_tel) {
			// Clearing also refocuses the field and reopens the keyboard so the user can type
			// again straight away.
			phoneText.setText(null);
			LoginUtil.requestFocus(phoneText);
			LoginUtil.showSoftInput(mContext, phoneText);
		} else if (id == IdRes.register_down_sms_delete_password) {
			passwordText.setText(null);
			LoginUtil.requestFocus(passwordText);
			LoginUtil.showSoftInput(mContext, passwordText);
		} else if (id == IdRes.register_down_sms_show_password) {
			// 切换密码显示
			passwordVisible = !passwordVisible;
			// passwordVisible starts true and is flipped first, so the first tap masks the text
			// with PasswordTransformationMethod and shows the show-password label, and the second
			// tap unmasks it with HideReturnsTransformationMethod.
			if (passwordVisible) {
				passwordText.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				showPasswordButton.setText(AccountStringIds.qihoo_accounts_hide_password);
			} else {
				passwordText.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				showPasswordButton.setText(AccountStringIds.qihoo_accounts_show_password);
			}
			// Changing the transformation method can move the cursor, so it is put back at the end
			// of the text.
			passwordText.setSelection(passwordText.getText().toString().length());
		} else if (id == IdRes.register_down_sms_auto_login) {
			// auto login
			final Drawable d;
			// autoLogin starts true, so the first tap shows the unchecked icon and sets the flag
			// to false.
			if (autoLogin) {
				d = uncheckedIcon;
				autoLogin = false;
			} else {
				d = checkedIcon;
				autoLogin = true;
			}
			// setCompoundDrawables uses the drawable's current bounds, so without setting the 16
			// dp square first the icon would not show at that size.
			d.setBounds(checkBounds);
			autoLoginText.setCompoundDrawables(d, null, null, null);
		} else if (id == IdRes.register_down_sms_license) {
			// WebViewActivity receives an int extra under the key "webview", and the email view
			// passes the same value.
			mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("webview", 4352));
		} else if (id == IdRes.add_accounts_dialog_error_ok_btn) {
			dismissErrorDialog();
		}
	}
	
	public static EditText getPhoneText(RegisterDownSmsView view) {
		return view.phoneText;
	}
	
	public static EditText getPasswordText(RegisterDownSmsView view) {
		return view.passwordText;
	}

	public static Button getDeletePasswordButton(RegisterDownSmsView view) {
		return view.deletePasswordButton;
	}

	public static Button getDeleteTelButton(RegisterDownSmsView view) {
		return view.deleteTelButton;
	}

	public static Context getViewContext(RegisterDownSmsView view) {
		return view.mContext;
	}

	public static boolean setRegistering(RegisterDownSmsView view, boolean r) {
		return view.registering = r;
	}

	public static void openCaptchaStep(RegisterDownSmsView view) {
		view.goToCaptchaStep();
	}

	public static void showError(RegisterDownSmsView view, int type, int code, String msg) {
		view.showRegisterError(type, code, msg);
	}

	public static void handleRegisterSuccess(RegisterDownSmsView view, TokenInfo result) {
		view.notifyRegisterSuccess(result);
	}

	/**
	 * getPhone and getPsw read the fields at call time, so edits made after the first submit
	 * change what sendCaptchaAgain sends.
	 */
	public String getPhone() {
		return phoneText.getText().toString();
	}
	
	public String getPsw() {
		return passwordText.getText().toString();
	}
}
