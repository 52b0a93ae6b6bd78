/*
 * A LinearLayout email registration form with an account field, password, optional image captcha,
 * auto-login toggle and license link. submitRegister validates the email and password, and also
 * the captcha text once a captcha has been shown, then starts an EmailRegisterManager whose result
 * goes to registerCallback. Captchas are fetched by a CaptchaManager whose result goes to
 * captchaFetchCallback; showCaptcha stores the CaptchaInfo, reveals the captcha row and decodes
 * its image, and from then on every submit carries a captcha answer. The flags registering and
 * captchaRequesting block duplicate requests, and nothing in the class sets them back to false
 * except the static setters.
 */
package com.qihoo360.accounts.core.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.ui.a.WebViewActivity;
import com.qihoo360.accounts.ui.v.QAccountEditText;

import unnamed.AccountCallback;
import unnamed.CaptchaListener;
import unnamed.CaptchaCountdown;
import unnamed.CaptchaInfo;
import unnamed.CaptchaManager;
import unnamed.ColorIds;
import unnamed.DialogListener;
import unnamed.DrawableIds;
import unnamed.EmailAccountLayoutPreDrawListener;
import unnamed.EmailAccountLayoutTouchListener;
import unnamed.EmailAccountSelectedListener;
import unnamed.EmailCaptchaCallback;
import unnamed.EmailCaptchaWatcher;
import unnamed.EmailPasswordLayoutTouchListener;
import unnamed.EmailPasswordWatcher;
import unnamed.EmailRegisterResultCallback;
import unnamed.EmailRegisterManager;
import unnamed.EmailRegisterProgressListener;
import unnamed.IdRes;
import unnamed.LoginUtil;
import unnamed.Task;
import unnamed.TokenInfo;
import unnamed.ViewHost;
import unnamed.AccountStringIds;

/**
 * 邮箱注册页面.
 */
public class RegisterEmailView extends LinearLayout implements View.OnClickListener {
	
	// 上下文
	private Context mContext;
	// 依赖Container
	private ViewHost mContainer;
	
	// 邮箱
	private QAccountEditText accountText;
	
	// 密码
	private EditText passwordText;
	private Button showPasswordButton;
	private Button deletePasswordButton;
	/**
	 * This is separate from the SMS view's flag. It belongs to this view and is
	 * flipped before it is applied.
	 */
	private Boolean passwordVisible = true;
	
	// 验证码
	private View captchaLayout;
	private EditText captchaText;
	/**
	 * Tapping the image requests a new captcha through requestCaptcha.
	 */
	private ImageView captchaImage;
	private Button deleteCaptchaButton;
	
	// 自动登录
	private boolean autoLogin = true;
	private Drawable checkedIcon;
	private Drawable uncheckedIcon;
	private Rect checkBounds;
	private TextView autoLoginText;
	
	// 注册申请
	private CaptchaCountdown registerProgress;
	private Dialog errorDialog;
	
	// 请求状态
	private boolean registering;
	/**
	 * Set true by requestCaptcha; further taps on the image are ignored until setCaptchaRequesting
	 * clears it.
	 */
	private boolean captchaRequesting;
	
	// 图片验证码
	private CaptchaInfo captcha;

	public RegisterEmailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unlike the SMS view, this view copies the container's account name into the field without
	 * any check.
	 */
	public final void setContainer(ViewHost container) {
		mContainer = container;
		
		accountText.setText(mContainer.getAccountName());
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initContext();
		// The watchers added below attach to passwordText and captchaText, which initView sets, so
		// it must run first.
		initView();

		// 监听密码
		addPasswordWatcher();
		// 监听验证码
		addCaptchaWatcher();
	}
	
	private void initContext() {
		// 初始化上下文
		mContext = getContext();
		
		// 初始化自动登录checkbox
		final int len = (int) (16 * getResources().getDisplayMetrics().density);
		checkBounds = new Rect(0, 0, len, len);
		checkedIcon = mContext.getResources().getDrawable(
				DrawableIds.qihoo_accounts_checkbox_checked);
		uncheckedIcon = mContext.getResources().getDrawable(
				DrawableIds.qihoo_accounts_checkbox_unchecked);
	}
	
	private final void dismissErrorDialog() {
		LoginUtil.dismissDialog(mContext, errorDialog);
	}
	
	// 监听验证码输入
	private void addCaptchaWatcher() {
		captchaText.addTextChangedListener(new EmailCaptchaWatcher(this));
	}
	
	/**
	 * 获取图片验证码
	 */
	private final void requestCaptcha() {
		if (captchaRequesting) {
			return;
		}
		
		captchaRequesting = true;
		// A new CaptchaManager is built for each request, using the application context and the
		// container's looper, and each one shares the same captchaFetchCallback.
		new CaptchaManager(mContext.getApplicationContext(),
				mContainer.getAccountApi(), mContainer.getLooper(), captchaFetchCallback).requestCaptcha();
	}
	
