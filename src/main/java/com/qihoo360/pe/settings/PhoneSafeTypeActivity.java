/*
 * Shows a list of phone-safety entries built from paired string and icon resource arrays, and
 * turns a tap on one of the first five rows into a numbered request sent through a
 * UiAdapterConnector. onCreate loads the items, wires the list and back button of the shared book
 * layout, and sets the title using the context held by AppDataHolder. The connector is created on
 * the first onStart, bound on every start and unbound on every stop, and the item handler uses it
 * while the screen is visible.
 */
package com.qihoo360.pe.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;

import java.util.ArrayList;

import unnamed.AppDataHolder;
import unnamed.SettingTypeAdapter;
import com.qihoo360.pe.entity.SettingType;
import unnamed.UiAdapterConnector;

public class PhoneSafeTypeActivity extends Activity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = PhoneSafeTypeActivity.class
			.getSimpleName();
	/**
	 * Filled by loadItems with one SettingType per resource entry. It stays empty when the
	 * description and icon arrays differ in length.
	 */
	private ArrayList toolItems = null;
	private SettingTypeAdapter toolAdapter = null;
	private ListView listView = null;
	private Button backButton = null;
	private TextView titleView = null;

	/**
	 * Created lazily in onStart and reused across later starts, so it is null until the first
	 * start.
	 */
	private UiAdapterConnector statReporter = null;
	private Context context = null;

	/**
	 * Pairs description i with icon i, so both arrays must list their entries in the same order.
	 */
	private void loadItems() {
		Resources res = getResources();
		String desc[] = res.getStringArray(R.array.phone_safe_desc);
		TypedArray icons = res.obtainTypedArray(R.array.phone_safe_icons);
		toolItems = new ArrayList();
		// A length mismatch adds no items, so the list is shown empty and no index can run past
		// the shorter array.
		if (desc.length == icons.length()) {
			for (int i = 0; i < desc.length; i++) {
				SettingType item = new SettingType();
				item.setTypeDesc(desc[i]);
				item.setIcon(icons.getDrawable(i));
				toolItems.add(item);
			}
			icons.recycle();
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_book_back) {
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book);

		// The title string below is read through this context, not through the activity's own
		// resources.
		context = AppDataHolder.appData.getContext();

		// Must run before the adapter is built, because the adapter is handed toolItems.
		loadItems();

		toolAdapter = new SettingTypeAdapter(this, toolItems);
		listView = (ListView) findViewById(R.id.book_listview);
		listView.setAdapter(toolAdapter);
		listView.setOnItemClickListener(this);

		backButton = (Button) findViewById(R.id.btn_book_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.actionbar_logo);
		titleView.setText(this.context.getResources().getString(
				R.string.tool_setting_type3));
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions follow the order of the resource arrays, and rows past index 4 do nothing. A
		// failing report is logged and otherwise ignored so the screen stays open.
		switch (position) {
		case 0:
			try {
				this.statReporter.openFunction(1075);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		case 1:
			try {
				this.statReporter.openFunction(1069);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		case 2:
			try {
				this.statReporter.openFunction(1072);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		case 3:
			try {
				this.statReporter.openFunction(1081);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		case 4:
			try {
				this.statReporter.openFunction(1070);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		}
	}

	/**
	 * Binding on each start matches the unbind in onStop, so the connector is bound only between
	 * those two calls.
	 */
	protected void onStart() {
		super.onStart();
		if (this.statReporter == null) {
			this.statReporter = new UiAdapterConnector(this);
		}
		this.statReporter.bindAdapter();
	}

	/**
	 * Assumes onStart has already created statReporter, which the activity lifecycle ensures.
	 */
	protected void onStop() {
		super.onStop();
		this.statReporter.unbindAdapter();
	}
}
