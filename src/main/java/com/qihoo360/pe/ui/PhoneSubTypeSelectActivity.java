package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhoneModelItem;
import unnamed.PhoneSubTypeAdapter;
import unnamed.PhoneSubTypeCloseListener;

/**
 * Models of the brand in the extra "main_type" (index into PhoneMainTypeSelectActivity's list).
 * The models are the ones DeviceRegistry knows; a tapped model opens PhoneScreenStateActivity.
 */
public class PhoneSubTypeSelectActivity extends Activity {

	/** Per brand: display name, then the DeviceRegistry name. */
	private static final String[][][] subTypes = {
			{ { "iPhone 5s", "iphone5s" }, { "iPhone 5c", "iphone5c" }, { "iPhone 5", "iphone5" },
					{ "iPhone 4s", "iphone4s" }, { "iPhone 4", "iphone4" } },
			{ { "Galaxy S4", "s4" }, { "Galaxy S3", "s3" }, { "Galaxy Note 3", "note3" },
					{ "Galaxy Note 2", "note2" } } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_list_activity);
		findViewById(R.id.type_list_back).setOnClickListener(new PhoneSubTypeCloseListener(this));
		((TextView) findViewById(R.id.type_list_title)).setText("请选择手机型号");
		// The model name doubles as the statistics column of its clicks.
		List<PhoneModelItem> items = new ArrayList<PhoneModelItem>();
		for (String[] model : subTypes[getIntent().getIntExtra("main_type", 0)]) {
			items.add(new PhoneModelItem(model[0], model[1], model[1]));
		}
		((ListView) findViewById(R.id.type_list_view)).setAdapter(new PhoneSubTypeAdapter(this, this, items));
	}
}
