/*
 * Shows a pull-to-refresh list of questions: cached questions are loaded and sorted by descending
 * ask time before the adapter is built, and a post 100 ms later starts a network load.
 * QuestionLoadTask runs through StatusTaskStarter and, on success, replaces the questions field
 * and calls updateList; AskListRefreshListener repeats that load on pull-down. An
 * AskListAcceptedReceiver, registered with the local broadcast manager for
 * "action.answerAccepted", edits entries of the same questions list and notifies the adapter. The
 * listView, adapter, questions and repository fields are package-visible because these helper
 * classes read and write them directly.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo360.pe.entity.AskQuestionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AskListFragment extends BaseFragment {
	private static final String TAG = AskListFragment.class.getSimpleName();

	PullToRefreshListView listView;
	AskQuestionAdapter adapter;

	/**
	 * QuestionLoadTask swaps in a new list instead of filling this one, which is why updateList
	 * hands the current list to the adapter again.
	 */
	List<AskQuestionInfo> questions = new ArrayList<AskQuestionInfo>();

	AskApi repository = new AskApi();

	private StatusTaskStarter requestManager = new StatusTaskStarter();

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	private ProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ask_list_fragment, container,
				false);
		initViews(rootView);
		// The cached list is loaded and sorted before setupAdapter wraps it, so the first draw is
		// already ordered.
		loadLocalData();
		setupAdapter();
		listView.setOnRefreshListener(new AskListRefreshListener(this));
		// Starts the first load 100 ms after the view is created, through RefreshStopTask.
		new Handler().postDelayed(new RefreshStopTask(this), 100);

		broadcastManager = LocalBroadcastManager.getInstance(mContext);
		// Unregisters a receiver left from an earlier onCreateView on this fragment before
		// registering a new one, so at most one is registered at a time.
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
		IntentFilter intentFilter = new IntentFilter(
				"action.answerAccepted");
		receiver = new AskListAcceptedReceiver(this);
		broadcastManager.registerReceiver(receiver, intentFilter);

		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	private void initViews(View rootView) {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.ask_list_view);
	}

	private void loadLocalData() {
		repository.loadQuestions(mContext, questions);
		sortQuestions(questions);
	}

	private void setupAdapter() {
		adapter = new AskQuestionAdapter(mContext, questions);
		listView.setAdapter(adapter);
	}

	final void updateList() {
		adapter.setQuestions(questions);
		adapter.notifyDataSetChanged();
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				"上次更新时间 "
						+ DateUtil.formatRelativeTime(System
								.currentTimeMillis()));
		listView.onRefreshComplete();
	}

	final void requestData() {
		QuestionLoadTask task = new QuestionLoadTask(this);
		requestManager.executeTask(task);
	}

	final void sortQuestions(List<AskQuestionInfo> fromList) {
		if (fromList != null) {
			Collections.sort(fromList, new AskTimeComparator(this));
		}
	}

	final void showEmptyView() {
		View emptyView = View.inflate(mContext,
				R.layout.ask_empty_question_layout, null);
		listView.setEmptyView(emptyView);
	}
}
