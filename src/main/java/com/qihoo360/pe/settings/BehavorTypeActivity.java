/*
 * List screen of setting tools. onCreate builds SettingType rows from two parallel resource
 * arrays, shows them through a SettingTypeAdapter and sets the title. A row tap asks a
 * UiAdapterConnector to open the matching tool by its ToolSolutionId. The connector is created on
 * the first onStart, bound in every onStart and unbound in onStop, so openFunction runs while it
 * is bound.
 */
package com.qihoo360.pe.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.entity.SettingType;
import com.qihoo360.pe.entity.ToolSolutionId;

import java.util.ArrayList;

import unnamed.SettingTypeAdapter;
import unnamed.UiAdapterConnector;
import unnamed.SharedStores;

/**
 * 通用设置 工具类型列表
 * 
 * 
 */
public class BehavorTypeActivity extends Activity implements OnClickListener,
		OnItemClickListener {

	private static final String TAG = BehavorTypeActivity.class
			.getSimpleName();

	private ArrayList<SettingType> settingTypes = null;
	private SettingTypeAdapter typeAdapter = null;
	private ListView typeListView = null;
	private Button backButton = null;
	private TextView titleView = null;

	/**
	 * Created lazily in onStart and kept across stop and start cycles, so the same connector is
	 * bound and unbound repeatedly.
	 */
	private UiAdapterConnector safeguardController = null;

	/**
	 * Set from SharedStores.pushCounter.getContext() and used only to read the title string, while
	 * the rows come from this activity's own resources.
	 */
	private Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903102);

		context = SharedStores.pushCounter
				.getContext();
		// Must run before the adapter is built, since settingTypes stays null until
		// loadSettingTypes assigns it.
		loadSettingTypes();

		typeAdapter = new SettingTypeAdapter(this, settingTypes);

		typeListView = (ListView) findViewById(2131034445);
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(this);

		backButton = (Button) findViewById(2131034443);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(2131034444);
		titleView.setText(context.getResources().getString(
				2131165419));

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (safeguardController == null) {
			safeguardController = new UiAdapterConnector(this);
		}
		safeguardController.bindAdapter();
	}

	/**
	 * Builds one row per name, pairing name i with drawable i. If the two arrays differ in length,
	 * the list stays empty and no rows are shown. For example, three names and three icons give
	 * rows 0 to 2, which onItemClick maps to three tools.
	 */
	private void loadSettingTypes() {
		Resources rs = getResources();
		String[] settingTypeNames = rs
				.getStringArray(2131361809);
		TypedArray settingTypeImgs = rs.obtainTypedArray(2131361808);
		settingTypes = new ArrayList<SettingType>();
		if (settingTypeNames.length == settingTypeImgs.length()) {
			for (int i = 0; i < settingTypeNames.length; i++) {
				SettingType type = new SettingType();
				type.setTypeDesc(settingTypeNames[i]);
				type.setIcon(settingTypeImgs.getDrawable(i));
				settingTypes.add(type);
			}
			// Recycled only after every getDrawable call, since a TypedArray may not be read once
			// it is recycled.
			settingTypeImgs.recycle();
		}
	}

	@Override
	public void onClick(View view) {
		// Back is the only view registered with this listener, so other ids do nothing.
		if (view.getId() == 2131034443) {
			this.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of the string array in loadSettingTypes, so reordering that
		// array changes which tool each row opens. Failures from openFunction are logged and
		// otherwise ignored, so a tap may do nothing; other positions do nothing.
		switch (position) {
		case 0:
			try {
				safeguardController
						.openFunction(ToolSolutionId.SAFE_BLOCK_SCREEN);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		case 1:
			try {
				safeguardController
						.openFunction(ToolSolutionId.SAFE_SHIELD);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		case 2:
			try {
				safeguardController
						.openFunction(ToolSolutionId.SAFE_ADB_LOCK);
			} catch (Exception e) {
				Log.e(TAG, "openFunction failed", e);
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The check covers an onStop that comes before any onStart has created the connector.
		if (safeguardController != null) {
			safeguardController.unbindAdapter();
		}
	}
}
