/*
 * Lists the two phone brands and, on a tap, opens PhoneSubTypeSelectActivity with the tapped
 * position as its brand index.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;

import unnamed.PhoneMainTypeCloseListener;

/**
 * Brand list of the screen-repair models; a brand opens its models in PhoneSubTypeSelectActivity.
 */
public class PhoneMainTypeSelectActivity extends Activity implements AdapterView.OnItemClickListener {

	/** Same order as the model lists of PhoneSubTypeSelectActivity. */
	private static final String[] mainTypes = { "苹果", "三星" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_list_activity);
		findViewById(R.id.type_list_back).setOnClickListener(new PhoneMainTypeCloseListener(this));
		((TextView) findViewById(R.id.type_list_title)).setText("请选择手机品牌");
		ListView listView = (ListView) findViewById(R.id.type_list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mainTypes));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PhoneSubTypeSelectActivity.class);
		// The position doubles as the model-table index in PhoneSubTypeSelectActivity, so tapping
		// "三星" sends 1. Reordering mainTypes without reordering that table would list the wrong
		// brand's models.
		intent.putExtra("main_type", position);
		startActivity(intent);
	}
}
