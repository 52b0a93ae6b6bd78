/*
 * Abstract Activity that hosts the account login and registration pages and turns a successful
 * login or registration into an account attached through QihooAccountManager. onCreate runs in a
 * fixed order. The subclass sets the content view, initParam reads the intent extras and auth
 * keys, and the subclass reads its own parameters. The manager is then built from those keys, and
 * initView binds the pages and picks the first one shown. showView keeps one page visible at a
 * time, and the back button or key steps back toward login and finishes from there. The success
 * callbacks set mRequestStatus before calling the abstract handlers, and attachAccount clears it
 * again if adding the account throws.
 */
package com.qihoo360.accounts.core.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.core.v.RegisterDownSmsCaptchaView;
import com.qihoo360.accounts.core.v.RegisterDownSmsView;
import com.qihoo360.accounts.core.v.RegisterEmailView;
import com.qihoo360.accounts.core.v.RegisterUpSmsView;
import com.qihoo360.accounts.ui.pagedsv.PagedScrollView;
import com.qihoo360.accounts.ui.v.LoginView;
import com.qihoo360.accounts.utils.MultiSimUtil;

import unnamed.ApiRequest;
import unnamed.CaptchaCountdown;
import unnamed.QihooAccountManager;
import unnamed.IdRes;
import unnamed.LayoutIds;
import unnamed.AccountManagerListener;
import unnamed.RegisterContainerImpl;
import unnamed.ScreenChangeListenerImpl;
import unnamed.ServiceListener;
import unnamed.TokenInfo;
import unnamed.LoginUtil;
import unnamed.ViewHost;
import unnamed.BackPressListener;
import unnamed.UiAccounts;
import unnamed.OnScreenChangeListener;

/**
 * 多账户添加/登录界面
 */
public abstract class AddAccountActivity extends Activity implements View.OnClickListener, BackPressListener {

	private static final String TAG = "ACCOUNT.AddAccountActivity";

	// related to am
	public QihooAccountManager mAm;

	/**
	 * Checked by both attachAccount overloads, which refuse to attach while it is false.
	 */
	public boolean mAmReady;

	public int mAmRestart = 3;

	public UiAccounts mUiAccounts;

	/**
	 * Built by initParam from the intent's auth extras; onCreate passes its from, sign and crypt
	 * keys to the manager.
	 */
	public ApiRequest mAuthKey;

	public String mInitUser;

	/**
	 * 从builtin参数中得到的变量
	 */
	private String mReqPackageName;

	// 加载框
	private CaptchaCountdown mCustomDialog;

	/**
	 * Read from the "request_sn" extra, defaulting to 0.
	 */
	protected long mRequestId;

	/**
	 * 当前正在执行的请求是否正常返回
	 */
	protected boolean mRequestStatus;

	private RegisterUpSmsView mRegUpSmsView;

	public RegisterDownSmsView mRegDownSmsView;

	public RegisterDownSmsCaptchaView mRegDownSmsCaptchaView;

	private RegisterEmailView mRegEmailView;

	private LoginView mLoginView;

	// 是否延迟dismiss正在登录的progressBar
	private final boolean mIsDelayCloseDialogs = false;

	private PagedScrollView mPagedScrollView;;

	// 切换页面滚动
	public boolean mScrolling;

	private int mAddAccountType;

	private boolean mIsMultiSimCard = false;

	protected void showCustomDialog(String title, String msg) {
		// A new dialog replaces the stored reference on each call; it is shown only while the
		// activity is not finishing.
		mCustomDialog = new CaptchaCountdown(this);
		mCustomDialog.setTitle(title);
		mCustomDialog.setMessage(msg);
		if (!isFinishing()) {
			mCustomDialog.show();
		}
	}

	/**
	 * 关闭屏幕上所有的进度条框
	 */
	protected void closeDialogs() {
		// Each view is checked for null because mRegUpSmsView is bound only on single-SIM devices
		// and the others are bound in initView.
		if (mLoginView != null) {
			mLoginView.dismissLoading();
		}
		if (mRegDownSmsView != null) {
			mRegDownSmsView.dismissRegisterProgress();
		}
		if (mRegUpSmsView != null) {
			mRegUpSmsView.cancelLoading();
		}
		if (mRegEmailView != null) {
			mRegEmailView.dismissRegisterProgress();
		}
		if (mRegDownSmsCaptchaView != null) {
			mRegDownSmsCaptchaView.dismissRegisterProgress();
		}
		LoginUtil.dismissDialog(this, mCustomDialog);
	}

	private final ServiceListener mAmListener = new AccountManagerListener(this);

	protected final QihooAccountManager getQihooAccountManager() {
		return mAm;
	}

