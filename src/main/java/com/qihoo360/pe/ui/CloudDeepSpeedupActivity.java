/*
 * Builds the autorun list for the bound PC from the cloud cache's boot list and shows it in an
 * expandable list. Entries whose rate equals the forbid constant go into a first group and all
 * others into a second. Two listed soft ids are then removed, along with any group left empty. The
 * send button's listener receives this activity, and speedupSelected reads the adapter's selected
 * items and runs a SpeedupTask with them. Static accessors expose the list, the statistics and the
 * speedup action to code outside the class.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.PcBootInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.AutorunAdapter;
import unnamed.AutorunGroup;
import unnamed.SpeedupClickListener;
import unnamed.SpeedupLayoutListener;
import unnamed.SpeedupTask;
import unnamed.Statistics;
import unnamed.TaskRunner;
import unnamed.UiUtils;

public class CloudDeepSpeedupActivity extends Activity implements
		View.OnClickListener {

	private TaskRunner taskRunner = new TaskRunner();

	private AutorunAdapter autorunAdapter;

	/**
	 * Groups in display order, forbid first and keep second; filled by loadAutorunGroups during
	 * onCreate.
	 */
	private List<AutorunGroup> autorunGroups = new ArrayList<AutorunGroup>();
	private ExpandableListView autorunList;
	private ImageButton backButton;
	private LinearLayout sendSpeedupButton;
	private Statistics statistics = new Statistics();

	public static ExpandableListView getAutorunList(
			CloudDeepSpeedupActivity cloudDeepSpeedupActivity) {
		return cloudDeepSpeedupActivity.autorunList;
	}

	public static void runSpeedupSelected(
			CloudDeepSpeedupActivity cloudDeepSpeedupActivity) {
		cloudDeepSpeedupActivity.speedupSelected();
	}

	public static Statistics getStatistics(
			CloudDeepSpeedupActivity cloudDeepCleanActivity) {
		return cloudDeepCleanActivity.statistics;
	}

	private void initView() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		autorunList = (ExpandableListView) findViewById(R.id.elv_autoruns);
		// The layout listener gets this activity, and getAutorunList gives outside code access to
		// the list.
		autorunList.getViewTreeObserver().addOnGlobalLayoutListener(
				new SpeedupLayoutListener(this));

		backButton.setOnClickListener(this);
		sendSpeedupButton = (LinearLayout) findViewById(R.id.ll_send);
		sendSpeedupButton.setOnClickListener(new SpeedupClickListener(this));
	}

	private void loadAutorunGroups() {
		// 获得数据并创建adapter
		List<PcBootInfo> autorunItems = AppContextHolder.appData.cloudCache.getBootList();

		AutorunGroup forbidAutoruns = new AutorunGroup(
				getString(R.string.cloud_suggest_forbid));
		AutorunGroup keepAutoruns = new AutorunGroup(
				getString(R.string.cloud_suggest_keep));
		// Any rate other than BOOT_SUGGEST_FORBID puts the entry in the keep group.
		for (PcBootInfo autorun : autorunItems) {
			if (autorun.getRate().equals(PcBootInfo.BOOT_SUGGEST_FORBID)) {
				forbidAutoruns.items.add(autorun);
			} else {
				keepAutoruns.items.add(autorun);
			}
		}

		// A group is added only if it has entries; for example, 3 forbid and 0 keep entries give a
		// single forbid group.
		if (forbidAutoruns.items.size() > 0) {
			autorunGroups.add(forbidAutoruns);
		}

		if (keepAutoruns.items.size() > 0) {
			autorunGroups.add(keepAutoruns);
		}

		// This runs after the emptiness checks, so a group that held only the listed ids is
		// dropped here.
		removeSafeItems();
		// The explicit iterator lets empty groups be removed during the loop without a
		// ConcurrentModificationException.
		for (Iterator<AutorunGroup> it = autorunGroups.iterator(); it.hasNext();) {
			if (it.next().items.size() == 0) {
				it.remove();
			}
		}

		autorunAdapter = new AutorunAdapter(this, autorunGroups);
		autorunList.setAdapter(autorunAdapter);

		// Opens the first group when at least one exists; with no groups nothing is expanded.
		int groupCount = autorunAdapter.getGroupCount();
		if (groupCount > 0) {
			autorunList.expandGroup(0);
		}
	}

	/**
	 * Ids match after trimming and lower-casing, so an id with surrounding spaces or capital
	 * letters is still removed.
	 */
	private void removeSafeItems() {
		for (AutorunGroup group : autorunGroups) {
			for (Iterator<PcBootInfo> it = group.items.iterator(); it.hasNext();) {
				PcBootInfo autorunItem = it.next();
				if (autorunItem.getSoftId().trim().toLowerCase()
						.equals("360safetray")
						|| autorunItem.getSoftId().trim().toLowerCase()
								.equals("360sd")) {
					// Removes through the iterator so the group's list can change during
					// traversal.
					it.remove();
				}
			}
		}
	}

	/**
	 * Depends on autorunAdapter, which is set only in loadAutorunGroups. An empty selection map
	 * shows a toast; otherwise the map is passed to a new SpeedupTask.
	 */
	private void speedupSelected() {
		Map selectedItems = autorunAdapter
				.getSelectedItems();
		if (selectedItems.size() > 0) {
			taskRunner.execute(new SpeedupTask(this,
					selectedItems));
		} else {
			UiUtils.showToast(this, getString(R.string.cloud_please_select_autoruns));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Opens the main screen and finishes this one.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_deep_speedup);
		// initView must come first, because loadAutorunGroups uses the autorunList it assigns.
		initView();
		loadAutorunGroups();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
