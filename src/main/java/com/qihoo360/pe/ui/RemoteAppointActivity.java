/*
 * Runs a phone-verified appointment screen. The user types a mobile number and requests an SMS
 * code, then submits the number and the code; each request runs as a task through requestExecutor.
 * Four containers (appointLayout, formLayout, resultScrollView, usedLayout) are toggled so that
 * one is shown at a time, chosen by resetLayouts, updateLayoutByState or showSuccessLayout. The
 * public static methods at the end let the task, timer, receiver and retry classes read private
 * views and fields, store results such as hasSubmitted, appointUsage and appointState, and trigger
 * the matching layout method. onCreate must bind views before initData writes to them, and
 * initData must set appointState before resetLayouts reads it.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.TuWen;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BusinessResult;
import unnamed.AskApi;
import unnamed.OrderServiceApi;
import unnamed.StatusTaskStarter;
import unnamed.RemoteSendCodeTask;
import unnamed.RemoteVerifyCodeTask;
import unnamed.RemoteAppointRetryRunnable;
import unnamed.RemoteSubmitTask;
import unnamed.RemoteQueryTask;
import unnamed.SmsCodeReceiver;
import unnamed.ResendCountDownTimer;
import unnamed.TuWenAdapter;
import unnamed.LogStatistics;
import unnamed.PreferenceHelper;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.AccountManager;
import unnamed.AppNavigator;

public class RemoteAppointActivity extends Activity implements View.OnClickListener {

	private static final String TAG = RemoteAppointActivity.class.getSimpleName();

	private Button submitButton, retryButton, verifyButton;
	private EditText phoneInput, codeEditText;
	private TextView errorText, headerText, subtitleText, expireText, descriptionText;
	private ImageButton backButton;

	/**
	 * Total length and tick interval handed to ResendCountDownTimer: 1 * 60 * 1000 = 60 000 ms
	 * total, with a tick every 1 000 ms.
	 */
	private ResendCountDownTimer countDownTimer;
	private final long timeoutMillis = 1 * 60 * 1000;
	private final long intervalMillis = 1 * 1000;
	private final int defaultTimeout = 10000;

	/**
	 * Starts empty and is only read or replaced through getRemoteChannel and setRemoteChannel.
	 */
	private String remoteChannel = "";

	private String verifyCode;

	private String phoneNumber;
	private String userPhone;

	/**
	 * Written by the helper classes through the static setters. updateLayoutByState reads
	 * hasSubmitted and appointUsage, and parseAppointTime writes appointTimeRange.
	 */
	private boolean hasSubmitted = false;
	private String pendingStatus = "";
	private String appointTimeRange = "";
	private String appointUsage = "";

	private ProgressDialog progressDialog;
	private LinearLayout appointLayout, formLayout;
	private RelativeLayout closeLayout, usedLayout;
	private ScrollView resultScrollView;
	private ListView appointListView;
	/**
	 * Created with the instance so initData can append to it. onDestroy clears it and sets it to
	 * null.
	 */
	private List<TuWen> tuWenList = new ArrayList<TuWen>();
	private TuWenAdapter tuWenAdapter;

	private SmsCodeReceiver smsReceiver;

	private String channelId;

	private String serviceId, serviceName, serviceCode, appointState;

	/**
	 * Executes every network task started here: sending the code, verifying it, submitting, and
	 * querying status.
	 */
	private StatusTaskStarter requestExecutor = new StatusTaskStarter();
	private OrderServiceApi urlBuilder = new OrderServiceApi();
	private AskApi stateHelper = new AskApi();

	private boolean fromNotification = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_appoint);

		// Any exception during setup, such as a view missing from the layout, is logged and the
		// screen is closed rather than left half-built.
		try {
			bindViews();
			initData();
			resetLayouts();

		} catch (Exception e) {
			Log.e(TAG, "init failed", e);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and unregisters the SMS receiver before teardown, so neither keeps
		// calling back into the finished screen and the receiver is not leaked.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}

		unregisterSmsReceiver();

		super.onDestroy();

		// The list is emptied after super.onDestroy. The null check matters because the reference
		// is set to null right here.
		if (null != tuWenList) {
			tuWenList.clear();
			this.tuWenList = null;
		}
	}

	private void bindViews() {
		descriptionText = (TextView) findViewById(R.id.activity_remote_appoint_description);
		submitButton = (Button) findViewById(R.id.activity_remote_appoint_submit);
		verifyButton = (Button) findViewById(R.id.activity_remote_appoint_verify_asking);
		phoneInput = (EditText) findViewById(R.id.activity_remote_appoint_phone_num);
		codeEditText = (EditText) findViewById(R.id.activity_remote_appoint_code);
		errorText = (TextView) findViewById(R.id.activity_remote_appoint_error_msg);
		backButton = (ImageButton) findViewById(R.id.activity_remote_appoint_back_bt);
		appointLayout = (LinearLayout) findViewById(R.id.activity_remote_appointment_layout);
		formLayout = (LinearLayout) findViewById(R.id.activity_remote_appoint_layout);
		resultScrollView = (ScrollView) findViewById(R.id.activity_remote_appoint_success_scroll);
		retryButton = (Button) findViewById(R.id.activity_remote_retry_submit);

		headerText = (TextView) findViewById(R.id.tewen_title);
		subtitleText = (TextView) findViewById(R.id.tewen_subtext);
		appointListView = (ListView) findViewById(R.id.activity_main_list);
		usedLayout = (RelativeLayout) findViewById(R.id.activity_splash_remote_used_layout);
		expireText = (TextView) findViewById(R.id.activity_remote_appointment_expire_time);

		closeLayout = (RelativeLayout) findViewById(R.id.activity_remote_close_used);

		// The header is declared in the activity layout, so it is first detached from its parent
		// (a view can have only one parent). It is then given list layout params and added as a
		// non-selectable header above the TuWen rows.
		View header = findViewById(R.id.main_tu_wen_layout);
		AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		((ViewGroup) header.getParent()).removeView(header);
		header.setLayoutParams(headerLayoutParams);
		appointListView.addHeaderView(header, null, false);

		retryButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		closeLayout.setOnClickListener(this);

		// INVISIBLE keeps the error line's space in the layout while hidden, so the form does not
		// shift when it appears.
		errorText.setVisibility(View.INVISIBLE);
		initProgressDialog();
	}

	private void initData() {
		// channelId stays "-1" and is passed unchanged to the send, verify, submit and polling
		// calls.
		countDownTimer = new ResendCountDownTimer(this, timeoutMillis, intervalMillis);
		channelId = "-1";

		// fromNotification becomes true only when the extra equals "from_notification". It changes
		// where back and close navigate and enables the used/expired layout.
		final String notificationFrom = getIntent().getStringExtra("start_ask_activity_from");
		if (!TextUtils.isEmpty(notificationFrom)) {
			fromNotification = notificationFrom.equals("from_notification");
		}

		serviceId = getIntent().getStringExtra("remote_service_id");
		serviceName = getIntent().getStringExtra("remote_service_name");

		// Missing extras fall back to "-1" and "". mapServiceId turns "-1" into an empty
		// serviceCode.
		serviceId = serviceId != null ? serviceId : "-1";
		serviceName = serviceName != null ? serviceName : "";

		// The description resource is a format string. The service name is inserted first, then
		// the result is rendered as HTML.
		String remoteDescriptionText = String.format(getResources().getString(R.string.activity_remote_appoint_description), serviceName);
		Spanned result = Html.fromHtml(remoteDescriptionText);
		descriptionText.setText(result);

		serviceCode = mapServiceId(serviceId);

		final Resources res = getResources();
		final String[] tuWenTitles = res.getStringArray(R.array.activity_splash_tu_wen_title);
		final String[] tuWenFirstDescription = res.getStringArray(R.array.activity_splash_tu_wen_first_description);

		// Titles and descriptions are paired by index, so the description array must be at least
		// as long as the title array. Rows are numbered from 1.
		for (int index = 0; index < tuWenTitles.length; index++) {
			final TuWen tuWen = new TuWen(index + 1, tuWenTitles[index], tuWenFirstDescription[index]);
			tuWenList.add(tuWen);
		}

		tuWenAdapter = new TuWenAdapter(this, tuWenList);
		appointListView.setAdapter(tuWenAdapter);

		// Left empty here, so resetLayouts shows the form. Only a value stored through
		// setAppointState makes it query status instead.
		appointState = "";
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// When opened from a notification, main tab 0 is opened before the normal back handling
		// finishes this screen.
		if (fromNotification) {
			AppNavigator.openMainTab(this, 0);
		}
		super.onBackPressed();
	}

	/**
	 * Turns the incoming service id into serviceCode. Input that is not all digits (including the
	 * "-1" default) returns "". Ids 1 to 8 go through the table, so 3 gives "16" and 8 gives "17".
	 * Other ids below 10000 return "". Ids of 10000 or more become id + 10000 - 8, so 10005 gives
	 * "19997".
	 */
	private String mapServiceId(String serviceId) {
		String result = "";

		if (!TextUtils.isDigitsOnly(serviceId)) {
			return result;
		}

		int id;
		// The digit check passes for an empty string and for numbers too large for int. parseInt
		// throws on both, and the method returns "".
		try {
			id = Integer.parseInt(serviceId);
		} catch (NumberFormatException e) {
			return result;
		}

		switch (id) {
		case 1:
			result = "15";
			break;
		case 2:
			result = "18";
			break;
		case 3:
			result = "16";
			break;
		case 4:
			result = "19";
			break;
		case 5:
			result = "20";
			break;
		case 6:
			result = "21";
			break;
		case 7:
			result = "22";
			break;
		case 8:
			result = "17";
			break;
		}

		if (id >= 10000) {
			id += 10000;

			id -= 8;

			result = String.valueOf(id);
		}

		return result;
	}

	/**
	 * Hides all four containers, then shows the form. If appointState is set, it instead starts a
	 * status query, passing appointState as the id. The retry button and refreshState rerun this
	 * same choice.
	 */
	private void resetLayouts() {

		appointLayout.setVisibility(View.GONE);
		formLayout.setVisibility(View.GONE);
		resultScrollView.setVisibility(View.GONE);
		usedLayout.setVisibility(View.GONE);

		if (appointState.equals("")) {
			showFormLayout();
		} else {
			requestStatus(appointState);
		}
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("连接中 ...");
	}

	/**
	 * Any earlier receiver is removed first, so repeated code requests never register twice.
	 * Priority 1000 asks for SMS_RECEIVED ahead of lower-priority receivers.
	 */
	private void registerSmsReceiver() {
		unregisterSmsReceiver();
		smsReceiver = new SmsCodeReceiver(this, null);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		localIntentFilter.setPriority(1000);
		this.registerReceiver(smsReceiver, localIntentFilter);
	}

	private void unregisterSmsReceiver() {
		if (null != smsReceiver) {
			this.unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	/**
	 * Any exception from show() is dropped so the request that follows still runs. Touches outside
	 * the dialog never dismiss it.
	 */
	private void showDialogSafely(Dialog dialog) {
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_remote_close_used:
			if (fromNotification) {
				AppNavigator.openMainTab(this, 2);
			}
			finish();
			break;
		case R.id.activity_remote_retry_submit:
			resetLayouts();
			break;
		case R.id.activity_remote_appoint_submit:
			submitAppoint();
			break;
		case R.id.activity_remote_appoint_verify_asking:
			LogStatistics.incrementCount("2064", this);
			submitVerifyCode();
			break;
		case R.id.activity_remote_appoint_back_bt:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the typed number and, if it passes, requests an SMS code. A failed check only shows a
	 * toast. The error line is hidden in every case.
	 */
	private void submitAppoint() {
		phoneNumber = phoneInput.getText().toString();

		errorText.setVisibility(View.INVISIBLE);

		if (StringUtils.isNullOrEmpty(phoneNumber)) {
			UiUtils.showToast(this, "请填写手机号");
		} else if (!isValidPhone(phoneNumber)) {
			UiUtils.showToast(this, "手机号不正确，请重新填写");
		} else {
			requestVerifyCode(phoneNumber, channelId);
		}
	}

	/**
	 * Uses the same phone checks as submitAppoint plus a non-empty code, stopping at the first
	 * failed check with its toast. Only a full pass hides the error line and sends the verify
	 * request.
	 */
	private void submitVerifyCode() {
		phoneNumber = phoneInput.getText().toString();
		verifyCode = codeEditText.getText().toString();

		if (StringUtils.isNullOrEmpty(phoneNumber)) {
			UiUtils.showToast(this, "请填写手机号");
			return;
		}
		if (!isValidPhone(phoneNumber)) {
			UiUtils.showToast(this, "手机号不正确，请重新填写");
			return;
		}
		if (verifyCode == null || verifyCode.equals("")) {
			UiUtils.showToast(this, "请填写验证码");
			return;
		}
		errorText.setVisibility(View.INVISIBLE);

		submitAppointRequest(phoneNumber, channelId, verifyCode);
	}

	/**
	 * Accepts exactly 11 digits starting with 13, 14, 15 or 18. "13812345678" matches;
	 * "17012345678" and the 10-digit "1381234567" do not.
	 */
	private boolean isValidPhone(String inputText) {
		String mobile = "^(13|15|18|14)\\d{9}$";
		Pattern pattern = Pattern.compile(mobile);
		Matcher matcher = pattern.matcher(inputText);
		return matcher.matches();
	}

	/**
	 * Disables the submit button while the code request is pending; nothing in this class
	 * re-enables it, and getSubmitButton exposes it to the helper classes. Then shows the spinner,
	 * starts listening for the SMS, and only then runs the send task.
	 */
	private void requestVerifyCode(String phoneNumber, String channelId) {
		submitButton.setEnabled(false);

		showDialogSafely(progressDialog);

		registerSmsReceiver();

		requestExecutor.executeTask(new RemoteSendCodeTask(this, phoneNumber, channelId));
	}

	/**
	 * Prefers the server's message. A null result, or a null or empty message, falls back to
	 * defaultMessage.
	 */
	private void showResponseMessage(BusinessResult result, String defaultMessage) {
		String msg = "";

		if (result != null) {
			msg = result.getMsg();
		}

		if (StringUtils.isNullOrEmpty(msg)) {
			UiUtils.showToast(this, defaultMessage);
		} else {
			UiUtils.showToast(this, msg);
		}
	}

	/**
	 * Stores the number under "remote_phone_num" before verifying. RemoteEvaluateActivity later
	 * reads that key and resets it.
	 */
	private void submitAppointRequest(String phoneNumber, String channelId, String verifyCode) {
		showDialogSafely(progressDialog);
		PreferenceHelper.putString(this, "remote_phone_num", phoneNumber);
		requestExecutor.executeTask(new RemoteVerifyCodeTask(this, phoneNumber, channelId, verifyCode));
	}

	/**
	 * Runs RemoteAppointRetryRunnable on a new plain thread, outside requestExecutor.
	 */
	private void startSmsPolling(String channelId) {
		new Thread(new RemoteAppointRetryRunnable(this, channelId)).start();
	}

	/**
	 * Polling starts before the spinner and the submit task, so it runs alongside the submission.
	 */
	private void startAppointFlow(String phoneNumber, String channelId) {

		startSmsPolling(channelId);

		showDialogSafely(progressDialog);

		requestExecutor.executeTask(new RemoteSubmitTask(this, phoneNumber, channelId));
	}

	/**
	 * Stores the account qid when logged in, otherwise "". The value is read back through
	 * getUserPhone.
	 */
	private void loadUserPhone() {
		if (AccountManager.getInstance().isLoggedIn()) {
			this.userPhone = AccountManager.getInstance().getQid();
		} else {
			this.userPhone = "";
		}
	}

	private void requestStatus(String qid) {
		showDialogSafely(progressDialog);
		requestExecutor.executeTask(new RemoteQueryTask(this, qid));
	}

	/**
	 * Builds appointTimeRange from two space-separated "date time" strings, using the first five
	 * characters of each time part. A start whose time part is "09:00:00" and an end whose time
	 * part is "11:30:00" give "09:00-11:30". Returns false, leaving appointTimeRange unchanged,
	 * when either string lacks a second part of at least five characters.
	 */
	private boolean parseAppointTime(String start, String end) {
		String date = "";
		String time = "";

		final String[] dateTimeArray = start.split(" ");

		if (dateTimeArray.length >= 2) {
			date = dateTimeArray[0];
			date = date.replace("-", "/");

			if (dateTimeArray[1].length() >= 5) {
				time = dateTimeArray[1].substring(0, 5);
			} else {
				return false;
			}
		} else {
			return false;
		}

		final String[] endTimeArray = end.split(" ");

		if (endTimeArray.length >= 2 && endTimeArray[1].length() >= 5) {
			end = endTimeArray[1].substring(0, 5);
		} else {
			return false;
		}

		this.appointTimeRange = time + "-" + end;

		return true;
	}

	private void showFormLayout() {
		appointLayout.setVisibility(View.GONE);
		formLayout.setVisibility(View.VISIBLE);
		resultScrollView.setVisibility(View.GONE);
		usedLayout.setVisibility(View.GONE);
	}

	/**
	 * Chooses the layout after a status result. A previous submission shows appointLayout with a
	 * centred toast. Otherwise, a screen opened from a notification whose usage is "已使用" or "已过期"
	 * shows usedLayout. Every other case returns to the form.
	 */
	private void updateLayoutByState() {
		if (hasSubmitted) {
			appointLayout.setVisibility(View.VISIBLE);
			formLayout.setVisibility(View.GONE);
			resultScrollView.setVisibility(View.GONE);
			usedLayout.setVisibility(View.GONE);

			Toast toast = Toast.makeText(this, "您已提交过申请", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			if (fromNotification && (appointUsage.equals("已使用") || appointUsage.equals("已过期"))) {
				formLayout.setVisibility(View.GONE);
				resultScrollView.setVisibility(View.GONE);
				appointLayout.setVisibility(View.GONE);
				usedLayout.setVisibility(View.VISIBLE);
			} else {
				formLayout.setVisibility(View.VISIBLE);
				resultScrollView.setVisibility(View.GONE);
				appointLayout.setVisibility(View.GONE);
				usedLayout.setVisibility(View.GONE);
			}
		}
	}

	private void showSuccessLayout() {
		appointLayout.setVisibility(View.GONE);
		formLayout.setVisibility(View.GONE);
		resultScrollView.setVisibility(View.VISIBLE);
		usedLayout.setVisibility(View.GONE);
	}

	/**
	 * Fills in the received code only while the screen is alive. It unregisters the receiver
	 * either way, so later messages are ignored until the next code request registers it again.
	 */
	private void fillVerifyCode(String smsCode) {
		if (!isFinishing() && codeEditText != null) {
			codeEditText.setText(smsCode);
		}

		unregisterSmsReceiver();
	}

	// Static bridges for the task, timer and receiver classes in package unnamed.
	public static Button getSubmitButton(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.submitButton;
	}

	public static EditText getVerifyCodeInput(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.codeEditText;
	}

	public static TextView getErrorText(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.errorText;
	}

	public static TextView getHeaderText(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.headerText;
	}

	public static TextView getSubtitleText(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.subtitleText;
	}

	public static TextView getExpireText(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.expireText;
	}

	public static ProgressDialog getProgressDialog(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.progressDialog;
	}

	public static ResendCountDownTimer getCountDownTimer(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.countDownTimer;
	}

	public static OrderServiceApi getUrlBuilder(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.urlBuilder;
	}

	public static AskApi getStateHelper(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.stateHelper;
	}

	public static String getServiceCode(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.serviceCode;
	}

	public static String getUserPhone(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.userPhone;
	}

	public static String getAppointTimeRange(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.appointTimeRange;
	}

	public static String getRemoteChannel(RemoteAppointActivity remoteAppointActivity) {
		return remoteAppointActivity.remoteChannel;
	}

	public static void setRemoteChannel(RemoteAppointActivity remoteAppointActivity, String channel) {
		remoteAppointActivity.remoteChannel = channel;
	}

	public static void setAppointState(RemoteAppointActivity remoteAppointActivity, String state) {
		remoteAppointActivity.appointState = state;
	}

	public static void setAppointUsage(RemoteAppointActivity remoteAppointActivity, String usage) {
		remoteAppointActivity.appointUsage = usage;
	}

	public static void setHasSubmitted(RemoteAppointActivity remoteAppointActivity, boolean submitted) {
		remoteAppointActivity.hasSubmitted = submitted;
	}

	public static void setVerifyCodeText(RemoteAppointActivity remoteAppointActivity, String code) {
		remoteAppointActivity.fillVerifyCode(code);
	}

	public static void showApiResult(RemoteAppointActivity remoteAppointActivity, BusinessResult result, String defaultMessage) {
		remoteAppointActivity.showResponseMessage(result, defaultMessage);
	}

	public static void startRemoteAppoint(RemoteAppointActivity remoteAppointActivity, String serviceCode, String phoneNumber) {
		remoteAppointActivity.startAppointFlow(serviceCode, phoneNumber);
	}

	public static void fetchUserPhone(RemoteAppointActivity remoteAppointActivity) {
		remoteAppointActivity.loadUserPhone();
	}

	/**
	 * True only when parseAppointTime managed to update appointTimeRange.
	 */
	public static boolean checkAppointTime(RemoteAppointActivity remoteAppointActivity, String start, String end) {
		return remoteAppointActivity.parseAppointTime(start, end);
	}

	/**
	 * Reruns resetLayouts, so it queries status again whenever appointState is non-empty.
	 */
	public static void refreshState(RemoteAppointActivity remoteAppointActivity) {
		remoteAppointActivity.resetLayouts();
	}

	public static void displayResultLayout(RemoteAppointActivity remoteAppointActivity) {
		remoteAppointActivity.showSuccessLayout();
	}

	public static void applyStateLayout(RemoteAppointActivity remoteAppointActivity) {
		remoteAppointActivity.updateLayoutByState();
	}
}
