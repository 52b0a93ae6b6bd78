/*
 * Runs a debug screen for logging in, fetching a captcha and registering by email, by mobile
 * number or by SMS. It reads the caller's parameters and client auth keys from the launch Intent,
 * then builds a QihooAccountManager with those keys, so initParam must run before that
 * constructor. Each button gets a listener object built with this activity, and the public static
 * methods let other classes reach the private fields and actions. Each submit path returns early
 * while its busy flag is set, and outside code clears those flags through the setters. A login or
 * registration success saves the account through the manager. onDestroy cancels the request by its
 * serial number unless a save has succeeded.
 */
package com.qihoo360.accounts.core.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.QihooAccount;

import unnamed.CaptchaListener;
import unnamed.ApiRequest;
import unnamed.CaptchaInfo;
import unnamed.CaptchaManager;
import unnamed.CaptchaClickListener;
import unnamed.CaptchaImageClickListener;
import unnamed.DebugAccountListener;
import unnamed.DebugCaptchaListener;
import unnamed.DebugMobileRegisterListener;
import unnamed.DebugUsernameRegisterListener;
import unnamed.DownSmsRegister;
import unnamed.EmailRegisterManager;
import unnamed.IdRes;
import unnamed.LayoutIds;
import unnamed.LoginClickListener;
import unnamed.LoginListener;
import unnamed.LoginManager;
import unnamed.QihooAccountManager;
import unnamed.RegisterByDownSmsClickListener;
import unnamed.RegisterByUpSmsClickListener;
import unnamed.RegisterClickListener;
import unnamed.ReqSmsClickListener;
import unnamed.AckSmsCodeClickListener;
import unnamed.ServiceListener;
import unnamed.SmsRegister;
import unnamed.StringUtils;
import unnamed.TokenInfo;
import unnamed.Validator;

/**
 * Debug activity for exercising the login, registration and captcha flows.
 */
public class DebugAddAccountActivity extends Activity {
	/**
	 * Read from the "add_type" extra, which defaults to 65535 when absent.
	 */
	private int mAddType;
	private String mInitUser;// username or null
	private int mRequestUid;
	private int mRequestPid;
	private String mReqPackageName;
	private long mRequestId;

	/**
	 * Counts down from 3 through decrementAmRestart, which uses post-decrement, so successive
	 * calls return 3, 2, 1, 0 and so on.
	 */
	private int mAmRestart = 3;
	/**
	 * Set only through setAmReady; both success handlers refuse to save while it is false.
	 */
	private boolean mAmReady;
	private QihooAccountManager mAm;

	private TextView mLoginUsername;
	private TextView mLoginPassword;
	private boolean mLoginBusy;
	private LoginManager mUsernameTask;

	private TextView mCaptchaInput;
	private ImageView mCaptchaImage;

	private TextView mRegisterUsername;
	private TextView mRegisterPassword;
	private boolean mRegisterBusy;
	private EmailRegisterManager mEmailTask;
	private SmsRegister mSmsTask;
	private DownSmsRegister mMobileTask;

	/**
	 * True from requestCaptcha until setCaptchaLoading clears it, and further captcha requests are
	 * ignored meanwhile.
	 */
	private boolean mCaptchaLoading;// FetchCaptchaTask
	private CaptchaManager mCaptchaTask;

	/**
	 * Holds the from, sign-key and crypt-key triple, which every task and the account manager
	 * receive.
	 */
	private ApiRequest mAuthKey;

	/**
	 * Becomes true only after saveAccount completes without throwing; while it is false, onDestroy
	 * cancels the pending request.
	 */
	private boolean mRequestStatus;

	/**
	 * Null until a captcha is shown; once set, login and email registration send the typed captcha
	 * along.
	 */
	private CaptchaInfo mCaptchaResult;

	private final ServiceListener mAmListener = new DebugAccountListener(this);

	private final LoginListener mUsernameListener = new DebugUsernameRegisterListener(this);

	private final DebugMobileRegisterListener mMobileListener = new DebugMobileRegisterListener(this);

