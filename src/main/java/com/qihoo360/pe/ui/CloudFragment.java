/*
 * Shows the cloud tab for a PC bound to the phone. One shared fragment instance switches among
 * four panels: unbound, loading, PC status and no network. Creating the view binds the widgets,
 * picks a panel from the stored bind state, and registers the fragment with CloudDataManager and
 * BindManager. It also registers a receiver for two push actions, and onDestroyView removes all of
 * these again. Bind results arriving through onBindResult move the panel to PC status or no
 * network. Clean and speedup clicks open the matching cloud screen only when the network is up.
 * Static "From" wrappers let outside listener classes call the private methods.
 */
package com.qihoo360.pe.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.PcAllInfo;
import com.qihoo360.pe.entity.PcStatusInfo;
import com.qihoo360.pe.view.ProgressWheel;

import unnamed.AppContextHolder;
import unnamed.SharedStores;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.BusinessResult;
import unnamed.CloudDataManager;
import unnamed.CloudListener;
import unnamed.CloudRelationClickListener;
import unnamed.DialogBuilder;
import unnamed.ErrorMessages;
import unnamed.GotoBindClickListener;
import unnamed.HistoryClickListener;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.PushReceiver;
import unnamed.RefreshClickListener;
import unnamed.RenameDialogListener;
import unnamed.Statistics;
import unnamed.LogStatistics;
import unnamed.TaskRunner;
import unnamed.UiUtils;
import unnamed.UnbindClickListener;
import unnamed.UnbindDialogListener;
import unnamed.UnbindTask;

