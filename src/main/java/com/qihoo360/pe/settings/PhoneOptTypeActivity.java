/*
 * Shows a list of phone-optimization setting types built from two parallel resource arrays, one of
 * descriptions and one of icons, and a close button that finishes the screen. A UiAdapterConnector
 * is created and bound in onStart and unbound in onStop. While it is bound, tapping a row passes a
 * fixed numeric code for that row to the connector's openFunction.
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
import com.qihoo360.pe.entity.SettingType;

import java.util.ArrayList;

import unnamed.SettingTypeAdapter;
import unnamed.SharedStores;
import unnamed.UiAdapterConnector;

public class PhoneOptTypeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = PhoneOptTypeActivity.class.getSimpleName();

	private ArrayList<SettingType> typeList = null;
	private SettingTypeAdapter typeAdapter = null;
	private ListView listView = null;
	private Button closeButton = null;
	private TextView titleView = null;

	private UiAdapterConnector statTracker = null;

	private Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.type);

		// The title string is read through this shared context's resources, while loadTypes reads
		// the list arrays through the activity's own resources.
		context = SharedStores.pushCounter.getContext();

		// This must run before the adapter is built, because the adapter is given typeList.
		loadTypes();

		typeAdapter = new SettingTypeAdapter(this, typeList);

		listView = (ListView) findViewById(R.id.type_list);
		listView.setAdapter(typeAdapter);
		listView.setOnItemClickListener(this);

		closeButton = (Button) findViewById(R.id.title_close_btn);
		closeButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(context.getResources().getString(R.string.phone_opt_tip));
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The connector is created once and reused, since onStart runs again each time the
		// activity restarts after being stopped.
		if (statTracker == null) {
			statTracker = new UiAdapterConnector(this);
		}

		statTracker.bindAdapter();
	}

	private void loadTypes() {
		Resources res = getResources();

		String[] descArray = res.getStringArray(R.array.type_phone_opt_desc);
		TypedArray iconArray = res.obtainTypedArray(R.array.type_phone_opt_icon);

		typeList = new ArrayList<SettingType>();

		// Rows pair up by index. If the array lengths differ, for example four descriptions and
		// three icons, no rows are added and the list shows empty.
		if (descArray.length == iconArray.length()) {
			for (int i = 0; i < descArray.length; i++) {
				SettingType type = new SettingType();
				type.setTypeDesc(descArray[i]);
				type.setIcon(iconArray.getDrawable(i));

				typeList.add(type);
			}

			// This call comes after the loop, because drawables cannot be read from the TypedArray
			// once it is recycled.
			iconArray.recycle();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_close_btn) {
			this.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		try {
			// Positions follow the order of the resource arrays, so reordering those entries
			// changes which code a row sends. Positions above 3 do nothing, and any exception from
			// the connector is logged and otherwise ignored so a tap never crashes.
			switch (position) {
				case 0:
					statTracker.openFunction(1085);
					break;

				case 1:
					statTracker.openFunction(1087);
					break;

				case 2:
					statTracker.openFunction(1082);
					break;

				case 3:
					statTracker.openFunction(1086);
					break;
			}
		} catch (Exception e) {
			Log.e(TAG, "openFunction failed", e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// This pairs with bindAdapter in onStart, which always runs before onStop and creates
		// statTracker first.
		statTracker.unbindAdapter();
	}

}