	/**
	 * 请求邮箱账号注册
	 */
	private final void submitRegister() {
		// Both keyboards are hidden before the busy check, so a repeated tap still closes them.
		LoginUtil.hideSoftInput(mContext, accountText);
		LoginUtil.hideSoftInput(mContext, passwordText);
		if (registering) {
			return;
		}
		
		final String account = accountText.getText().toString();
		final String password = passwordText.getText().toString();
		// The email is checked before the password, and each failure returns before registering is
		// set.
		if (!LoginUtil.checkEmail(mContext, account)) {
			return;
		}
		if (!LoginUtil.checkPassword(mContext, password)) {
			return;
		}
		
		final String captchaResult;
		// With no captcha shown, the answer and the id are both empty and the captcha check is
		// skipped.
		if (captcha != null) {
			captchaResult = captchaText.getText().toString();
		} else {
			captchaResult = "";
		}
		// The id captcha.sc is sent only when a captcha exists and text was typed; for example,
		// typing "ab12" sends sc with "ab12", while an empty field sends an empty id and is then
		// validated by checkCaptcha.
		String captchaId = (captcha != null && !TextUtils.isEmpty(captchaResult)) ? captcha.sc : "";
		// A failed captcha check returns before registering is set, so the user can retype the
		// answer.
		if (captcha != null && !LoginUtil.checkCaptcha(mContext, captchaResult)) {
			return;
		}
		
		// registering
		registering = true;
		registerProgress = LoginUtil.showLoadingDialog(mContext, 2);
		registerProgress.setCountdownListener(registerListener);
		// The arguments go in the order account, password, captcha id, captcha answer, and the
		// result goes to registerCallback.
		new EmailRegisterManager(mContext.getApplicationContext(),
				mContainer.getAccountApi(), mContainer.getLooper(), registerCallback).registerEmail(
				account, password, captchaId, captchaResult);
	}
	
