/*
 * Collects a phone number and an SMS verification code, sends them through background tasks, and
 * then opens another app's launcher activity with the number. Clicks are routed to send, submit or
 * close. Sending disables the send button, shows the spinner, registers an SMS receiver and starts
 * a RemoteSmsSendTask. The task, receiver and timer classes call back through the public static
 * methods at the bottom, which fill the code, show result toasts, start the check or launch the
 * main app. onDestroy unregisters the receiver and cancels the countdown.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qihoo360.pe.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AskApi;
import unnamed.BusinessResult;
import unnamed.OrderServiceApi;
import unnamed.PreferenceHelper;
import unnamed.LogStatistics;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.StatusTaskStarter;
import unnamed.RemoteSmsSendTask;
import unnamed.RemoteSmsRetryRunnable;
import unnamed.SmsAuthSubmitTask;
import unnamed.SmsAuthCheckTask;
import unnamed.SmsAuthCodeReceiver;
import unnamed.SmsAuthCountDownTimer;

public class RemoteSMSAuth extends Activity implements View.OnClickListener {

	private static final String TAG = RemoteSMSAuth.class.getSimpleName();
	/**
	 * 倒计时时间
	 */
	private final long countdownMillis = 60 * 1000;
	/**
	 * The countdown lasts 60000 ms and ticks every 1000 ms, which gives sixty one-second ticks.
	 */
	private final long tickMillis = 1000;

	/** 上方描述文本 */
	private TextView descriptionText;
	/** 下方发送验证码按钮 */
	private Button sendCodeButton;
	/** 手机输入框 */
	private EditText phoneInput;
	/** 验证码输入框 */
	private EditText codeInput;
	/** 确认按钮 */
	private Button submitButton;
	/** 进度条 */
	private ProgressDialog progressDialog;
	/** 错误信息文本 */
	private TextView errorText;
	/** 远程绑定手机时的服务ID */
	private String remoteServiceId;
	/** 远程服务的名称 */
	private String remoteServiceName;

	/** 发送验证码时的sessionID */
	private String smsSessionId;
	/** 输入的手机号码 */
	private String phoneNumber;
	/** 用户输入的验证码 */
	private String verifyCode;

	/** 验证码60s倒计时*/
	private SmsAuthCountDownTimer countDownTimer;
	/** 接受短信*/
	private SmsAuthCodeReceiver smsReceiver;
	/** 关闭按钮*/
	private ImageButton closeButton;

	/**
	 * One runner is shared by the send, submit and check requests, and each request is started
	 * with executeTask.
	 */
	private StatusTaskStarter requestRunner = new StatusTaskStarter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_activity_remote_sms_auth);
		// initViews must run first because initData writes into descriptionText. Any exception
		// from either call, such as from missing intent extras, is caught and leaves the screen
		// partly set up.
		try {
			initViews();
			initData();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here keeps the receiver from outliving the activity, and cancelling stops
		// further countdown callbacks.
		unregisterSmsReceiver();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 初始化界面元素.
	 */
	private void initViews() {
		descriptionText = (TextView) findViewById(R.id.rs_remote_auth_description_txt);
		sendCodeButton = (Button) findViewById(R.id.rs_remote_auth_send_code_btn);
		submitButton = (Button) findViewById(R.id.rs_remote_auth_submit_btn);
		phoneInput = (EditText) findViewById(R.id.rs_remote_auth_phone_edit);
		codeInput = (EditText) findViewById(R.id.rs_remote_auth_code_edit);
		errorText = (TextView) findViewById(R.id.rs_remote_auth_error);
		closeButton = (ImageButton) findViewById(R.id.rs_remote_auth_close_btn);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the error text's layout space reserved, so the form
		// does not shift when an error appears.
		errorText.setVisibility(View.INVISIBLE);
		initProgressDialog();
	}

	/**
	 * 初始化数据.
	 */
	private void initData() {
		/** 初始化验证码倒计时 */
		countDownTimer = new SmsAuthCountDownTimer(this, countdownMillis,
				tickMillis);
		// "-1" is the session id sent with every request; nothing in this class reassigns it.
		smsSessionId = "-1";
		// getExtras returns null when the launching intent carries no extras, and the resulting
		// exception ends up in onCreate's catch.
		remoteServiceId = getIntent().getExtras().getString(
				"remote_service_id");
		remoteServiceName = getIntent().getExtras().getString(
				"remote_service_name");
		// The fallback name is used when the extra is absent or empty.
		if (StringUtils.isNullOrEmpty(remoteServiceName)) {
			remoteServiceName = "\u4eba\u5de5\u670d\u52a1";
		}
		String formatString = getResources().getString(
				R.string.lb_remote_auth_description);
		// The resource string is a format with one placeholder for the service name, and the
		// result is parsed as HTML so that markup in the resource renders as styling.
		Spanned text = Html.fromHtml(String.format(formatString,
				remoteServiceName));
		descriptionText.setText(text);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog
				.setMessage("\u8fde\u63a5\u4e2d ...");
	}

	/**
	 * 注册短信获取Receiver.
	 */
	private void registerSmsReceiver() {
		// Unregistering first means repeated send clicks keep at most one receiver registered.
		unregisterSmsReceiver();
		smsReceiver = new SmsAuthCodeReceiver(this, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Priority 1000 places this receiver ahead of lower-priority receivers of the SMS
		// broadcast.
		filter.setPriority(1000);
		registerReceiver(smsReceiver, filter);
	}

	/**
	 * 注销短信获取Receiver.
	 */
	private void unregisterSmsReceiver() {
		// The null check, together with resetting to null, keeps unregisterReceiver from being
		// called twice on the same receiver, which would throw. This method runs from onDestroy,
		// from each new registration and after auto-fill.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	/**
	 * 主要为了让外面的dialog点击外面不能取消
	 */
	private void showDialogSafely(Dialog dialog) {
		// show can throw once the activity window is gone. That exception is swallowed, so the
		// flow continues without a spinner.
		try {
			((Dialog) dialog).setCanceledOnTouchOutside(false);
			((Dialog) dialog).show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rs_remote_auth_send_code_btn:
			// 发送验证码
			onSendCodeClick();
			break;
		case R.id.rs_remote_auth_submit_btn:
			// 提交验证
			LogStatistics.incrementCount("2060", this);
			onSubmitClick();
			break;
		case R.id.rs_remote_auth_close_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理发送验证码按钮事件.
	 */
	private void onSendCodeClick() {
		// The number is stored in a field, so the latest entered value stays on the instance.
		phoneNumber = phoneInput.getText().toString();
		errorText.setVisibility(View.INVISIBLE);
		if (StringUtils.isNullOrEmpty(phoneNumber)) {
			UiUtils.showToast(this,
					"\u8bf7\u586b\u5199\u624b\u673a\u53f7");
		} else if (!isValidPhone(phoneNumber)) {
			UiUtils.showToast(this, "\u624b\u673a\u53f7\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u586b\u5199");
		} else {
			requestVerifyCode(phoneNumber, smsSessionId);
		}
	}

	/**
	 * 处理提交按钮事件.
	 */
	private void onSubmitClick() {
		phoneNumber = phoneInput.getText().toString();
		verifyCode = codeInput.getText().toString();
		if (StringUtils.isNullOrEmpty(phoneNumber)) {
			UiUtils.showToast(this,
					"\u8bf7\u586b\u5199\u624b\u673a\u53f7");
		} else if (!isValidPhone(phoneNumber)) {
			UiUtils.showToast(this, "\u624b\u673a\u53f7\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u586b\u5199");
		} else if (verifyCode == null || verifyCode.equals("")) {
			UiUtils.showToast(this,
					"\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
		} else {
			// The error text is hidden only after every check passes, whereas the send path hides
			// it before validating.
			errorText.setVisibility(View.INVISIBLE);
			submitCode(phoneNumber, smsSessionId, verifyCode);
		}
	}

	private boolean isValidPhone(String phoneNum) {
		// The pattern needs exactly 11 digits starting with 13, 14, 15 or 18: 13812345678 matches,
		// while 12812345678 and 1381234567 do not.
		Pattern p = Pattern.compile("^(13|15|18|14)\\d{9}$");
		Matcher m = p.matcher(phoneNum);
		return m.matches();
	}

	/**
	 * 获取验证码.
	 */
	private void requestVerifyCode(String phoneNumber, String sessionId) {
		// Nothing in this class re-enables the button; getSendCodeButton exposes it to the other
		// classes.
		sendCodeButton.setEnabled(false);
		showDialogSafely(progressDialog);
		registerSmsReceiver();
		requestRunner.executeTask(new RemoteSmsSendTask(this, phoneNumber, sessionId));
	}

	/**
	 * @param defaultMsg
	 *            默认错误信息
	 */
	private void showResultMessage(BusinessResult result, String defaultMsg) {
		// A non-empty message from the result wins. When the result is null or its message is
		// empty, defaultMsg is shown.
		String message = "";
		if (result != null) {
			message = result.getMsg();
		}
		if (StringUtils.isNullOrEmpty(message)) {
			UiUtils.showToast(this, defaultMsg);
		} else {
			UiUtils.showToast(this, message);
		}
	}

	/**
	 * 在新线程中执行.
	 */
	private void runInBackground(String remotePhoneNum) {
		// 新线程
		new Thread(new RemoteSmsRetryRunnable(this, remotePhoneNum)).start();
	}

	/**
	 * 提交验证码.
	 */
	private void submitCode(String phoneNumber, String sessionId, String code) {
		showDialogSafely(progressDialog);
		// The number is saved under "remote_phone_num" before the async submit starts, so it is
		// stored whatever the task returns.
		PreferenceHelper.putString(this,
				"remote_phone_num", phoneNumber);
		// 异步
		requestRunner
				.executeTask(new SmsAuthSubmitTask(this, phoneNumber, sessionId, code));
	}

	private void submitVerifyAndLogin(String phoneNumber, String code) {
		// 新线程
		runInBackground(phoneNumber);
		showDialogSafely(progressDialog);
		// 异步
		requestRunner.executeTask(new SmsAuthCheckTask(this, phoneNumber, code));
	}

	/**
	 * 启动远程服务主界面并传手机号码
	 */
	private void startMainApp(String phoneNumber) {
		// The explicit component targets another package's intro activity, passing update=true and
		// the number under "phonenumber". finish then removes this screen from the back stack.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("update", true);
		intent.putExtra("phonenumber", phoneNumber);
		intent.setComponent(new ComponentName(
				"com.raltetix.rs.activity.qihoo360",
				"com.raltetix.rs.activity.edit.IntroActivity"));
		startActivity(intent);
		//关闭当前界面
		finish();
	}

	/**
	 * 获取到短信验证码时自动填写，并关闭短信
	 * 监听.
	 */
	private void setCodeAndStopReceiver(String code) {
		// The text is written only while the activity is not finishing, but the receiver is
		// unregistered either way, so later SMS are ignored.
		if (!isFinishing()) {
			if (codeInput != null) {
				codeInput.setText(code);
			}
		}
		// 注销监听短信验证码接收
		unregisterSmsReceiver();
	}
	
	///////////////////////////////////////////////////////////////////
	///////////////////////////对外接口////////////////////////////////
	///////////////////////////////////////////////////////////////////
	
	public static void fillVerifyCode(RemoteSMSAuth remoteSMSAuth, String code) {
		// These static bridges let outside task, receiver and timer classes reach a given
		// instance's private steps and fields; each one only forwards.
		remoteSMSAuth.setCodeAndStopReceiver(code);
	}
	
	public static void verifyAndLogin(RemoteSMSAuth remoteSMSAuth, String phoneNumber, String code) {
		remoteSMSAuth.submitVerifyAndLogin(phoneNumber, code);
	}
	
	public static void showMessage(RemoteSMSAuth remoteSMSAuth, BusinessResult result, String defaultMsg) {
		remoteSMSAuth.showResultMessage(result, defaultMsg);
	}
	
	public static void launchMainApp(RemoteSMSAuth remoteSMSAuth, String telNum) {
		remoteSMSAuth.startMainApp(telNum);
	}
	
	public static Button getSendCodeButton(RemoteSMSAuth remoteSMSAuth) {
		return remoteSMSAuth.sendCodeButton;
	}
	
	public static TextView getErrorView(RemoteSMSAuth remoteSMSAuth) {
		return remoteSMSAuth.errorText;
	}
	
	public static SmsAuthCountDownTimer getCountDownTimer(RemoteSMSAuth remoteSMSAuth) {
		return remoteSMSAuth.countDownTimer;
	}
	
	public static ProgressDialog getProgressDialog(RemoteSMSAuth remoteSMSAuth) {
		return remoteSMSAuth.progressDialog;
	}
	
	public static String getServiceId(RemoteSMSAuth remoteSMSAuth) {
		return remoteSMSAuth.remoteServiceId;
	}
	
	public static EditText getCodeInput(RemoteSMSAuth remoteSMSAuth) {
		return remoteSMSAuth.codeInput;
	}
	
	public static AskApi getStatsHelper(RemoteSMSAuth remoteSMSAuth) {
		return remoteSMSAuth.statsHelper;
	}
	
	public static OrderServiceApi getLoader(RemoteSMSAuth remoteSMSAuth) {
		return remoteSMSAuth.loader;
	}
	
	/**
	 * loader and statsHelper are created with the activity and handed out only through getLoader
	 * and getStatsHelper.
	 */
	private OrderServiceApi loader = new OrderServiceApi();
	
	private AskApi statsHelper = new AskApi();
}