	protected final void initBuiltinParam(Intent intent) {
		if (intent != null) {
			mRequestId = intent.getLongExtra("request_sn", 0);
			// Kept as the fallback package for attachAccount(result, packageName).
			mReqPackageName = intent.getStringExtra("inner_package_name");
		}
	}

	protected void onFinished() {
		finish();
	}

	/** override it:处理连接服务端成功事件 */
	public abstract void handleAmConnected();

	/** override it:处理与服务端断开连接事件 */
	public abstract void handleAmDisconnected(boolean forced);

	/** override it:登录成功事件通知 */
	public abstract void handleLoginSuccess(TokenInfo result);

	/** override it:注册成功事件通知 */
	public abstract void handleRegisterSuccess(TokenInfo result);

	public abstract void handleInitParam(Bundle savedInstanceState);

	public abstract void handleSetContentView(Bundle savedInstanceState);

	private final OnScreenChangeListener mLocalPsageSwitchListener = new ScreenChangeListenerImpl(this);

	ViewHost mContainer = new RegisterContainerImpl(this);

	private View mRegScrollLayout;

	private View mRegDownLayout;

	private View mRegDownCaptchaLayout;

	private View mLoginLayout;

	private View mRegLayout;

	private void clickBackBtn() {
		// Dual-SIM devices have no separate down-SMS page to step back through, so the two paths
		// differ.
		if (mIsMultiSimCard) {
			clickBackBtnOfMul();
		} else {
			clickBackBtnOfSin();
		}
	}

	private void clickBackBtnOfMul() {

		// Because showView leaves exactly one of these layouts visible, the first match decides.
		// Captcha returns to scroll registration, registration returns to login, and login
		// finishes. Before any showView nothing matches, so back does nothing.
		if (mRegDownCaptchaLayout.getVisibility() == View.VISIBLE) {
			showView(1);
		} else if (mRegScrollLayout.getVisibility() == View.VISIBLE) {
			showView(0);
		} else if (mLoginLayout.getVisibility() == View.VISIBLE) {
			onFinished();
		}

	}

	private void clickBackBtnOfSin() {

		// Single-SIM path: captcha goes back to down-SMS (3), down-SMS to scroll registration (1),
		// registration to login (0), and login finishes.
		if (mRegDownCaptchaLayout.getVisibility() == View.VISIBLE) {
			showView(3);
		} else if (mRegDownLayout.getVisibility() == View.VISIBLE) {
			showView(1);
		} else if (mRegScrollLayout.getVisibility() == View.VISIBLE) {
			showView(0);
		} else if (mLoginLayout.getVisibility() == View.VISIBLE) {
			onFinished();
		}
	}

	int mScreenW;

	private View mHighLightView;

	private static final int REGISTER_PHONE_INDEX = 0;

	private static final int REGISTER_EMIAL_INDEX = 1;

	private final void initImageView() {
		mHighLightView = findViewById(IdRes.register_divider_highlight);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHighLightView.getLayoutParams();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The highlight bar spans half the screen, one half per tab, e.g. 540 px on a 1080 px
		// screen.
		mScreenW = dm.widthPixels;
		if (params == null) {
			// A missing layout gets a bar 2 dp high, e.g. 6 px at density 3.
			int bar_height = (int) (dm.density * 2);
			params = new RelativeLayout.LayoutParams(mScreenW / 2, bar_height);
		}
		params.width = mScreenW / 2;
		mHighLightView.setLayoutParams(params);
	}

	private final void initParam(Intent intent) {
		if (intent == null) {
			return;
		}
		// MultiSimUtil is initialised before the dual-SIM check, and the result chooses which SMS
		// registration page initScrollView builds.
		MultiSimUtil.init(this);
		mIsMultiSimCard = MultiSimUtil.isDualSim(this);

		// As for the app's own login screen: the low byte opens registration and the next byte the
		// login page. The default 0xff00 opens login; with both bytes set registration wins.
		mAddAccountType = intent.getIntExtra("add_type", 0xff00);
		mInitUser = intent.getStringExtra("init_user");
		String authFrom = intent.getStringExtra("client_auth_from");
		String authK = intent.getStringExtra("client_auth_sign_key");
		String cryptK = intent.getStringExtra("client_auth_crypt_key");
		// mAuthKey must be set here because onCreate reads its keys right after this method
		// returns.
		mAuthKey = new ApiRequest(authFrom, authK, cryptK);
	}

