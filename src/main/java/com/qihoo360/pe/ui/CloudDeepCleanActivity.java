/*
 * Shows the software in the cloud cache's uninstall list in a list view and lets the user start a
 * clean task for the chosen entries. The chosen entries live in selectedSet. The send button's
 * listener and the clean task both receive this activity. The static accessors let code outside
 * the class read the selection, image loader and statistics, and start the private cleanSelected.
 * onCreate must run before any of that, because it sets the views, the loader and the adapter.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.CleanClickListener;
import unnamed.CleanTask;
import unnamed.Statistics;
import unnamed.TaskRunner;
import unnamed.UiUtils;
import unnamed.UninstallAdapter;

public class CloudDeepCleanActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Runs the CleanTask built by cleanSelected.
	 */
	private TaskRunner taskRunner = new TaskRunner();

	private ImageButton backButton;
	private ListView uninstallList;

	private ImageLoader imageLoader;

	private UninstallAdapter uninstallAdapter;
	/**
	 * Raw set shared through getSelectedSet; cleanSelected only looks at its size.
	 */
	private Set selectedSet = new HashSet();
	private LinearLayout sendCleanButton;
	private List softList;

	private Statistics statistics = new Statistics();

	/**
	 * Static wrapper so code outside the class can reach the private cleanSelected.
	 */
	public static void runCleanSelected(CloudDeepCleanActivity context) {
		context.cleanSelected();
	}

	public static Set getSelectedSet(
			CloudDeepCleanActivity cloudDeepCleanActivity) {
		return cloudDeepCleanActivity.selectedSet;
	}

	public static ImageLoader getImageLoader(
			CloudDeepCleanActivity cloudDeepCleanActivity) {
		return cloudDeepCleanActivity.imageLoader;
	}

	public static Statistics getStatistics(
			CloudDeepCleanActivity cloudDeepCleanActivity) {
		return cloudDeepCleanActivity.statistics;
	}

	private void initView() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		uninstallList = (ListView) findViewById(R.id.lv_uninstall_soft);
		sendCleanButton = (LinearLayout) findViewById(R.id.ll_send_clean);
		sendCleanButton.setOnClickListener(new CleanClickListener(this));
	}

	/**
	 * Gates the clean on the selection: with 0 entries selected a toast asks the user to choose,
	 * and with 1 or more a new CleanTask is handed to the runner.
	 */
	private void cleanSelected() {
		if (selectedSet.size() > 0) {
			taskRunner.execute(new CleanTask(this));
		} else {
			UiUtils.showToast(this, getString(R.string.cloud_please_select_uninstall_soft));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Opens the main screen and finishes this one, so Back from the main screen does not
			// return here.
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
		setContentView(R.layout.activity_cloud_deep_clean);
		// initView must run before setAdapter below, because it is what assigns uninstallList.
		initView();
		// getImageLoader returns null until onCreate reaches this line.
		imageLoader = ImageLoader.getInstance();

		// This needs AppContextHolder.appData.cloudCache to be non-null when the activity is
		// created.
		softList = AppContextHolder.appData.cloudCache.getUninstallList();

		uninstallAdapter = new UninstallAdapter(this, this, softList);

		uninstallList.setAdapter(uninstallAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