	private final CaptchaListener mCaptchaListener = new DebugCaptchaListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.qihoo_accounts_login_activity);

		mLoginUsername = (TextView) findViewById(IdRes.editText_login_username);
		mLoginPassword = (TextView) findViewById(IdRes.editText_login_password);

		mRegisterUsername = (TextView) findViewById(IdRes.editText_register_username);
		mRegisterPassword = (TextView) findViewById(IdRes.editText_register_password);

		mCaptchaInput = (TextView) findViewById(IdRes.editText_captcha);

		mCaptchaImage = (ImageView) findViewById(IdRes.imageView_captcha);

		// Runs after the views are looked up because it writes the initial user into them, and
		// before the manager is built because that reads mAuthKey.
		initParam(getIntent());

		mAm = new QihooAccountManager(this, mAmListener, getMainLooper(), mAuthKey.from, mAuthKey.signKey, mAuthKey.cryptKey);

		findViewById(IdRes.button_login).setOnClickListener(new LoginClickListener(this));

		findViewById(IdRes.button_captcha).setOnClickListener(new CaptchaClickListener(this));

		findViewById(IdRes.button_register).setOnClickListener(new RegisterClickListener(this));

		findViewById(IdRes.button_register_by_down_sms).setOnClickListener(new RegisterByDownSmsClickListener(this));

		findViewById(IdRes.button_register_by_up_sms).setOnClickListener(new RegisterByUpSmsClickListener(this));

		findViewById(IdRes.button_re_req_sms).setOnClickListener(new ReqSmsClickListener(this));

		findViewById(IdRes.button_re_ack_sms_code).setOnClickListener(new AckSmsCodeClickListener(this));


		mCaptchaImage.setOnClickListener(new CaptchaImageClickListener(this));
	}
	
	/**
	 * Missing int extras become 0, a missing request_sn becomes 0L, and missing string extras come
	 * back null.
	 */
	private final void initParam(Intent args) {
		if (args != null) {
			mAddType = args.getIntExtra("add_type", 65535);
			mInitUser = args.getStringExtra("init_user");

			mRequestUid = args.getIntExtra("inner_request_uid", 0);
			mRequestPid = args.getIntExtra("inner_request_pid", 0);
			mReqPackageName = args.getStringExtra("inner_package_name");

			mRequestId = args.getLongExtra("request_sn", 0L);

			String clientAuthFrom = args.getStringExtra("client_auth_from");
			String clientAuthSignKey = args.getStringExtra("client_auth_sign_key");
			String clientAuthCryptKey = args.getStringExtra("client_auth_crypt_key");
			mAuthKey = new ApiRequest(clientAuthFrom, clientAuthSignKey, clientAuthCryptKey);

			// Prefills both the login and the register username fields with the same init_user
			// value.
			mLoginUsername.setText(mInitUser);
			mRegisterUsername.setText(mInitUser);
		}
	}

	private final void onSmsRequested() {

	}

	private final void onSmsAcked() {

	}

	/**
	 * Each accepted call builds a new CaptchaManager on the main looper, and its result is
	 * delivered to mCaptchaListener.
	 */
	private final void requestCaptcha() {
		if (!mCaptchaLoading) {
			mCaptchaLoading = true;
			if (mCaptchaTask != null) {
			}
			mCaptchaTask = new CaptchaManager(getApplicationContext(), mAuthKey, getMainLooper(), mCaptchaListener);
			mCaptchaTask.requestCaptcha();
		}
	}

	/**
	 * Checks only the password; a non-zero code from Validator.checkPassword means it was
	 * rejected, so a toast is shown and nothing is sent.
	 */
	private final void submitRegisterSms() {

		if (mRegisterBusy) {
			return;
		}

		String password = mRegisterPassword.getText().toString();

		// check password
		int vc = Validator.checkPassword(password);
		if (vc != 0) {
			Toast.makeText(this, "无效的密码", Toast.LENGTH_LONG).show();
			return;
		}

		// The previous SMS task is destroyed before its reference is overwritten.
		if (mSmsTask != null) {
			mSmsTask.destroy();
		}
		// mMobileListener receives the results of the SMS, down-SMS and email registrations alike.
		mSmsTask = new SmsRegister(getApplicationContext(), mAuthKey, mMobileListener);

		mSmsTask.register(password);
	}

	/**
	 * Validates the phone number first and then the password; the first failing check shows a
	 * toast and returns.
	 */
	private final void submitRegisterMobile() {

		if (mRegisterBusy) {
			return;
		}

		String username = mRegisterUsername.getText().toString();
		String password = mRegisterPassword.getText().toString();

		// check mobile number
		int vc = StringUtils.checkPhone(username);
		if (vc != 0) {
			Toast.makeText(this, "无效的手机号码", Toast.LENGTH_LONG).show();
			return;
		}

		//
		// check password
		vc = Validator.checkPassword(password);
		if (vc != 0) {
			Toast.makeText(this, "无效的密码", Toast.LENGTH_LONG).show();
			return;
		}

		// The previous down-SMS task is destroyed before a new one replaces it.
		if (mMobileTask != null) {
			mMobileTask.destroy();
		}
		mMobileTask = new DownSmsRegister(getApplicationContext(), mAuthKey, mMobileListener);
		mMobileTask.register(username, password, false);
	}

	private final void submitRegisterEmail() {

		if (mRegisterBusy) {
			return;
		}

		String username = mRegisterUsername.getText().toString();
		String password = mRegisterPassword.getText().toString();

		// check email name
		int vc = Validator.checkEmail(username);
		if (vc != 0) {
			Toast.makeText(this, "无效的邮件", Toast.LENGTH_LONG).show();
			return;
		}

		//
		// check password
		vc = Validator.checkPassword(password);
		if (vc != 0) {
			Toast.makeText(this, "无效的密码", Toast.LENGTH_LONG).show();
			return;
		}

		// The typed code is used only once a captcha has been shown, and the server token sc is
		// sent only when that code is non-empty. For example, a captcha is shown but the field is
		// left blank, so code and captcha are both "". With no captcha yet, both are "" as well.
		String code = mCaptchaResult != null ? mCaptchaInput.getText().toString() : "";
		String captcha = "";
		// check captcha if exists
		if (mCaptchaResult != null) {
			if (!TextUtils.isEmpty(code)) {
				captcha = mCaptchaResult.sc;
			}
		}

		// register
		if (mEmailTask != null) {
		}
		mEmailTask = new EmailRegisterManager(getApplicationContext(), mAuthKey, getMainLooper(), mMobileListener);
		mEmailTask.registerEmail(username, password, captcha, code);
	}

	/**
	 * The password is trimmed but the username is not, so a password of "   " counts as empty and
	 * is rejected.
	 */
	private final void submitLogin() {
		if (mLoginBusy) {
			return;
		}

		String username = mLoginUsername.getText().toString();
		String password = mLoginPassword.getText().toString().trim();

		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
			return;
		}

		// Uses the same captcha pairing rule as email registration: sc is sent only together with
		// a non-empty typed code.
		String code = mCaptchaResult != null ? mCaptchaInput.getText().toString() : "";
		String captcha = "";
		// check captcha if exists
		if (mCaptchaResult != null) {
			if (!TextUtils.isEmpty(code)) {
				captcha = mCaptchaResult.sc;
			}
		}

		// Set before the task is created and never cleared here, so later taps do nothing until
		// setLoginBusy(false) is called from outside.
		mLoginBusy = true;

		if (mUsernameTask != null) {
		}

		mUsernameTask = new LoginManager(getApplicationContext(), mAuthKey, getMainLooper(), mUsernameListener);
		mUsernameTask.login(username, password, captcha, code, false, "s");
	}

	private final void showRegisterError(int errno, int extra, String error) {
		Toast.makeText(this, "注册：错误码: " + errno + ", " + extra + ", " + error, Toast.LENGTH_LONG).show();
	}

	/**
	 * mRequestStatus is set true before saveAccount, which resets it to false if it throws, so the
	 * success toast appears only after a save that succeeded.
	 */
	private final void handleRegisterSuccess(TokenInfo register) {

		if (!mAmReady) {
			Toast.makeText(this, "失败：服务未启动完成", Toast.LENGTH_LONG).show();
			return;
		}

		mRequestStatus = true;
		saveAccount(register);
		if (!mRequestStatus) {
			return;
		}
		Toast.makeText(this, "注册：成功: " + register, Toast.LENGTH_LONG).show();
	}

	/**
	 * Each optional field is added to the Bundle only when it is non-null. Any exception from
	 * building or attaching the account is caught, marks the request as not completed and is shown
	 * in a toast.
	 */
	private final void saveAccount(TokenInfo register) {
		try {
			Bundle data = new Bundle();
			if (register.username != null) {
				data.putString("key_username", register.username);
			}
			if (register.loginEmail != null) {
				data.putString("key_loginemail", register.loginEmail);
			}
			if (register.secMobile != null) {
				data.putString("key_secmobile", register.secMobile);
			}

			QihooAccount account = new QihooAccount(register.clientId, register.qid, register.q, register.t, false, data);
			// The account is attached on behalf of the package name read from inner_package_name.
			mAm.attachAccount(account, mReqPackageName);
		} catch (Exception e) {
			mRequestStatus = false;
			Toast.makeText(this, "保存账号：失败: " + e, Toast.LENGTH_LONG).show();
		}
	}

	private final void showLoginError(int errno, int extra, String error) {
		Toast.makeText(this, "登录：错误: " + errno + ", " + extra + ", " + error, Toast.LENGTH_LONG).show();
	}

	/**
	 * Same flow as handleRegisterSuccess, with login wording in the toasts.
	 */
	private final void handleLoginSuccess(TokenInfo register) {
		if (!mAmReady) {
			Toast.makeText(this, "失败：服务未启动完成", Toast.LENGTH_LONG).show();
			return;
		}

		mRequestStatus = true;
		saveAccount(register);
		if (!mRequestStatus) {
			return;
		}
		Toast.makeText(this, "登录：成功: " + register, Toast.LENGTH_LONG).show();
	}

	private final void showCaptchaError(int errno) {
		Toast.makeText(this, "注册：获取校验码：错误码: " + errno, Toast.LENGTH_LONG).show();
	}

	/**
	 * The result is stored before decoding, so later submits include the captcha even if the image
	 * fails to show.
	 */
	private final void showCaptcha(CaptchaInfo data) {
		mCaptchaResult = data;
		mCaptchaInput.setVisibility(View.VISIBLE);
		mCaptchaImage.setVisibility(View.VISIBLE);

		byte[] img = data.imageData;

		try {
			BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
			// ARGB_8888 with inSampleSize 1 decodes the image at full size and full colour depth.
			bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmapFactoryOptions.inSampleSize = 1;
			// decodeByteArray returns null for bytes it cannot decode, and that clears the image
			// without a toast; only a thrown Throwable produces the failure toast.
			Bitmap img1 = BitmapFactory.decodeByteArray(img, 0, img.length, bitmapFactoryOptions);
			mCaptchaImage.setImageBitmap(img1);
		} catch (Throwable e) {
			Toast.makeText(this, "注册：获取校验码：失败！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the manager, destroys both SMS-based tasks, then cancels the request unless a
		// save succeeded, all before super.onDestroy.
		if (mAm != null) {
			mAm.close();
		}

		if (mUsernameTask != null) {
		}
		if (mEmailTask != null) {
		}
		if (mSmsTask != null) {
			mSmsTask.destroy();
		}
		if (mMobileTask != null) {
			mMobileTask.destroy();
		}
		if (mCaptchaTask != null) {
		}

		// rollback request
		if (!mRequestStatus) {
			QihooAccountManager.cancelRequest(this, mRequestId);
		}

		super.onDestroy();
	}

	// Accessors used by the listener classes

	public static int decrementAmRestart(DebugAddAccountActivity activity) {
		// Returns the value before the decrement.
		return activity.mAmRestart--;
	}

	public static int getAmRestart(DebugAddAccountActivity activity) {
		return activity.mAmRestart;
	}

	public static boolean setAmReady(DebugAddAccountActivity activity, boolean amReady) {
		// The setters return the value they were given, so a caller can set the flag and test it
		// in one expression.
		activity.mAmReady = amReady;
		return amReady;
	}

	public static QihooAccountManager getAccountManager(DebugAddAccountActivity activity) {
		return activity.mAm;
	}

	public static boolean setLoginBusy(DebugAddAccountActivity activity, boolean loginBusy) {
		activity.mLoginBusy = loginBusy;
		return loginBusy;
	}

	public static boolean setRegisterBusy(DebugAddAccountActivity activity, boolean registerBusy) {
		activity.mRegisterBusy = registerBusy;
		return registerBusy;
	}

	public static boolean setCaptchaLoading(DebugAddAccountActivity activity, boolean captchaLoading) {
		activity.mCaptchaLoading = captchaLoading;
		return captchaLoading;
	}

	public static void notifyCaptchaError(DebugAddAccountActivity activity, int errno) {
		activity.showCaptchaError(errno);
	}

	public static void notifyCaptchaLoaded(DebugAddAccountActivity activity, CaptchaInfo data) {
		activity.showCaptcha(data);
	}

	public static void notifyLoginError(DebugAddAccountActivity activity, int errno, int extra, String error) {
		activity.showLoginError(errno, extra, error);
	}

	public static void notifyLoginSuccess(DebugAddAccountActivity activity, TokenInfo register) {
		activity.handleLoginSuccess(register);
	}

	public static void notifyRegisterError(DebugAddAccountActivity activity, int errno, int extra, String error) {
		activity.showRegisterError(errno, extra, error);
	}

	public static void notifyRegisterSuccess(DebugAddAccountActivity activity, TokenInfo register) {
		activity.handleRegisterSuccess(register);
	}

	public static void startLogin(DebugAddAccountActivity activity) {
		activity.submitLogin();
	}

	public static void startCaptchaRequest(DebugAddAccountActivity activity) {
		activity.requestCaptcha();
	}

	public static void startRegisterEmail(DebugAddAccountActivity activity) {
		activity.submitRegisterEmail();
	}

	public static void startRegisterMobile(DebugAddAccountActivity activity) {
		activity.submitRegisterMobile();
	}

	public static void startRegisterSms(DebugAddAccountActivity activity) {
		activity.submitRegisterSms();
	}

	public static void notifySmsRequested(DebugAddAccountActivity activity) {
		activity.onSmsRequested();
	}

	public static void notifySmsAcked(DebugAddAccountActivity activity) {
		activity.onSmsAcked();
	}

}