	private final void initScrollView() {
		mPagedScrollView = (PagedScrollView) findViewById(IdRes.register_pagedscrollview);
		LayoutInflater inflater = getLayoutInflater();
		View viewMulti = null;

		// Page 0 is SMS registration and page 1 is email, matching the indices onClick uses for
		// the title tabs.
		if (mIsMultiSimCard) {
			viewMulti = inflater.inflate(LayoutIds.qihoo_accounts_register_down_sms_view, null);
			// 下行短信
			mRegDownSmsView = (RegisterDownSmsView) viewMulti.findViewById(IdRes.register_down_sms_view);
			mRegDownSmsView.setContainer(mContainer);
			mPagedScrollView.addView(viewMulti);
		} else {
			viewMulti = inflater.inflate(LayoutIds.qihoo_accounts_register_up_sms_view, null);
			// 上行短信
			mRegUpSmsView = (RegisterUpSmsView) viewMulti.findViewById(IdRes.register_root_layout);
			mRegUpSmsView.setContainer(mContainer);
			mPagedScrollView.addView(viewMulti);

		}

		View view = inflater.inflate(LayoutIds.qihoo_accounts_register_email_view, null);
		mRegEmailView = (RegisterEmailView) view.findViewById(IdRes.register_email);
		mRegEmailView.setContainer(mContainer);
		mPagedScrollView.addView(view);

		// The pager always starts on the phone page.
		mPagedScrollView.setCurrentScreen(0);
		mPagedScrollView.addOnScreenChangeListener(mLocalPsageSwitchListener);

	}

	private final void initView() {
		mLoginLayout = findViewById(IdRes.qihoo_accounts_login);

		mRegLayout = findViewById(IdRes.qihoo_accounts_register);
		mRegScrollLayout = mRegLayout.findViewById(IdRes.qihoo_accounts_register_scroll_layout);
		mRegDownLayout = mRegLayout.findViewById(IdRes.qihoo_accounts_register_down_sms_layout);
		mRegDownCaptchaLayout = mRegLayout.findViewById(IdRes.qihoo_accounts_register_down_sms_captcha_layout);

		mLoginView = (LoginView) mLoginLayout.findViewById(IdRes.login_view);
		mLoginView.setContainer(mContainer);

		mRegDownSmsView = (RegisterDownSmsView) mRegDownLayout.findViewById(IdRes.register_down_sms_view);
		mRegDownSmsView.setContainer(mContainer);

		mRegDownSmsCaptchaView = (RegisterDownSmsCaptchaView) mRegDownCaptchaLayout
				.findViewById(IdRes.register_down_sms_captcha_view);
		mRegDownSmsCaptchaView.setContainer(mContainer);

		// The scroll pages must be added before the first page is shown below.
		initScrollView();
		final int addType = mAddAccountType;
		// If neither byte is set, e.g. add_type 0x10000, no page is made visible.
		if ((addType & 0x000000ff) != 0) {
			showView(1);
		} else if ((addType & 0x0000ff00) != 0) {
			showView(0);
		}

		findViewById(IdRes.register_top_back).setOnClickListener(this);
		findViewById(IdRes.register_title_email).setOnClickListener(this);
		findViewById(IdRes.register_title_phone).setOnClickListener(this);

		// 初始化bar
		initImageView();
	}

