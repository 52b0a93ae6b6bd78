/*
 * Runs an appointment booking screen: the user picks one of three dates and an hourly slot, enters
 * a phone number, requests an SMS code and submits. Each network step is a task object run through
 * the shared StatusTaskStarter; the task reads the fragment's package-visible fields as input and
 * writes its results back into them and into the views. The initial setup and every date change
 * call loadTimeSlots, slot taps set selectedTime, and submit runs the code check first, whose "ok"
 * result is the only path to the order submission. The progress dialog is shown by loadTimeSlots
 * and submitAppointment and dismissed by the matching task's result handler.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qihoo360.pe.ui.NoScrollGridView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppointmentBookingFragment extends BaseFragment implements View.OnClickListener{
	private final static String TAG = AppointmentBookingFragment.class.getSimpleName();

	/**
	 * Length of the resend lockout after an SMS code is sent, 60 000 ms, with a tick every 1000 ms
	 * given by tickMillis.
	 */
	private final long countdownMillis = 60 * 1000;
	private final long tickMillis = 1000;
	private final int firstHour = 13;
	private final int defaultStartHour = 9;
	TextView timeTipView;
	private RadioGroup dateGroup;
	RadioButton[] dateButtons;
	private NoScrollGridView timeGrid;
	TimeSlotAdapter timeAdapter;
	private Button submitButton;
	private EditText phoneEdit;
	Button resendButton;
	EditText codeEdit;
	TextView codeErrorView;

	String startHour;
	int dateIndex;
	String selectedDate;
	String selectedTime;
	String userId;
	private String serviceType;
	String phoneNumber;
	private String verifyCode;
	ProgressDialog progressDialog;
	String[] timeValues;
	String[] dateValues;
	private String dateOption1;
	private String dateOption2;
	private String dateOption3;
	private String tomorrowDate;
	private String dayAfterDate;
	String todayDate;
	private TextView timeSelectView;
	int currentHour;
	private PopupWindow timePopup;
	SmsCountdownTimer countdownTimer;
	private StatusTaskStarter executor = new StatusTaskStarter();
	/**
	 * Offset of the first shown slot in the server's hourly list and also the hour shown for grid
	 * position 0; with the value 9 set in onCreateView, positions 0..10 map to list entries 9..19
	 * and labels run from 9:00-10:00 to 19:00-20:00.
	 */
	int startIndex;

	OrderApi orderApi = new OrderApi();
	
	public AppointmentBookingFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View r_pe_webview_fragment = inflater.inflate(R.layout.fragment_appointment_log, container, false);
		// The timer is created once per view and started only by SmsSendTask after a code is sent.
		countdownTimer = new SmsCountdownTimer(this, countdownMillis, tickMillis);
		userId = AccountManager.getInstance().getQid();
		startIndex = defaultStartHour;
		// The dialog must exist before bindViews, because bindViews ends in initDefaults, which
		// calls loadTimeSlots and shows it.
		initProgressDialog();
		bindViews(r_pe_webview_fragment);

		return r_pe_webview_fragment;
	}

	private void bindViews(View r_pe_webview_fragment) {
		timeTipView = (TextView) r_pe_webview_fragment.findViewById(R.id.time_tip_view);
		dateGroup = (RadioGroup) r_pe_webview_fragment.findViewById(R.id.date_group);
		dateButtons = new RadioButton[3];
		dateButtons[0] = (RadioButton) r_pe_webview_fragment.findViewById(R.id.date_1);
		dateButtons[1] = (RadioButton) r_pe_webview_fragment.findViewById(R.id.date_2);
		dateButtons[2] = (RadioButton) r_pe_webview_fragment.findViewById(R.id.date_3);

		timeGrid = (NoScrollGridView) r_pe_webview_fragment.findViewById(R.id.time_grid);
		// The adapter is built for 11 slots, matching the fixed 11 entries copied into timeValues
		// below and rebuilt by TimeSlotTask.
		timeAdapter = new TimeSlotAdapter(mContext, 11);
		timeGrid.setAdapter(timeAdapter);
		timeGrid.setOnItemClickListener(new TimeSlotClickListener(this));

		codeEdit = (EditText) r_pe_webview_fragment.findViewById(R.id.vericode_edit);
		codeErrorView = (TextView) r_pe_webview_fragment.findViewById(R.id.vericode_error_view);
		timeSelectView = (TextView) r_pe_webview_fragment.findViewById(R.id.time_select_view);
		codeErrorView.setVisibility(View.INVISIBLE);
		submitButton = (Button) r_pe_webview_fragment.findViewById(R.id.resubmit_apply);
		phoneEdit = (EditText) r_pe_webview_fragment.findViewById(R.id.phone_edit);
		resendButton = (Button) r_pe_webview_fragment.findViewById(R.id.vericode_btn);

		timeSelectView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);

		// Placeholder slot values taken from the adapter's initial labels; TimeSlotTask overwrites
		// them with server values, and the list from getTimes must hold at least 11 entries or the
		// loop throws.
		timeValues = new String[11];
		List<String> times =  timeAdapter.getTimes();
		for (int i = 0; i < 11; i++) {
			timeValues[i] = times.get(i);
		}

		View timeLayout = getActivity().getLayoutInflater().inflate(R.layout.popup_time_select, null);

		// The popup is focusable and outside-touchable so a touch outside it closes it; it is only
		// shown from onClick.
		timePopup = new PopupWindow(timeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		timePopup.setBackgroundDrawable(new BitmapDrawable());
		timePopup.setFocusable(true);
		timePopup.setOutsideTouchable(true);

		initDefaults();
	}

	/**
	 * Builds the label from startIndex plus the grid position, e.g. startIndex 9 and n 2 give
	 * "11:00-12:00".
	 */
	final void showSelectedTime(int n) {
		String s = "" + (startIndex + n) + ":00-" + (startIndex + n + 1) + ":00";
		timeTipView.setText("您选择了 " + s + " 时间段");
	}

	private void initDefaults() {
		startHour = "13";
		dateIndex = 0;
		serviceType = "1";
		selectedTime = "";

		// currentHour decides the date choices below and lets TimeSlotTask disable hours that have
		// already begun today.
		currentHour = DateUtil.getHours();

		dateValues = new String[3];
		todayDate = DateUtil.getDate().replace("-", "");
		tomorrowDate = DateUtil.getTomorrowDate().replace("-", "");
		dayAfterDate = DateUtil.getDayAfterTomorrow().replace("-", "");

		// from 19:00 on, booking starts with the next day
		if (currentHour >= 19) {
			dateOption1 = tomorrowDate;
			dateOption2 = dayAfterDate;
			dateOption3 = DateUtil.getDateThreeDaysLater().replace("-", "");

			dateButtons[0].setText(mContext.getResources().getString(R.string.label_tomorrow_date));
			dateButtons[1].setText(mContext.getResources().getString(R.string.label_day_after_date));
			dateButtons[2].setText(mContext.getResources().getString(R.string.label_three_days_later_date));
		} else {
			dateOption1 = todayDate;
			dateOption2 = tomorrowDate;
			dateOption3 = dayAfterDate;

			dateButtons[0].setText(mContext.getResources().getString(R.string.label_today_date));
			dateButtons[1].setText(mContext.getResources().getString(R.string.label_tomorrow_date));
			dateButtons[2].setText(mContext.getResources().getString(R.string.label_day_after_date));
		}
		// dateValues uses the same indexes as dateButtons, which DateCheckedListener relies on to
		// map a checked button to its date.
		dateValues[0] = dateOption1;
		dateValues[1] = dateOption2;
		dateValues[2] = dateOption3;

		// The button is checked before the change listener is attached, so this does not fire
		// DateCheckedListener and the explicit loadTimeSlots call below stays the single initial
		// load.
		dateButtons[0].setChecked(true);
		selectedDate = dateOption1;
		loadTimeSlots(startHour, selectedDate, dateIndex);

		dateGroup.setOnCheckedChangeListener(new DateCheckedListener(this));
	}

	/**
	 * Accepts exactly 11 digits starting with 13, 14, 15 or 18; matches() needs the whole string
	 * to fit, so extra characters or a wrong length fail.
	 */
	private boolean isValidPhone(String phone) {
		String pattern = "^(13|15|18|14)\\d{9}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(phone);
		return m.matches();
	}
	
	/**
	 * Checks the fields in a fixed order and toasts only the first missing or invalid one; when
	 * all pass it starts the code check, and the order itself is submitted later by OrderCodeTask
	 * if the code is accepted.
	 */
	private void submitOrder() {
		phoneNumber = phoneEdit.getText().toString();
		verifyCode = codeEdit.getText().toString();

		if (selectedDate == null || selectedDate.equals("")) {
			UiUtils.showToast(mContext, "请选择日期");
		} else if (selectedTime == null || selectedTime.equals("")) {
			UiUtils.showToast(mContext, "请选择时间段");
		} else if (phoneNumber == null || phoneNumber.equals("")) {
			UiUtils.showToast(mContext, "请填写手机号");
		} else if (!isValidPhone(phoneNumber)) {
			UiUtils.showToast(mContext, "手机号不正确，请重新填写");
		} else if (verifyCode == null || verifyCode.equals("")) {
			UiUtils.showToast(mContext, "请填写验证码");
		} else {
			checkOrderCode(phoneNumber, serviceType, verifyCode);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.time_select_view:
			// The negative offset opens the popup 100 dp above its normal drop-down position under
			// the time field; dpToPx converts that to pixels for this screen.
			int height = ScreenUtil.dpToPx(mContext, 100.0F);
			timePopup.showAsDropDown(timeSelectView, 0, 0 - height);
			break;
		case R.id.resubmit_apply:
			LogStatistics.incrementCount("0305", mContext);
			submitOrder();
			break;
		case R.id.vericode_btn:
			LogStatistics.incrementCount("0304", mContext);
			// Re-reads the phone field on its own and hides any earlier code error before
			// requesting a new code; the same phone checks as in submitOrder apply.
			phoneNumber = phoneEdit.getText().toString();
			codeErrorView.setVisibility(View.INVISIBLE);
			if (phoneNumber == null || phoneNumber.equals("")) {
				UiUtils.showToast(mContext, "请填写手机号");
			} else if (!isValidPhone(phoneNumber)) {
				UiUtils.showToast(mContext, "手机号不正确，请重新填写");
			} else {
				requestSmsCode(phoneNumber, serviceType);
			}
			break;
		}	
	}

	/**
	 * Shows the blocking dialog, then hands its three arguments in this order to a TimeSlotTask,
	 * whose onResult dismisses the dialog.
	 */
	final void  loadTimeSlots(String startTime, String startDay, int dayNum) {
		showDialogSafely(progressDialog);
		executor.executeTask(new TimeSlotTask(this, startTime, startDay, dayNum));
	}

	final void submitAppointment(String qid, String szDate, String szTime, String startHour, String phone) {
		showDialogSafely(progressDialog);
		executor.executeTask(new OrderSubmitTask(this, qid, szDate, szTime, startHour, phone));
	}

	private void  requestSmsCode(String phone, String type) {
		executor.executeTask(new SmsSendTask(this, phone, type));
	}

	/**
	 * Runs without the progress dialog; on an "ok" status OrderCodeTask calls submitAppointment,
	 * which shows it.
	 */
	private void  checkOrderCode(String phone, String type, String code) {
		executor.executeTask(new OrderCodeTask(this, phone, type, code));
	}

	private void initProgressDialog() {

		progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("载入数据中 ...");
	}

	/**
	 * Makes the dialog ignore outside touches and drops any exception from show, so a failure to
	 * display leaves callers running without a dialog.
	 */
	private void showDialogSafely(Dialog dialog) {
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
		}
	}
}
