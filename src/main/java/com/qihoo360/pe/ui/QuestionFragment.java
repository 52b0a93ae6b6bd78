/*
 * Runs the question screen: band and filter spinners, an optional banner and a pull-to-refresh
 * question list. onCreateView binds the views, which starts an asynchronous LoadQuestionsTask
 * through loadMore, and then loads bands and a first page directly through QuestionDataLoader.
 * Band data refills the band spinner and banner, while question pages go into a QuestionList
 * shared with QuestionAdapter and switch the screen between loading, main and no-network
 * containers. The loading flag allows one task at a time, and a spinner choice cancels the running
 * task, clears the list and reloads. Static accessors give this screen's listeners and tasks reach
 * to its private state.
 */
package com.qihoo360.pe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;
import com.qihoo360.pe.adapter.QuestionAdapter;
import com.qihoo360.pe.adapter.QuestionAdapter.QuestionList;
import com.qihoo360.pe.entity.AskActionInfo;
import com.qihoo360.pe.entity.AskBandInfo;
import com.qihoo360.pe.entity.AskBands;
import com.qihoo360.pe.task.ParallelAsyncTask;
import com.qihoo360.pe.view.DialogSpinner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BandSpinnerAdapter;
import unnamed.BannerClickListener;
import unnamed.BannerLoadListener;
import unnamed.BaseFragment;
import unnamed.EmptyClickListener;
import unnamed.FilterItem;
import unnamed.LoadQuestionsTask;
import unnamed.OnItemActionListener;
import unnamed.QuestionDataLoader;
import unnamed.QuestionRefreshListener;
import unnamed.LogStatistics;
import unnamed.TaskRunner;

