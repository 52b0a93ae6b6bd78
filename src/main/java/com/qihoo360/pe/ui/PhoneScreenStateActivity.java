package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;

import unnamed.AppNavigator;
import unnamed.PhoneScreenStateCloseListener;

/**
 * Asks how the screen of the model in the extra "phone_model" is broken, then searches the repair
 * offers for that model and repair.
 */
public class PhoneScreenStateActivity extends Activity implements AdapterView.OnItemClickListener {

	private static final String[] screenStates = { "外屏碎了，显示正常", "内屏坏了，显示异常" };
	/** The repair each state needs, in the same order. */
	private static final String[] repairs = { "换外屏", "换内屏" };

	private String phoneModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_list_activity);
		phoneModel = getIntent().getStringExtra("phone_model");
		findViewById(R.id.type_list_back).setOnClickListener(new PhoneScreenStateCloseListener(this));
		((TextView) findViewById(R.id.type_list_title)).setText("请选择屏幕损坏情况");
		ListView listView = (ListView) findViewById(R.id.type_list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, screenStates));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppNavigator.openBangMain(this, phoneModel + repairs[position], false);
	}
}
