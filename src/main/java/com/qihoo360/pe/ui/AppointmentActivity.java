package com.qihoo360.pe.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.AccountManager;
import unnamed.AppointmentFragment;
import unnamed.AppointmentBookingFragment;
import unnamed.AppointmentInfoTask;
import unnamed.OrderApi;
import unnamed.StatusTaskStarter;
import unnamed.UiUtils;

public class AppointmentActivity extends FragmentActivity implements View.OnClickListener{
	private static final String TAG = AppointmentActivity.class.getSimpleName();
	
	// Description: used to run tasks
	private StatusTaskStarter taskRunner = new StatusTaskStarter();

	/**
	 * The static accessors below let other classes fill this object and the appointment fields
	 * that showContent and showDetailFragment read; each setter returns the value it stored.
	 */
	private OrderApi appointmentInfo = new OrderApi();
	
	// Description: current page mode
	private int pageMode;
	
	// Description: appointment data
	private boolean hasAppointment = false;
	private String appointedDate = "";
	private String appointedTime = "";
	private String appointedProblem = "";
	private String appointedState = "";
	
	// Description: current user's qid
	private String userToken;
	
	// Description: title bar views
	private ImageButton backButton;
	private Button retryButton;
	
	// Description: content views
	private ScrollView scrollView;
	private LinearLayout contentLayout;

	// Description: used to show appointment page
	private AppointmentBookingFragment formFragment;
	private AppointmentFragment detailFragment;
	
	// Description: dialog used when loading data
	private ProgressDialog progressDialog;

	// Description: accessors for page data
	public static OrderApi getAppointmentInfo(AppointmentActivity activity) { return activity.appointmentInfo;  }
	public static boolean setHasAppointment(AppointmentActivity activity, boolean hasAppoint) { return activity.hasAppointment = hasAppoint; } 
	public static ProgressDialog getProgressDialog(AppointmentActivity activity) { return activity.progressDialog; }
	public static void showAppointment(AppointmentActivity activity) { activity.showContent(); }
	public static String setAppointedDate(AppointmentActivity activity, String appointedDate) { return activity.appointedDate = appointedDate; }
	public static String setAppointedTime(AppointmentActivity activity, String appointedTime) { return activity.appointedTime = appointedTime; }
	public static String setAppointedProblem(AppointmentActivity activity, String appointedProblem) { return activity.appointedProblem = appointedProblem; }
	public static String setAppointedState(AppointmentActivity activity, String appointedState) { return activity.appointedState = appointedState; }
	public static ScrollView getScrollView(AppointmentActivity activity) { return activity.scrollView; }
	public static LinearLayout getContentLayout(AppointmentActivity activity) { return activity.contentLayout; }
	
	/**
	 * Description: used to initialize page contents based on intent data
	 *  
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_activity_layout);
		detailFragment = (AppointmentFragment) getSupportFragmentManager().findFragmentByTag("detail");
		formFragment = (AppointmentBookingFragment) getSupportFragmentManager().findFragmentByTag("form");
		Intent intent = getIntent();
		try {
			// Defaults to 0 when the extra is absent; 0 matches neither branch in showContent, so
			// the content layout turns visible with no fragment in it.
			pageMode = intent.getIntExtra("pagemode", 0);
		} catch (Exception e) {}
		// The dialog must exist before bindViews, because bindViews ends in loadData, which shows
		// it.
		initProgressDialog();
		bindViews();
	}
	
	/**
	 * Description: init views
	 * 
	 * @return void
	 */
	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.appointment_back);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		contentLayout = (LinearLayout) findViewById(R.id.contentlayout);
		retryButton = (Button) findViewById(R.id.retry_button);
		
		backButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		
		loadData();
	}
	
	private void loadData() {
		// Both containers stay hidden while loading; showContent makes the content layout visible
		// again.
		scrollView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		userToken = AccountManager.getInstance().getQid();
		// With no qid nothing is requested and no dialog appears, so the page stays blank; the
		// retry button calls this again.
		if (userToken != null && !userToken.equals("")) {
			loadAppointment(userToken);
		}
	}
	
	/**
	 * Description: click listener for this page
	 * 
	 * @param view
	 * @return void
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.appointment_back: finish(); break;
		case R.id.retry_button: {
			// There is no break, so control falls into default, which only breaks.
			loadData();
		}
		default: break;
		}
	}

	/**
	 * Description: create progress dialog
	 * 
	 * @return void
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("载入数据中 ...");
	}
	
	/**
	 * Description: show the progress dialog
	 * 
	 * @param dialog
	 * @return void
	 */
	private void showDialogSafely(Dialog dialog) {
		try {
			// Touching outside must not dismiss the dialog while the task runs; any exception from
			// show is ignored.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {}
	}
	
	/**
	 * Description: load appointment data
	 * 
	 * @param userToken
	 * @return void
	 */
	private void loadAppointment(String userToken) {
		showDialogSafely(progressDialog);
		// The task is given this activity, so it can reach the static accessors above and
		// showContent.
		taskRunner.executeTask(new AppointmentInfoTask(this, userToken));
	}
	
	/**
	 * Description: used to show appointment detail page or form page based on paged mode value
	 * 
	 * @return void
	 */
	private void showContent() {
		scrollView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// Mode 1 adds a new appointment, but shows the existing one with a toast if there is one.
		// Mode 2 shows the detail. Other values show nothing.
		if (pageMode == 1) {
			// used to add new appointment
			if (hasAppointment) {
				showDetailFragment();
				UiUtils.showToast(this, "您已经有一个预约");
			} else {
				showFormFragment();
			}
		} else if (pageMode == 2) {
			// used to view appointment detail
			showDetailFragment();
		}
	}
	
	
	private void showDetailFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The arguments are set only when the fragment is first created; later calls only show it
		// again, so values stored after that are not passed on.
		if (detailFragment == null) {
			detailFragment = new AppointmentFragment();
			
			Bundle bundle = new Bundle();
			bundle.putString("appointedDate", appointedDate);
			bundle.putString("appointedTime", appointedTime);
			bundle.putString("appointedProblem", appointedProblem);
			bundle.putString("appointedState", appointedState);
			detailFragment.setArguments(bundle);
			
			transaction.add(R.id.contentlayout, detailFragment, "detail");
		} else {
			transaction.show(detailFragment);
		}
		// Unlike commit, this does not throw after the state has been saved, but the transaction
		// can then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
	
	private void showFormFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Created once and reused; later calls only show the existing instance.
		if (formFragment == null) {
			formFragment = new AppointmentBookingFragment();
			transaction.add(R.id.contentlayout, formFragment, "form");
		} else {
			transaction.show(formFragment);
		}
		transaction.commitAllowingStateLoss();
	}
		
	/**
	 * Description: page is destroyed, release the dialog
	 * 
	 * @return void
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// A task still loading sees the null and drops its result (AppointmentInfoTask).
			progressDialog = null;
		}
	}
}