public class QuestionFragment extends BaseFragment
		implements OnItemActionListener, View.OnClickListener {

	/**
	 * startOffset is the offset passed by every load this class starts, both the first one and
	 * reloads after a spinner change.
	 */
	private static int startOffset = 0;
	private static int pageSize = 10;
	private static int defaultBandId = -1;

	private static final String TAG = QuestionFragment.class.getSimpleName();


	private int bandId = defaultBandId;
	/**
	 * Starting at pageSize (10) matches the id of the first filter item, so the first query uses
	 * the first filter option before the spinner is read.
	 */
	private int filterId = pageSize;

	// Options of the filter spinner; the id is passed to the question query
	private FilterItem[] filterItems = new FilterItem[] {
			new FilterItem(this, pageSize, "待解决"), new FilterItem(this, 0, "零回答"),
			new FilterItem(this, 20, "已解决") };

	private QuestionDataLoader dataLoader = new QuestionDataLoader();

	private List bandList = new ArrayList();
	@SuppressWarnings("serial")
	private QuestionList questions = new QuestionList();
	/**
	 * Guards loadMore; set there, reset by onItemAction, and otherwise changed only through the
	 * static setLoading.
	 */
	private boolean loading = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;

	/**
	 * Kept so onItemAction and onDestroyView can cancel the load still running.
	 */
	private ParallelAsyncTask loadTask;

	private BandSpinnerAdapter bandAdapter;
	private QuestionAdapter questionAdapter;

	private PullToRefreshListView questionList;
	private DialogSpinner bandSpinner;
	private DialogSpinner filterSpinner;
	private Button askButton;
	private ImageView bannerImage;
	private View mEmptyView;

	private ViewGroup mainContainer;
	private ViewGroup loadingContainer;
	private ViewGroup noNetworkContainer;

	public enum Status {
		STATUS_LOADING, STATUS_GOT_DATA, STATUS_NO_NETWORK_OR_DATA
	};

	private Status status;

	private TaskRunner taskExecutor = new TaskRunner();

	public static QuestionFragment newInstance() {
		QuestionFragment fragment = new QuestionFragment();
		return fragment;
	}

	// Accessors used by the listeners and tasks of this screen.
	public static QuestionDataLoader getDataLoader(QuestionFragment fragment) {
		return fragment.dataLoader;
	}

	public static int getBandId(QuestionFragment fragment) {
		return fragment.bandId;
	}

	public static int getFilterId(QuestionFragment fragment) {
		return fragment.filterId;
	}

	public static boolean isLoading(QuestionFragment fragment) {
		return fragment.loading;
	}

	public static void setLoading(QuestionFragment fragment, boolean loading) {
		fragment.loading = loading;
	}

	public static PullToRefreshListView getQuestionList(QuestionFragment fragment) {
		return fragment.questionList;
	}

	public static QuestionAdapter getQuestionAdapter(QuestionFragment fragment) {
		return fragment.questionAdapter;
	}

	public static BandSpinnerAdapter getBandAdapter(QuestionFragment fragment) {
		return fragment.bandAdapter;
	}

	public static void applyBandData(QuestionFragment fragment, AskBands data) {
		fragment.applyBandData(data);
	}

	public static void appendQuestions(QuestionFragment fragment, List questions) {
		fragment.appendQuestions(questions);
	}

	public static void showStatus(QuestionFragment fragment, Status status) {
		fragment.showStatus(status);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View parent = inflater.inflate(R.layout.question_fragment, container,
				false);
		bindViews(parent);
		loadInitialData();

		return parent;
	}

	/**
	 * A failed load leaves bands or questions untouched. bandId and filterId are read from the
	 * spinners only in onItemAction, so this query uses the field values as they stand.
	 */
	private void loadInitialData() {
		AskBands response = new AskBands();
		if (dataLoader.loadBands(mContext, response).isSuccess()) {
			applyBandData(response);
		}

		// appendQuestions inserts into a QuestionList that keys by id, so a question already added
		// by the task started in bindViews is only count-refreshed here, not shown twice.
		ArrayList items = new ArrayList();
		if (dataLoader.loadQuestions(mContext, items, bandId, filterId,
				startOffset).isSuccess()) {
			appendQuestions(items);
		}
	}

	/**
	 * Must run before any load: showStatus, loadMore and applyBandData all use the containers,
	 * spinners and adapters assigned here.
	 */
	private void bindViews(View parent) {
		noNetworkContainer = (ViewGroup) parent
				.findViewById(R.id.no_network_container);
		loadingContainer = (ViewGroup) parent
				.findViewById(R.id.loading_container);
		mainContainer = (ViewGroup) parent.findViewById(R.id.main_container);

		bandSpinner = (DialogSpinner) parent.findViewById(R.id.sp_band);
		filterSpinner = (DialogSpinner) parent.findViewById(R.id.sp_filter);
		askButton = (Button) parent.findViewById(R.id.btn_ask);
		questionList = (PullToRefreshListView) parent
				.findViewById(R.id.lv_questions);
		// BOTH enables pulling at the top and the bottom; QuestionRefreshListener receives both.
		questionList.setMode(Mode.BOTH);

		bandAdapter = new BandSpinnerAdapter(this, mContext, bandList);

		bandSpinner.setAdapter(bandAdapter);
		bandSpinner.setOnItemSelectedListener(this);

		ArrayAdapter<FilterItem> filterAdapter = new ArrayAdapter<FilterItem>(
				mContext, R.layout.spinner_dropdown_item, filterItems);

		filterSpinner.setAdapter(filterAdapter);
		filterSpinner.setOnItemSelectedListener(this);
		askButton.setOnClickListener(this);

		bannerImage = (ImageView) parent.findViewById(R.id.iv_banner);

		questionAdapter = new QuestionAdapter(mContext, questions);
		questionList.setAdapter(questionAdapter);
		questionList.setOnRefreshListener(new QuestionRefreshListener(this));

		noNetworkContainer.setOnClickListener(new EmptyClickListener(this));

		questionList.setRefreshing(false);
		// Placed last because loadMore reads bandAdapter.getCount(), which must exist by then.
		loadMore(bandId, filterId, startOffset);
	}

	/**
	 * After each call exactly one of the three containers is visible; the status is also kept so
	 * onItemAction can tell whether data is on screen.
	 */
	private void showStatus(Status status) {
		this.status = status;
		switch (status) {
		case STATUS_LOADING:
			loadingContainer.setVisibility(View.VISIBLE);
			mainContainer.setVisibility(View.GONE);
			noNetworkContainer.setVisibility(View.GONE);
			break;
		case STATUS_GOT_DATA:
			loadingContainer.setVisibility(View.GONE);
			mainContainer.setVisibility(View.VISIBLE);
			noNetworkContainer.setVisibility(View.GONE);
			break;
		case STATUS_NO_NETWORK_OR_DATA:
			loadingContainer.setVisibility(View.GONE);
			mainContainer.setVisibility(View.GONE);
			noNetworkContainer.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void hideEmptyView() {
		// Detaching the empty view keeps the ListView from showing it over a list that is still
		// loading.
		ListView lv = questionList.getRefreshableView();
		lv.setEmptyView(null);
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * True and never changed in this class, so appendQuestions always inserts a new page at the
	 * front.
	 */
	private boolean prepend = true;

	/**
	 * Inflated on first use and then reused; the sub hint stays hidden and the main hint reads
	 * ask_no_question.
	 */
	private void showEmptyView() {
		if (mEmptyView == null) {
			mEmptyView = View.inflate(mContext, R.layout.ask_no_relpy_view,
					null);
			TextView mainHintTextView = (TextView) mEmptyView
					.findViewById(R.id.tv_main_hint);
			TextView subHintTextView = (TextView) mEmptyView
					.findViewById(R.id.tv_sub_hint);
			subHintTextView.setVisibility(View.GONE);
			mainHintTextView.setText(R.string.ask_no_question);
		}
		mEmptyView.setVisibility(View.VISIBLE);
		ListView lv = questionList.getRefreshableView();
		lv.setEmptyView(mEmptyView);
	}

	public void loadMore(int bandId, int filterId, long startOffset) {

		// Only one load runs at a time
		if (loading)
			return;

		hideEmptyView();

		// While the band adapter has no rows the loading container replaces the main one; once
		// bands exist, reloads leave the visible container as it is.
		if (bandAdapter.getCount() == 0) {
			showStatus(Status.STATUS_LOADING);
		}

		loading = true;

		// The task receives the fragment and the offset, not bandId and filterId; the fields are
		// reachable through getBandId and getFilterId.
		loadTask = taskExecutor.execute(new LoadQuestionsTask(this,
				startOffset));
	}

	private void applyBandData(AskBands data) {
		// bandList is the list given to bandAdapter, so it is refilled in place and the adapter
		// notified instead of being replaced.
		bandList.clear();
		bandList.addAll(data.getBands());

		// Select the band the server marked as selected, else the first one
		boolean set = false;
		AskBandInfo selectedBand = data.getMyBand();
		// Matching is by id: bands 3, 5, 8 with my band 5 select index 1; with no match index 0 is
		// chosen after the notify, and an empty list selects nothing.
		for (int i = 0, size = bandList.size(); i < size; i++) {
			AskBandInfo band = (AskBandInfo) bandList.get(i);

			if (band.getId() == selectedBand.getId()) {
				bandSpinner.setSelection(i);
				set = true;
				break;
			}
		}

		bandAdapter.notifyDataSetChanged();

		if (!set && bandList.size() > 0) {
			bandSpinner.setSelection(0);
		}

		questionList.setRefreshing(false);

		// Only the first action becomes the banner; with no actions the banner's visibility is
		// left as it was.
		if (data.getActions().size() > 0) {
			AskActionInfo banner = data.getActions().get(0);
			bannerImage.setVisibility(View.VISIBLE);

			bannerImage.setTag(banner);
			ImageLoader.getInstance().displayImage(banner.getPic(),
					bannerImage, new BannerLoadListener(this));
			bannerImage.setOnClickListener(new BannerClickListener(this));
		}
	}

	@Override
	public void onItemAction(View view, int position) {
		// Both spinners report here; a null view is ignored, and statistics are counted only while
		// data is on screen.
		if (view != null) {
			if (status == Status.STATUS_GOT_DATA) {
				if (view.getId() == R.id.sp_band)
					LogStatistics.incrementCount("0340", getActivity());
				else if (view.getId() == R.id.sp_filter)
					LogStatistics.incrementCount("0341", getActivity());
			}

			// A load still running is dropped, so the new query starts at once.
			if (loadTask != null) {
				loadTask.cancel(false);
			}
			// Reset so the loadMore below is not blocked by the cancelled task; clearing empties
			// the shared list and its id map, so the new rows are not taken for duplicates.
			loading = false;
			questionAdapter.clear();
			readSelectedFilters();
			loadMore(bandId, filterId, startOffset);
		}
	}

	/**
	 * Copies the spinner choices into the fields the load reads; with no band selected the id
	 * falls back to -1, and the filter id is read straight from the chosen FilterItem.
	 */
	private void readSelectedFilters() {
		AskBandInfo band = (AskBandInfo) bandSpinner.getSelectedItem();
		if (band == null) {
			bandId = defaultBandId;
		} else {
			bandId = band.getId();
		}

		FilterItem item = (FilterItem) filterSpinner.getSelectedItem();
		filterId = item.mId;
	}

	private void appendQuestions(List questions) {
		// With prepend true, existing D, E and a new page A, B give A, B, D, E; GOT_DATA is shown
		// even for an empty result, and the empty view is then attached.
		if (prepend)
			this.questions.addAll(0, questions);
		else
			this.questions.addAll(questions);

		questionAdapter.notifyDataSetChanged();
		showStatus(Status.STATUS_GOT_DATA);

		if (questionAdapter.getCount() == 0)
			showEmptyView();
	}

	@Override
	public void onClick(View v) {
		// Only btn_ask is handled: the tap is counted and AskNewActivity is started.
		switch (v.getId()) {
		case R.id.btn_ask:
			LogStatistics.incrementCount("0342", getActivity());
			Intent tIntent = new Intent(mContext, AskNewActivity.class);
			startActivity(tIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels a load started by loadMore or onItemAction, with false passed to cancel, before
		// the base class tears the view down.
		if (loadTask != null) {
			loadTask.cancel(false);
		}
		super.onDestroyView();
	}

}
