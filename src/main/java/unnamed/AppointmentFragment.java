/*
 * Shows one appointment whose date, time, problem and status come from the fragment arguments, and
 * lets the user cancel it or go on to book a new one. onCreateView reads the order id, builds the
 * progress dialog and calls bindViews. bindViews fills the texts, picks active or inactive styling
 * (which sets canCancel), then calls refreshView to choose the visible layout, button label and
 * web page. The action button either opens a confirm dialog, whose positive listener calls
 * cancelOrder to run a CancelOrderTask in the background, or swaps in the booking fragment.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AppointmentFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = AppointmentFragment.class.getSimpleName();

	private TextView dateText;
	private TextView timeText;
	private TextView problemText;
	TextView statusText;
	private TextView tipText;
	private Button actionButton;
	WebView webView;

	RelativeLayout emptyLayout;
	LinearLayout contentLayout;
	private LinearLayout activeLayout;
	private RelativeLayout inactiveLayout;
	ScrollView scrollView;
	ProgressDialog progressDialog;

	/**
	 * activeUrl is loaded by refreshView while canCancel is true; detailUrl, on the next line, is
	 * loaded otherwise.
	 */
	private final String activeUrl = "https://service.example:443/apposucc/index.html"; // 可用状态下加载的页面
	private final String detailUrl = "https://service.example:443/apposucc/detail.html"; // 非可用状态下加载的页面

	/**
	 * Set by showActiveState or showInactiveState and cleared by a successful cancel; refreshView
	 * and onClick branch on this flag alone.
	 */
	boolean canCancel = false;
	/**
	 * Filled from AccountManager in onCreateView and sent to the server when the user confirms a
	 * cancel.
	 */
	String orderId;

	private StatusTaskStarter taskStarter = new StatusTaskStarter();
	OrderApi orderService = new OrderApi();
	private AppointmentBookingFragment bookingFragment;
	/**
	 * Receives what 0 or what 1 messages that switch between the empty placeholder and the web
	 * page; see AppointmentHandler.
	 */
	Handler handler = new AppointmentHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.appointment_fragment, container, false);
		// Any exception during setup is rethrown, so a half-initialized view is never returned.
		try {
			// The order id is read before the views are bound, so it is set before the action
			// button can be pressed.
			orderId = AccountManager.getInstance().getQid();
			initProgressDialog();
			bindViews(mainView);
		} catch (Exception e) {
			throw new IllegalStateException("Failed to set up " + TAG, e);
		}
		return mainView;
	}

	private void bindViews(View mainView) {
		scrollView = (ScrollView) mainView.findViewById(R.id.scroll_view);
		contentLayout = (LinearLayout) mainView.findViewById(R.id.appointment2);
		activeLayout = (LinearLayout) mainView.findViewById(R.id.active_layout);
		inactiveLayout = (RelativeLayout) mainView.findViewById(R.id.inactive_layout);
		dateText = (TextView) mainView.findViewById(R.id.appoint_date);
		timeText = (TextView) mainView.findViewById(R.id.appoint_time);
		problemText = (TextView) mainView.findViewById(R.id.appoint_questions);
		statusText = (TextView) mainView.findViewById(R.id.appoint_status);
		emptyLayout = (RelativeLayout) mainView.findViewById(R.id.empty_content);
		webView = (WebView) mainView.findViewById(R.id.appointment_page);
		tipText = (TextView) mainView.findViewById(R.id.tip_label);
		actionButton = (Button) mainView.findViewById(R.id.appoint_action);
		actionButton.setOnClickListener(this);

		contentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_order));

		// The arguments must exist and hold appointedState, otherwise status.equals throws and
		// onCreateView turns that into an IllegalStateException.
		String date = getArguments().getString("appointedDate");
		String time = getArguments().getString("appointedTime");
		String problem = getArguments().getString("appointedProblem");
		String status = getArguments().getString("appointedState");

		dateText.setText(date);
		timeText.setText(time);
		problemText.setText(problem);
		statusText.setText(status);

		// Both layouts start hidden; refreshView below then shows exactly one of them, based on
		// canCancel.
		activeLayout.setVisibility(View.GONE);
		inactiveLayout.setVisibility(View.GONE);

		// 只有未使用状态才是可用状态
		if (status.equals("未使用")) {
			showActiveState();
		} else {
			showInactiveState();
		}

		// refreshView must run after the show*State call above, because it reads the canCancel
		// value that call just set.
		refreshView();
	}

	private void showCancelConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("取消预约");
		builder.setMessage("确认要取消预约吗?");
		// The yes listener starts the cancel request and the no listener does nothing;
		// setCancelable(false) keeps back from dismissing the dialog, so one of the two buttons
		// must be chosen.
		builder.setPositiveButton("是", new CancelConfirmListener(this));
		builder.setNegativeButton("否", new CancelDeclineListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("载入数据中 ...");
	}

	/**
	 * Any exception from show() is caught and dropped, so cancelOrder still submits its task.
	 */
	private void showDialogSafely(Dialog dialog) {
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
		}
	}

	final void cancelOrder(String id) {
		// The spinner stays up until CancelOrderTask.onResult dismisses it, which happens only
		// while the fragment is still added.
		showDialogSafely(progressDialog);
		taskStarter.executeTask(new CancelOrderTask(this, id));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebPage(final String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// URLs with the intent: scheme are skipped entirely and the current page stays; both URLs
		// in this class are https, so they always load.
		if (!url.startsWith("intent:")) {
			webView.loadUrl(url);
			webView.setWebViewClient(new WebPageClient(this));
		}
	}

	private void showInactiveState() {
		statusText.setTextColor(getResources().getColor(R.color.order_text_inactive_light));
		problemText.setTextColor(getResources().getColor(R.color.order_text_inactive));
		timeText.setTextColor(getResources().getColor(R.color.order_text_inactive));
		// The tip follows the status text: expired and used each get a sentence with a red span,
		// and any other inactive status gets a plain sentence.
		if (statusText.getText().toString().equals("已过期")) {
			SpannableString ss = new SpannableString("您的预约已经过期，赶紧去预约一个新的吧");
			// Span 4 to 8, end exclusive, covers the four characters after 您的预约, which are 已经过期
			// here and 已经使用 in the branch below.
			ss.setSpan(new ForegroundColorSpan(Color.RED), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tipText.setText(ss);

		} else if (statusText.getText().toString().equals("已使用")) {
			SpannableString ss = new SpannableString("您的预约已经使用，赶紧去预约一个新的吧");
			ss.setSpan(new ForegroundColorSpan(Color.RED), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tipText.setText(ss);

		} else {
			tipText.setText("您暂时没有可用的预约，赶紧预约一个吧");
		}
		// Clearing canCancel makes refreshView show the inactive layout and makes the action
		// button open the booking screen.
		canCancel = false;
	}

	private void showActiveState() {
		statusText.setTextColor(getResources().getColor(R.color.order_text_active_light));
		problemText.setTextColor(getResources().getColor(R.color.order_text_active));
		timeText.setTextColor(getResources().getColor(R.color.order_text_active_light));
		canCancel = true;
	}

	/**
	 * Depends only on canCancel: true shows the active layout, a cancel label and the active page,
	 * while false shows the inactive layout, a booking label and the detail page. CancelOrderTask
	 * calls this again after a successful cancel.
	 */
	final void refreshView() {
		if (canCancel) {
			activeLayout.setVisibility(View.VISIBLE);
			inactiveLayout.setVisibility(View.GONE);
			actionButton.setText("取消预约");
			actionButton.setTextColor(getResources().getColor(R.color.order_text_active));
			actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_appoinment_active));
			loadWebPage(activeUrl);
		} else {
			activeLayout.setVisibility(View.GONE);
			inactiveLayout.setVisibility(View.VISIBLE);
			actionButton.setText("预约");
			actionButton.setTextColor(getResources().getColor(R.color.order_button_inactive_text));
			actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_appoinment_inactive));
			loadWebPage(detailUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appoint_action:
			// 可取消时确认取消，否则进入预约页
			if (canCancel) {
				showCancelConfirm();
			} else {
				showOrderList();
			}
		default:
			break;
		}
	}

	private void showOrderList() {
		// The booking fragment is created and put into banner_view only on the first call; later
		// calls just show the kept instance. commitAllowingStateLoss lets the commit go through
		// even after state has been saved, but then the change does not survive a state restore.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		if (bookingFragment == null) {
			bookingFragment = new AppointmentBookingFragment();
			ft.replace(R.id.banner_view, bookingFragment);
		} else {
			ft.show(bookingFragment);
		}
		ft.commitAllowingStateLoss();
	}

}