	public final void scrollAnimation(int sourceIndex, int targetIndex) {
		// Each tab index maps to a half-screen offset. On a 1080 px screen, moving from 0 to 1
		// slides the bar from 0 to 540 px over 300 ms, and fillAfter keeps it at the target.
		int width = mScreenW / 2;
		TranslateAnimation translateAnimation = new TranslateAnimation(width * sourceIndex, width * targetIndex, 0, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(300);
		mHighLightView.startAnimation(translateAnimation);
	}

	public final void showView(int index) {
		final int IND_LOGIN = 0;
		final int IND_SCROLL_REG = 1;
		final int IND_DOWN_REG = 3;
		final int IND_DOWN_CAPTCHA_REG = 4;
		// Everything is hidden first so only one page ends up visible; the registration subpages
		// also need their parent mRegLayout shown. Index 2 or any unknown index leaves all pages
		// hidden.
		mLoginLayout.setVisibility(View.GONE);
		mRegLayout.setVisibility(View.GONE);
		mRegDownLayout.setVisibility(View.GONE);
		mRegDownCaptchaLayout.setVisibility(View.GONE);
		mRegScrollLayout.setVisibility(View.GONE);

		switch (index) {
		case IND_LOGIN:
			mLoginLayout.setVisibility(View.VISIBLE);
			break;
		case IND_SCROLL_REG:
			mRegLayout.setVisibility(View.VISIBLE);
			mRegScrollLayout.setVisibility(View.VISIBLE);
			break;
		case IND_DOWN_REG:
			mRegLayout.setVisibility(View.VISIBLE);
			mRegDownLayout.setVisibility(View.VISIBLE);
			break;
		case IND_DOWN_CAPTCHA_REG:
			mRegLayout.setVisibility(View.VISIBLE);
			mRegDownCaptchaLayout.setVisibility(View.VISIBLE);
			break;

		}
	}

	/**
	 * 将登录/注册结果作为账号添加
	 * 
	 * @param result
	 */
	protected final void attachAccount(TokenInfo result) {
		// Without a ready manager the user sees a toast and nothing is attached; a null result is
		// skipped silently.
		if (!mAmReady) {
			Toast.makeText(this, "服务未启动", Toast.LENGTH_LONG).show();
			return;
		}
		if (result != null) {
			Bundle ext = new Bundle();
			// Only non-null profile fields are put into the extras bundle.
			if (result.username != null) {
				ext.putString("key_username", result.username);
			}
			if (result.loginEmail != null) {
				ext.putString("key_loginemail", result.loginEmail);
			}
			if (result.secMobile != null) {
				ext.putString("key_secmobile", result.secMobile);
			}
			QihooAccount account = new QihooAccount(result.clientId, result.qid, result.q, result.t, false, ext);
			// Any exception from addAccount is caught here; the request is then marked failed, so
			// BuiltinAddAccountActivity cancels it at destroy.
			try {
				mAm.attachAccount(account);
			} catch (Exception e) {
				// Clearing the status marks the request as failed even though a success callback
				// set it earlier.
				mRequestStatus = false;
				Toast.makeText(this, "添加账号失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 将登录/注册结果作为账号添加，packageName为空时使用请求方的包名
	 * 
	 * @param result
	 */
	protected final void attachAccount(TokenInfo result, String packageName) {
		if (!mAmReady) {
			Toast.makeText(this, "服务未启动", Toast.LENGTH_LONG).show();
			return;
		}
		if (result != null) {
			Bundle ext = new Bundle();
			if (result.username != null) {
				ext.putString("key_username", result.username);
			}
			if (result.loginEmail != null) {
				ext.putString("key_loginemail", result.loginEmail);
			}
			if (result.secMobile != null) {
				ext.putString("key_secmobile", result.secMobile);
			}
			QihooAccount account = new QihooAccount(result.clientId, result.qid, result.q, result.t, false, ext);
			try {
				// A null or empty packageName falls back to the requester's package from the
				// intent.
				mAm.attachAccount(account, TextUtils.isEmpty(packageName) ? mReqPackageName : packageName);
			} catch (Exception e) {
				mRequestStatus = false;
				Toast.makeText(this, "添加账号失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mAm != null) {
			// The manager is closed first, then each bound view cancels its pending work and
			// dialogs, and super runs last.
			mAm.close();
		}
		if (mLoginView != null) {
			mLoginView.dismissAll();
		}
		if (mRegDownSmsView != null) {
			mRegDownSmsView.cancelAll();
		}
		if (mRegUpSmsView != null) {
			mRegUpSmsView.dismissDialogs();
		}
		if (mRegEmailView != null) {
			mRegEmailView.cancelAll();
		}
		if (mRegDownSmsCaptchaView != null) {
			mRegDownSmsCaptchaView.cancelAll();
		}
		LoginUtil.closeDialog(mCustomDialog);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		// The title tabs switch pager pages; the top back button behaves like the back key.
		if (id == IdRes.register_title_email) {
			mPagedScrollView.setCurrentScreen(REGISTER_EMIAL_INDEX);
		} else if (id == IdRes.register_title_phone) {
			mPagedScrollView.setCurrentScreen(REGISTER_PHONE_INDEX);
		} else if (id == IdRes.register_top_back) {
			clickBackBtn();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean convertBackKey;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key goes to clickBackBtn instead of super, so the default back handling
			// here is skipped; other keys reach super.
			convertBackKey = false;
			clickBackBtn();
			break;
		default:
			convertBackKey = super.onKeyDown(keyCode, event);
		}
		return convertBackKey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// add viewgroup
		handleSetContentView(savedInstanceState);

		// initParam must follow the content view, since it reads the add type and auth keys that
		// the manager below needs.
		initParam(getIntent());

		// The subclass reads its parameters, such as the request id, before any view is bound.
		handleInitParam(savedInstanceState);

		// am and account
		mAm = new QihooAccountManager(this, mAmListener, getMainLooper(), mAuthKey.from, mAuthKey.signKey,
				mAuthKey.cryptKey);
		mUiAccounts = new UiAccounts();
		mUiAccounts.setName("qihoo360_accounts_ui");

		// The pages are bound last, once the layout exists and the manager is created.
		initView();
	}

	@Override
	public final void onLoginError(int from, int retCode, String errMsg) {
	}

	@Override
	public final void onLoginSuccess(TokenInfo result) {
		// The status is set before the handler runs, so a failing attachAccount inside the handler
		// can still clear it.
		mRequestStatus = true;
		// override_handler
		handleLoginSuccess(result);
	}

	@Override
	public void onRegisterError(int from, int retCode, String errMsg) {
	}

	@Override
	public void onRegisterSuccess(TokenInfo result) {
		// Same order as login: the success flag first, then the subclass handler.
		mRequestStatus = true;
		// override_handler
		handleRegisterSuccess(result);
	}

}