public class CloudFragment extends BaseFragment implements View.OnClickListener,
		CloudListener, BindListener {

	/**
	 * Created lazily by getInstance and reused each time, so its fields persist across views.
	 */
	private static CloudFragment instance;

	private Button cloudRelationButton;
	private TextView cloudTipText;
	private Button gotoBindButton;
	private Button refreshButton;
	private View noNetworkView;
	private View unbindView;
	private View pcStatusView;
	private View loadingView;
	private ProgressWheel uncleanDaysWheel;
	private ProgressWheel lastBootWheel;
	private TextView cleanHistoryText;
	private Button oneKeyCleanButton;
	private ViewGroup historyContainer;

	/**
	 * The same two animators are reused on every playProgressAnimation call.
	 */
	private ObjectAnimator uncleanAnimator = new ObjectAnimator();
	private ObjectAnimator lastBootAnimator = new ObjectAnimator();

	private TaskRunner taskRunner = new TaskRunner();
	private Statistics statistics = new Statistics();

	/**
	 * Last state passed to updateStatus.
	 */
	private Status status;
	private CloudDataManager cloudManager = CloudDataManager.getInstance();
	private LoadingDialog loadingDialog = null;
	private Button oneKeySpeedupButton;
	private TextView unbindText;
	private BindManager bindManager;
	private ImageView unreadImage;
	private BroadcastReceiver pushReceiver;

	/**
	 * INVISIBLE rather than GONE keeps the badge's space in the layout, so nearby views do not
	 * shift when it toggles.
	 */
	private void setUnreadVisible(boolean visible) {
		if (visible) {
			unreadImage.setVisibility(View.VISIBLE);
		} else {
			unreadImage.setVisibility(View.INVISIBLE);
		}
	}

	public static CloudDataManager getCloudManager(
			CloudFragment cloudFragment) {
		return cloudFragment.cloudManager;
	}

	/**
	 * Each case shows exactly one of the four containers and hides the other three with GONE.
	 */
	private void updateStatus(Status status) {
		this.status = status;
		switch (status) {
		case GETTING_BINDED_PC_STATUS:
			unbindView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			pcStatusView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			break;
		case GOT_BINDE_PC_STATUS:
			unbindView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			pcStatusView.setVisibility(View.VISIBLE);
			noNetworkView.setVisibility(View.GONE);
			break;
		case NO_NETWORK:
			unbindView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			pcStatusView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
			break;
		case UNBIND:
			unbindView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			pcStatusView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			// When stored unbind info exists, it is formatted into the unbound tip; otherwise the
			// generic tip is shown.
			if (AppContextHolder.appData.hasUnbindInfo()) {
				String info = AppUtils.formatUnbindInfo(getActivity(),
						AppContextHolder.appData.getUnbindInfo());
				cloudTipText.setText(getActivity().getString(
						R.string.cloud_unbinded_tip, info));
			} else {
				cloudTipText.setText(R.string.cloud_tip);
			}
			break;
		default:
			break;
		}
	}

	public static void setUnreadVisibleFrom(CloudFragment cloudFragment,
			boolean visible) {
		cloudFragment.setUnreadVisible(visible);
	}

	public static void showErrorFrom(CloudFragment cloudFragment, int code) {
		cloudFragment.showError(code);
	}

	/**
	 * Always shows the message for the code. Code 1015 also marks the stored PC mid as unbound in
	 * cloudManager.
	 */
	private void showError(int code) {
		FragmentActivity activity = getActivity();
		UiUtils
				.showToast(activity, ErrorMessages.getErrorMessage(activity, code));

		if (code == 1015) {
			cloudManager.setBindState(SharedStores.pushCounter.getPcMid(), false);
		}
	}

	public static void updateCleanHistoryFrom(CloudFragment cloudFragment) {
		cloudFragment.updateCleanHistory();
	}

	public static void requestPcStatusFrom(CloudFragment cloudFragment) {
		cloudFragment.requestPcStatus();
	}

	public static void showRenameDialogFrom(CloudFragment cloudFragment) {
		cloudFragment.showRenameDialog();
	}

	public static void showUnbindDialogFrom(CloudFragment cloudFragment) {
		cloudFragment.showUnbindDialog();
	}

	/**
	 * Changes nothing unless the store still reports a bound PC, so a result that arrives after an
	 * unbind leaves the panel as it is.
	 */
	private void onBindInfo(PcAllInfo cloudInfo) {
		if (SharedStores.pushCounter
				.isBindPc()) {
			updateStatus(Status.GOT_BINDE_PC_STATUS);
			updateRelationText();
			updateCleanHistory();
			updateProgress(cloudInfo);
		}
	}

	public static Statistics getStatistics(CloudFragment cloudFragment) {
		return cloudFragment.statistics;
	}

	/**
	 * Must run before any method that touches the view fields. It ends by filling the relation and
	 * history text, so they are set before the first panel is chosen.
	 */
	private void bindViews(View rootView) {
		noNetworkView = rootView.findViewById(R.id.no_network_container);
		unbindView = rootView.findViewById(R.id.unbind_container);
		loadingView = rootView.findViewById(R.id.loading_container);
		pcStatusView = rootView.findViewById(R.id.pc_status_container);
		refreshButton = (Button) rootView.findViewById(R.id.btn_refresh);
		cloudRelationButton = (Button) rootView
				.findViewById(R.id.btn_cloud_relation);
		cloudTipText = (TextView) rootView.findViewById(R.id.tv_cloud_tip);
		gotoBindButton = (Button) rootView.findViewById(R.id.btn_goto_bind);
		uncleanDaysWheel = (ProgressWheel) rootView
				.findViewById(R.id.tv_unclean_days);
		lastBootWheel = (ProgressWheel) rootView
				.findViewById(R.id.tv_last_boot_time);
		oneKeyCleanButton = (Button) rootView
				.findViewById(R.id.btn_one_key_clean);
		oneKeySpeedupButton = (Button) rootView
				.findViewById(R.id.btn_one_key_speedup);
		historyContainer = (ViewGroup) rootView
				.findViewById(R.id.ll_cloud_history);
		cleanHistoryText = (TextView) rootView
				.findViewById(R.id.tv_clean_history);
		unbindText = (TextView) rootView.findViewById(R.id.tv_cloud_unbind);
		unreadImage = (ImageView) rootView.findViewById(R.id.iv_unread);

		oneKeyCleanButton.setOnClickListener(this);
		oneKeySpeedupButton.setOnClickListener(this);
		uncleanDaysWheel.setOnClickListener(this);
		lastBootWheel.setOnClickListener(this);
		historyContainer.setOnClickListener(new HistoryClickListener(this));
		gotoBindButton.setOnClickListener(new GotoBindClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		cloudRelationButton.setOnClickListener(new CloudRelationClickListener(
				this));
		unbindText.setOnClickListener(new UnbindClickListener(this));

		updateRelationText();
		updateCleanHistory();
	}

	private void updateProgress(PcAllInfo cloudInfo) {
		PcStatusInfo cleanStats = cloudInfo.getStatusInfo();
		uncleanDaysWheel.setUncleanDays(cleanStats.getUncleanDays());

		// The pair's first and second values go to the wheel as minute and second, in that order.
		Pair<Integer, Integer> lastBootTime = cleanStats.getLastBootMinuteAndSecond();
		lastBootWheel.setLastBootTime(lastBootTime.first,
				lastBootTime.second);
	}

	public static LoadingDialog getLoadingDialog(CloudFragment cloudFragment) {
		return cloudFragment.loadingDialog;
	}

	public static void updateRelationTextFrom(CloudFragment cloudFragment) {
		cloudFragment.updateRelationText();
	}

	/**
	 * Has three outcomes. A total of 0 or less gives the no-data text. A negative last value gives
	 * a fixed message with the PC name. Otherwise both amounts are formatted; for example, last
	 * 512 and total 2048 give "512M" and "2.0G".
	 */
	private void updateCleanHistory() {
		long totalCleanSpace = cloudManager.getTotalCleanSpace();
		long lastCleanSpace = cloudManager.getLastCleanSpace();
		if (totalCleanSpace <= 0) {
			cleanHistoryText.setText(R.string.cloud_clean_history_no_data);
		} else if (lastCleanSpace < 0) {
			cleanHistoryText.setText("上次清理0M垃圾，"
					+ AppUtils
							.getPcName(getActivity())
					+ "很健康");
		} else {
			String lastCleanSpaceStr = lastCleanSpace + "M";

			// The last amount switches to gigabytes at 1024 or more, but the total only above
			// 1024; so 1024 shows as "1.0G" for the last amount and "1024M" for the total.
			if (lastCleanSpace >= 1024) {
				lastCleanSpaceStr = String.format("%.1fG",
						(float) lastCleanSpace / 1024);
			}

			String totalCleanSpaceStr = totalCleanSpace + "M";
			if (totalCleanSpace > 1024) {
				totalCleanSpaceStr = String.format("%.1fG",
						(float) totalCleanSpace / 1024);
			}

			// getString fills both size strings into the resource's format.
			cleanHistoryText
					.setText(String.format(getString(
							R.string.cloud_clean_history_format,
							lastCleanSpaceStr, totalCleanSpaceStr)));
		}
	}

	/**
	 * When unbound, the unbound panel shows at once; when bound, the loading panel shows while the
	 * status is queried.
	 */
	private void refreshBindState() {
		if (!isBound()) {
			updateStatus(Status.UNBIND);
		} else {
			requestPcStatus();
		}
	}

	private boolean isBound() {
		return SharedStores.pushCounter
				.isBindPc();
	}

	private void requestPcStatus() {
		// The loading panel goes up first; onBindResult later replaces it with the status or
		// no-network panel.
		updateStatus(Status.GETTING_BINDED_PC_STATUS);
		bindManager.queryPcStatus(false);
	}

	/**
	 * Not cancelable, so the user must pick one of the two buttons; UnbindDialogListener handles
	 * the choice.
	 */
	private void showUnbindDialog() {
		DialogBuilder builder = new DialogBuilder(getActivity());
		builder.setTitle(
				"温馨提示").setMessage(
				"您真的要解绑吗?").setPositiveButton(
				"解绑")
				.setNegativeButton("不解绑");
		builder.setCancelable(false);
		builder.onCreate();
		builder.setOnButtonClickListener(new UnbindDialogListener(this));
	}

	private void showRenameDialog() {
		DialogBuilder builder = new DialogBuilder(getActivity());
		builder.setTitle(
				"修改备注名").setPositiveButton(
				"修改").setNegativeButton(
				"取消");
		builder.setCancelable(false);
		builder.setEditMode(false, true);
		builder.setOnButtonClickListener(new RenameDialogListener(this,
				builder));
	}

	/**
	 * Later calls return the fragment built on the first call.
	 */
	public static Fragment getInstance() {
		if (instance == null) {
			instance = new CloudFragment();
		}
		return instance;
	}

	private void updateRelationText() {
		cloudRelationButton.setText(AppUtils.getPcName(getActivity()));
	}

	/**
	 * On success the shared cloud cache fills the status panel. A failure switches to no network
	 * and shows the error only when bindManager is not busy, so a failure while another request
	 * runs leaves the current panel.
	 */
	@Override
	public void onBindResult(BusinessResult result) {
		if (result.isSuccess()) {
			onBindInfo(AppContextHolder.appData.cloudCache);
		} else {
			if (!bindManager.isBusy()) {
				updateStatus(Status.NO_NETWORK);
				showError(result.getErrCode());
			}
		}
	}

	@Override
	public void onUnbind(String pcId, boolean success) {
		updateStatus(Status.UNBIND);
	}

	/**
	 * Needs loadingDialog, which onCreateView creates. The dialog is shown before UnbindTask
	 * starts.
	 */
	public void unbind() {
		loadingDialog.setMessage("正在为您解绑中");
		loadingDialog.show();
		taskRunner.execute(new UnbindTask(this));
	}

	/**
	 * Each wheel with positive progress animates from 0 up to its current value, starting after
	 * 100 ms and lasting 1000 ms; for example, progress 30 runs 0 to 30. A wheel at 0 is not
	 * animated. The animator drives the "progress" property through ObjectAnimator, so
	 * ProgressWheel needs a matching int setter.
	 */
	public void playProgressAnimation() {
		int uncleanDaysProgress = uncleanDaysWheel.getProgress();
		if (uncleanDaysProgress > 0) {
			uncleanAnimator.setStartDelay(100);
			uncleanAnimator.setTarget(uncleanDaysWheel);
			uncleanAnimator.setPropertyName("progress");
			uncleanAnimator.setIntValues(0, uncleanDaysProgress);
			uncleanAnimator.setDuration(1000).start();
		}

		int lastBootDaysProgress = lastBootWheel.getProgress();
		if (lastBootDaysProgress > 0) {
			lastBootAnimator.setStartDelay(100);
			lastBootAnimator.setTarget(lastBootWheel);
			lastBootAnimator.setPropertyName("progress");
			lastBootAnimator.setIntValues(0, lastBootDaysProgress);
			lastBootAnimator.setDuration(1000).start();
		}
	}

	@Override
	public void onRemarkChanged(String pcId, String newNote) {
		// Queries the status again, which brings back the loading panel until the result arrives.
		requestPcStatus();
	}

	@Override
	public void onClick(View v) {
		// The clean button and the unclean-days wheel lead to the same action but log different
		// counter keys; the speedup pair below works the same way.
		if (v.equals(oneKeyCleanButton) || v.equals(uncleanDaysWheel)) {
			if (v.equals(uncleanDaysWheel)) {
				LogStatistics.incrementCount("1604", getActivity());

			} else if (v.equals(oneKeyCleanButton)) {
				LogStatistics.incrementCount("1607", getActivity());

			}

			// When offline, only a toast is shown and no cloud screen opens.
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				UiUtils.showToast(
						mContext, "网络未连接，请检查网络");
			} else {
				AppUtils.startCloudClean(getActivity());
			}
		} else if (v.equals(oneKeySpeedupButton) || v.equals(lastBootWheel)) {
			if (v.equals(lastBootWheel)) {
				LogStatistics.incrementCount("1605", getActivity());
			} else if (v.equals(oneKeySpeedupButton)) {
				LogStatistics.incrementCount("1608", getActivity());
			}

			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				UiUtils.showToast(
						mContext, "网络未连接，请检查网络");
			} else {
				AppUtils.startCloudSpeedup(getActivity());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fetched before refreshBindState, because requestPcStatus calls bindManager.
		bindManager = BindManager.getInstance();
		View rootView = inflater.inflate(R.layout.cloud_fragment, container,
				false);
		bindViews(rootView);
		refreshBindState();
		cloudManager.addListener(this);
		bindManager.addListener(this);

		loadingDialog = new LoadingDialog(getActivity());

		// One receiver listens for both actions; it is registered on the activity and unregistered
		// in onDestroyView.
		pushReceiver = new PushReceiver(this);
		IntentFilter filter = new IntentFilter("com.qihoo360.pe.cloud_push");
		filter.addAction("com.qihoo360.pe.clear_cloud_unread");
		getActivity().registerReceiver(pushReceiver, filter);

		return rootView;
	}

	/**
	 * The kept fragment gets a new view each time it is shown again, and onCreateView registers
	 * anew, so each view's registrations end with it.
	 */
	@Override
	public void onDestroyView() {
		cloudManager.removeListener(this);
		bindManager.removeListener(this);
		getActivity().unregisterReceiver(pushReceiver);
		super.onDestroyView();
	}

	/**
	 * updateStatus maps each value to the one container it shows.
	 */
	public enum Status {
		UNBIND, GETTING_BINDED_PC_STATUS, NO_NETWORK, GOT_BINDE_PC_STATUS;
	}
}
