package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.qihoo360.pe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.CloudDataManager;
import unnamed.CloudRecord;
import unnamed.HistoryAdapter;
import unnamed.HistoryItemClickListener;
import unnamed.RecordDeleter;
import unnamed.RecordTimeComparator;

/**
 * Lists cloud task records, newest order set by timeComparator. Records are un-marked as new once
 * opened or when leaving the screen.
 */
public class CloudHistoryActivity extends Activity implements
		View.OnClickListener {

	private static final String TAG = CloudHistoryActivity.class
			.getSimpleName();

	private ListView historyList;
	private HistoryAdapter historyAdapter;
	private List<CloudRecord> records = new ArrayList<CloudRecord>();
	private ImageButton backButton;
	private String fromSource;
	private CloudDataManager cloudManager = CloudDataManager.getInstance();

	private RecordTimeComparator timeComparator = new RecordTimeComparator();

	public static void dispatchItemClick(
			CloudHistoryActivity cloudHistoryActivity, AdapterView<?> parent,
			View view, int position, long id) {
		cloudHistoryActivity.onItemClick(parent, view, position, id);
	}

	/**
	 * Clears the new flag on both the list entry and the manager's record for the same id, then
	 * deletes by id.
	 */
	private void removeRecord(String id, CloudRecord record) {
		record.setUnread(false);

		CloudRecord cloudHistory = cloudManager.getRecord(id);
		if (cloudHistory != null) {
			cloudHistory.setUnread(false);
		}

		new RecordDeleter(this).delete(id);
	}

	private void initView() {
		historyList = (ListView) findViewById(R.id.listview);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		historyAdapter = new HistoryAdapter(this, records);
		historyList.setAdapter(historyAdapter);

		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	private void finishWithNavigation() {
		// When opened from a notification, this returns to MainActivity with tab index 3 instead
		// of only closing.
		if (fromSource != null && fromSource.equals("from_notification")) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("pe_tab_index", 3);
			startActivity(intent);
		}
		finish();

		// Every record still marked new is handled here, so leaving the screen clears all new
		// flags.
		removeDeletableRecords();
	}

	private void removeDeletableRecords() {
		for (Iterator<CloudRecord> it = records.iterator(); it.hasNext();) {
			CloudRecord cloudRecord = it.next();
			if (cloudRecord.isUnread()) {
				removeRecord(cloudRecord.getTaskId(), cloudRecord);
			}
		}
	}

	private void sendClearCount() {
		sendBroadcast(new Intent("com.qihoo360.pe.cloud.clear_count"));
	}

	private void loadRecords() {
		List<CloudRecord> dataInDb = cloudManager.getRecords();
		records.clear();
		records.addAll(dataInDb);
		Collections.sort(records, timeComparator);
		historyAdapter.notifyDataSetChanged();

		// CloudFragment's push receiver listens for this action.
		sendBroadcast(new Intent("com.qihoo360.pe.clear_cloud_unread"));
	}

	@Override
	public void onBackPressed() {
		finishWithNavigation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finishWithNavigation();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_history);

		initView();
		fromSource = getIntent().getStringExtra("start_ask_activity_from");

		loadRecords();
		sendClearCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The activity may be reused, so records are reloaded and counts cleared again for each
		// new intent.
		loadRecords();
		sendClearCount();
		super.onNewIntent(intent);
	}

	private void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CloudRecord record = (CloudRecord) parent.getItemAtPosition(position);
		String taskId = record.getTaskId();
		String taskType = record.getResult();

		if (record.isUnread()) {
			removeRecord(taskId, record);
			historyAdapter.notifyDataSetChanged();
		}

		Class<?> targetClass;
		// Only the "refuse" type opens the refuse page. Every other type opens the success page.
		// taskType must be non-null here.
		if (taskType.equals("refuse")) {
			targetClass = CloudRefuseResultActivity.class;
		} else {
			targetClass = CloudSuccessResultActivity.class;
		}
		if (targetClass != null) {
			Intent intent = new Intent(this, targetClass);
			intent.putExtra("taskId", taskId);
			startActivity(intent);
		}
	}
}