	// 处理图片验证码
	private final void showCaptcha(CaptchaInfo captcha) {
		// The qualified name is needed because the parameter hides the field; once this is set,
		// submitRegister requires a captcha answer.
		RegisterEmailView.this.captcha = captcha;
		captchaLayout.setVisibility(View.VISIBLE);
		
		final byte[] bytes = captcha.imageData;
		// On any decode failure, including a null bitmap from unreadable bytes, the layout stays
		// visible, the image view is cleared and a captcha error is shown.
		try {
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// A sample size of 1 decodes at full resolution, and ARGB_8888 keeps all four channels
			// at 8 bits each.
			bfo.inSampleSize = 1;
			final Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bfo);
			// Marking the bitmap as 240 dpi makes the ImageView scale it by screen density over
			// 240, so on a 480 dpi screen it is drawn at twice its pixel size.
			bm.setDensity(DisplayMetrics.DENSITY_HIGH);
			captchaImage.setImageBitmap(bm);
		} catch (Throwable e) {
			captchaImage.setImageDrawable(null);
			Toast.makeText(mContext,
					getResources().getText(AccountStringIds.qihoo_accounts_image_captcha_error), Toast.LENGTH_LONG).show();
		}
	}
	
	// 监听密码输入
	private void addPasswordWatcher() {
		passwordText.addTextChangedListener(new EmailPasswordWatcher(this));
	}
	
	private final void showCaptchaError(int code) {
		// Shows the same image-captcha error text as a failed decode in showCaptcha.
		Toast.makeText(mContext,
				getResources().getText(AccountStringIds.qihoo_accounts_image_captcha_error), Toast.LENGTH_LONG).show();
	}
	
	private final void showRegisterError(int type, int code, String msg) {
		errorDialog = LoginUtil.showErrorDialog(mContext, this, 2, type, code, msg);
		// Both the dialog and the container's onError callback receive the same type, code and
		// message.
		mContainer.getLoginCallback().onError(type, code, msg);
	}
	
	private final void notifyRegisterSuccess(TokenInfo result) {
		LoginUtil.handleLoginResult(mContext, result);
		mContainer.getLoginCallback().onResult(result);
	}

	/**
	 * Passed to accountText.setSelectedCallback in initView.
	 */
	private final Task accountSelectedCallback = new EmailAccountSelectedListener(this);
	
	private final DialogListener registerListener = new EmailRegisterProgressListener(this);
	
	private final AccountCallback registerCallback = new EmailRegisterResultCallback(this);
	
	private final CaptchaListener captchaFetchCallback = new EmailCaptchaCallback(this);
	
	/**
	 * Each id must exist in the inflated layout; a missing one gives null and the following call
	 * throws.
	 */
	private void initView() {
		passwordText = (EditText) findViewById(IdRes.register_email_password);
		findViewById(IdRes.register_email_click).setOnClickListener(this);
		autoLoginText = (TextView) findViewById(IdRes.register_email_auto_login);
		autoLoginText.setOnClickListener(this);
		showPasswordButton = (Button) findViewById(IdRes.register_email_show_password);
		showPasswordButton.setOnClickListener(this);
		deletePasswordButton = (Button) findViewById(IdRes.register_email_delete_password);
		deletePasswordButton.setOnClickListener(this);
		// captcha
		captchaLayout = findViewById(IdRes.register_email_captcha_layout);
		captchaText = (EditText) findViewById(IdRes.register_email_captcha_text);
		captchaImage = (ImageView) findViewById(IdRes.register_email_captcha_imageView);
		captchaImage.setOnClickListener(this);
		deleteCaptchaButton = (Button) findViewById(IdRes.register_email_delete_captcha_btn);
		deleteCaptchaButton.setOnClickListener(this);

		findViewById(IdRes.register_email_license).setOnClickListener(this);

		RelativeLayout layout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_email_account_layout);
		accountText = (QAccountEditText) findViewById(IdRes.register_qaet_account);
		// A pre-draw listener runs before a later draw pass, not during this method, so
		// accountText has been set by the time it runs.
		layout.getViewTreeObserver().addOnPreDrawListener(
				new EmailAccountLayoutPreDrawListener(this, layout));
		accountText.setLoginStatBoolean(false);
		accountText.setHintText(AccountStringIds.qihoo_accounts_register_email_account_hint);
		accountText.setTextColor(getResources().getColor(
				ColorIds.qihoo_accounts_register_account_text_color));
		// COMPLEX_UNIT_SP makes the 13 size follow the user's font scale as well as screen
		// density.
		accountText.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		accountText.setSelectedCallback(accountSelectedCallback);

		RelativeLayout layout1 = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_email_psw_layout);
		// The account row and the password row each get their own touch listener, which receives
		// this view.
		layout.setOnTouchListener(new EmailAccountLayoutTouchListener(this));
		layout1.setOnTouchListener(new EmailPasswordLayoutTouchListener(this));
	}
	
	/**
	 * Close the progress and error dialog
	 */
	public final void cancelAll() {
		LoginUtil.closeDialog(registerProgress);
		// registering and captchaRequesting are not reset here.
		LoginUtil.closeDialog(errorDialog);
	}

	public final void dismissRegisterProgress() {
		LoginUtil.dismissDialog(mContext, registerProgress);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.register_email_click) {
			submitRegister();
		} else if (id == IdRes.register_email_auto_login) {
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
			// setCompoundDrawables uses the drawable's current bounds, so the 16 dp square must be
			// set first.
			d.setBounds(checkBounds);
			autoLoginText.setCompoundDrawables(d, null, null, null);
		} else if (id == IdRes.register_email_show_password) {
			// 切换密码显示
			passwordVisible = !passwordVisible;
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
		} else if (id == IdRes.register_email_delete_password) {
			passwordText.setText(null);
			LoginUtil.requestFocus(passwordText);
			LoginUtil.showSoftInput(mContext, passwordText);
		} else if (id == IdRes.register_email_delete_captcha_btn) {
			// Unlike deleting the password, clearing the captcha does not refocus the field or
			// open the keyboard.
			captchaText.setText(null);
		} else if (id == IdRes.register_email_captcha_imageView) {
			requestCaptcha();
		} else if (id == IdRes.register_email_license) {
			// The same extra value as the SMS view's license link.
			mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("webview", 4352));
		} else if (id == IdRes.add_accounts_dialog_error_ok_btn) {
			dismissErrorDialog();
		}
	}
	
	/**
	 * These static methods take the view as an argument and are the only way code outside this
	 * class can reach its private fields and actions.
	 */
	public static EditText getPasswordText(RegisterEmailView view) {
		return view.passwordText;
	}

	public static Button getDeletePasswordButton(RegisterEmailView view) {
		return view.deletePasswordButton;
	}
	
	public static EditText getCaptchaText(RegisterEmailView view) {
		return view.captchaText;
	}

	public static Button getDeleteCaptchaButton(RegisterEmailView view) {
		return view.deleteCaptchaButton;
	}
	
	public static QAccountEditText getAccountText(RegisterEmailView view) {
		return view.accountText;
	}
	
	public static Context getViewContext(RegisterEmailView view) {
		return view.mContext;
	}
	
	public static boolean setRegistering(RegisterEmailView view, boolean r) {
		// Returns the argument, which is the same value the SMS view's setter returns from its
		// assignment expression.
		view.registering = r;
		return r;
	}

	public static boolean setCaptchaRequesting(RegisterEmailView view, boolean r) {
		view.captchaRequesting = r;
		return r;
	}
	
	public static void requestCaptchaOf(RegisterEmailView view) {
		// Goes through the same captchaRequesting guard as a tap on the image.
		view.requestCaptcha();
	}

	public static void showCaptchaErrorOf(RegisterEmailView view, int code) {
		view.showCaptchaError(code);
	}

	public static void showCaptchaOf(RegisterEmailView view, CaptchaInfo result) {
		view.showCaptcha(result);
	}

	public static void showRegisterErrorOf(RegisterEmailView view, int type, int code, String msg) {
		view.showRegisterError(type, code, msg);
	}

	public static void handleRegisterSuccess(RegisterEmailView view, TokenInfo result) {
		view.notifyRegisterSuccess(result);
	}
}
