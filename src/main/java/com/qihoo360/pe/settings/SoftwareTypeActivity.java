/*
 * Shows a list of software entries built from paired string and icon resource arrays, where a tap
 * on the first two rows opens a web page and a tap on the next three sends a numbered request
 * through a UiAdapterConnector. onCreate loads the items, then wires the list, the back button and
 * the title from the shared book layout. Web pages open in WebSearchMoreActivity, which receives
 * the address as the "moreUrl" extra. The connector is created on the first onStart, bound on
 * every start and unbound on every stop.
 */
package com.qihoo360.pe.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.qihoo360.pe.ui.WebSearchMoreActivity;

import java.util.ArrayList;

import unnamed.SettingTypeAdapter;
import com.qihoo360.pe.entity.SettingType;
import unnamed.UiAdapterConnector;

public class SoftwareTypeActivity extends Activity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = SoftwareTypeActivity.class
			.getSimpleName();
	/**
	 * Holds one SettingType per resource entry, or nothing when the two arrays differ in length.
	 */
	private ArrayList toolItems = null;
	private SettingTypeAdapter toolAdapter = null;
	private ListView listView = null;
	private Button backButton = null;
	private TextView titleView = null;

	/**
	 * Set on the first onStart and kept afterwards, so the request rows depend on onStart having
	 * run.
	 */
	private UiAdapterConnector statReporter = null;
	private Context context = null;

	/**
	 * Index i of the descriptions goes with icon i, so the two arrays must keep the same order and
	 * length. If the lengths differ, the list is left empty.
	 */
	private void loadItems() {
		Resources res = getResources();
		String desc[] = res.getStringArray(R.array.software_desc);
		TypedArray icons = res.obtainTypedArray(R.array.software_icons);
		toolItems = new ArrayList();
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

	/**
	 * Uses an explicit class target, so the page is always handled by WebSearchMoreActivity, which
	 * reads the address from the "moreUrl" extra.
	 */
	private void openMoreUrl(Context context, String moreUrl) {
		Intent intent = new Intent();
		intent.putExtra("moreUrl", moreUrl);
		intent.setClass(context, WebSearchMoreActivity.class);
		context.startActivity(intent);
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

		// The activity serves as its own context here, both for starting pages and for the title
		// lookup.
		this.context = this;

		// Runs before the adapter is created, because the adapter receives toolItems.
		loadItems();

		toolAdapter = new SettingTypeAdapter(this, toolItems);
		listView = (ListView) findViewById(R.id.book_listview);
		listView.setAdapter(toolAdapter);
		listView.setOnItemClickListener(this);

		backButton = (Button) findViewById(R.id.btn_book_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.actionbar_logo);
		titleView.setText(this.context.getResources().getString(
				R.string.tool_setting_type6));
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions follow the order of the resource arrays, and rows past index 4 do nothing.
		// Errors from starting a page are swallowed and errors from reporting are logged, so the
		// list stays usable.
		switch (position) {
		case 0:
			try {
				openMoreUrl(this.context, "http://m.appstore.example/soft/");
			} catch (Exception e) {
			}
			break;
		case 1:
			try {
				openMoreUrl(this.context, "http://m.appstore.example/game/");
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				this.statReporter.openFunction(1083);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		case 3:
			try {
				this.statReporter.openFunction(1090);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		case 4:
			try {
				this.statReporter.openFunction(1084);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		}
	}

	/**
	 * Each start binds the connector again, pairing with the unbind in onStop.
	 */
	protected void onStart() {
		super.onStart();
		if (this.statReporter == null) {
			this.statReporter = new UiAdapterConnector(this);
		}
		this.statReporter.bindAdapter();
	}

	/**
	 * Relies on statReporter having been created by onStart.
	 */
	protected void onStop() {
		super.onStop();
		this.statReporter.unbindAdapter();
	}
}
