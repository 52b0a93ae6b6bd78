/*
 * Builds the settings screen: onCreate binds the views from main_setting and sends every click to
 * onClick. onClick opens child screens, starts login or account selection through the
 * AccountManager singleton, flips two switches stored in AppDataHolder.appData, or starts an
 * update check. onResume calls refreshUser, so the rows that depend on login follow the account
 * state each time the screen comes back to the front. checkUpdate hands this activity to the
 * UpdateCheckCallback it creates, and the static accessors expose the private update manager and
 * the check's progress dialog to code outside the class.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.pe.R;

import unnamed.AccountManager;
import unnamed.AppDataHolder;
import unnamed.LogStatistics;
import unnamed.NetworkUtil;
import unnamed.UiUtils;
import unnamed.UpdateCheckCallback;
import unnamed.UpdateManager;
import unnamed.UpdateRequest;

public class SettingActivity extends Activity implements View.OnClickListener {
	private static final String TAG = SettingActivity.class.getSimpleName();

	/**
	 * Cached copy of appData's user-experience flag. It is read once in onCreate, and the
	 * experience switch case in onClick keeps it in step with the stored value.
	 */
	private boolean experienceEnabled;
	/**
	 * Created only when the user starts an update check. Each check replaces it with a new dialog,
	 * and onDestroy dismisses the current one if it is still showing.
	 */
	private ProgressDialog progressDialog;
	/**
	 * refreshUser overwrites this with the account manager's user name, whether or not a user is
	 * logged in.
	 */
	private String userId = "";

	private Context mContext;

	private TextView userIdText;

	// top
	private ImageButton backButton;

	// center
	private RelativeLayout updateLayout;

	private RelativeLayout feedbackLayout;

	private RelativeLayout aboutLayout;

	private RelativeLayout userInfoLayout;
	private RelativeLayout loginLayout;
	private RelativeLayout registLayout;

	private Button experienceSwitch;

	private Button notificationSwitch;

	// wenda
	private View wendaContainer;

	/**
	 * The message, ask and answer entries open AskMainActivity with index 0, 1 and 2. refreshUser
	 * hides wendaContainer when no user is logged in.
	 */
	private View messageView;

	private View askView;

	private View answerView;

	private UpdateManager updateManager;

	/**
	 * The index travels as the "ask_checked_rb" extra. mContext is assigned in onCreate, so this
	 * can run only after onCreate.
	 */
	private void openAskActivity(int index) {
		Intent intent;
		intent = new Intent(mContext, AskMainActivity.class);
		intent.putExtra("ask_checked_rb", index);
		startActivity(intent);
	}

	/**
	 * 检查升级
	 */
	private void checkUpdate(int upType) {
		// The update row calls this with -1, the launch type of a check the user asked for.
		UpdateRequest request = new UpdateRequest(this);
		request.setCallback(new UpdateCheckCallback(this));
		request.startCheckForLaunch(String.valueOf(upType));
	}

	/**
	 * Only looks up views. It must run after setContentView, because lookups made before a content
	 * view is set return null. The listeners are attached afterwards in onCreate.
	 */
	private void initViews() {
		userIdText = (TextView) findViewById(R.id.tv_userID);
		backButton = (ImageButton) findViewById(R.id.btn_setting_back);
		updateLayout = (RelativeLayout) findViewById(R.id.rl_setting_update);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_setting_feedback);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_setting_about);
		userInfoLayout = (RelativeLayout) findViewById(R.id.rl_setting_userinfo);
		loginLayout = (RelativeLayout) findViewById(R.id.rl_setting_login);
		registLayout = (RelativeLayout) findViewById(R.id.rl_setting_regist);

		experienceSwitch = (Button) findViewById(R.id.btn_switch_experiece);
		notificationSwitch = (Button) findViewById(R.id.btn_switch_notification);

		messageView = findViewById(R.id.view_message);
		askView = findViewById(R.id.view_ask);
		answerView = findViewById(R.id.view_answer);
		wendaContainer = findViewById(R.id.wenda_container);
	}

	private void openAbout() {
		Intent intent = new Intent();
		intent.setClass(this, AboutActivity.class);
		startActivity(intent);
	}

	private void openFeedback() {
		Intent intent = new Intent();
		intent.setClass(this, FeedBackActivity.class);
		startActivity(intent);
	}

	private void openUserInfo() {
		Intent intent = new Intent();
		intent.setClass(this, UserInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * Logged in: the user-info row and the wenda block are shown, and the login and register rows
	 * are hidden. Logged out: the reverse. Exactly one of the two groups is visible at a time.
	 */
	public void refreshUser() {
		AccountManager accountManager = AccountManager.getInstance();
		boolean isLogin = accountManager.isLoggedIn();
		userId = accountManager.getUserName();
		userIdText.setText(userId);
		if (isLogin) {
			userInfoLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			registLayout.setVisibility(View.GONE);
			wendaContainer.setVisibility(View.VISIBLE);
		} else {
			userInfoLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			registLayout.setVisibility(View.VISIBLE);
			wendaContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Only resultCode 1 is handled. The account in the "selected_account" extra is passed to
	 * onLoginSuccess with true, and a null account is ignored. The rows are not refreshed here,
	 * but Android calls onResume after this method when the activity returns, and onResume runs
	 * refreshUser.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			QihooAccount account = data
					.getParcelableExtra("selected_account");
			if (account != null) {
				AccountManager.getInstance().onLoginSuccess(account, true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_back:
			finish();
			break;
		case R.id.rl_setting_userinfo:
			openUserInfo();
			break;
		case R.id.rl_setting_login:
			AccountManager.getInstance().selectAccount(this);
			break;
		case R.id.rl_setting_regist:
			AccountManager.getInstance().startLogin(this);
			break;
		// Each wenda entry opens its tab and bumps a LogStatistics counter under its own code.
		case R.id.view_message:
			openAskActivity(0);
			LogStatistics.incrementCount("0333", this);
			break;
		case R.id.view_ask:
			openAskActivity(1);
			LogStatistics.incrementCount("0331", this);
			break;
		case R.id.view_answer:
			openAskActivity(2);
			LogStatistics.incrementCount("0332", this);
			break;
		case R.id.btn_switch_notification:
			// This switch reads its current state from appData on every click, while the
			// experience switch below relies on the cached experienceEnabled field. Both update
			// the drawable and the stored value together.
			if (AppDataHolder.appData.isMsgNotification()) {
				notificationSwitch
						.setBackgroundResource(R.drawable.bm_switch_off);
				AppDataHolder.appData.setMsgNotification(false);
			} else {
				notificationSwitch
						.setBackgroundResource(R.drawable.bm_switch_on);
				AppDataHolder.appData.setMsgNotification(true);

			}
			break;
		case R.id.btn_switch_experiece:
			if (experienceEnabled) {
				experienceSwitch.setBackgroundResource(R.drawable.bm_switch_off);
				experienceEnabled = false;
				AppDataHolder.appData.setUserExpChecked(false);
			} else {
				experienceSwitch.setBackgroundResource(R.drawable.bm_switch_on);
				experienceEnabled = true;
				AppDataHolder.appData.setUserExpChecked(true);
			}
			break;
		// Without a network only a toast appears and no dialog is created. Otherwise the spinner
		// is shown before checkUpdate, so it is already visible when the check starts.
		case R.id.rl_setting_update:
			if (NetworkUtil.isNetworkAvailable(this)) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("检查更新中...");
				progressDialog.show();
				checkUpdate(-1);
			} else {
				UiUtils.showToast(this, "网络无连接!");
			}
			break;
		case R.id.rl_setting_feedback:
			openFeedback();
			break;
		case R.id.rl_setting_about:
			openAbout();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		initViews();
		mContext = this;

		backButton.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		registLayout.setOnClickListener(this);

		experienceEnabled = AppDataHolder.appData.isUserExpChecked();
		if (experienceEnabled) {
			experienceSwitch.setBackgroundResource(R.drawable.bm_switch_on);
		} else {
			experienceSwitch.setBackgroundResource(R.drawable.bm_switch_off);
		}
		if (AppDataHolder.appData.isMsgNotification()) {
			notificationSwitch.setBackgroundResource(R.drawable.bm_switch_on);
		} else {
			notificationSwitch.setBackgroundResource(R.drawable.bm_switch_off);
		}
		experienceSwitch.setOnClickListener(this);
		notificationSwitch.setOnClickListener(this);
		messageView.setOnClickListener(this);
		askView.setOnClickListener(this);
		answerView.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so that a dialog still on screen does not outlive the
		// activity's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUser();
	}

	/**
	 * The static accessors take the instance as a parameter. setUpdateManager is the only writer
	 * of updateManager.
	 */
	public static UpdateManager getUpdateManager(SettingActivity thiz) {
		return thiz.updateManager;
	}

	public static void setUpdateManager(SettingActivity thiz, UpdateManager manager) {
		thiz.updateManager = manager;
	}

	public static ProgressDialog getProgressDialog(SettingActivity thiz) {
		return thiz.progressDialog;
	}
}
