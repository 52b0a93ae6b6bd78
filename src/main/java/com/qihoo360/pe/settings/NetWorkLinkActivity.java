package com.qihoo360.pe.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import unnamed.NetworkLinkClickListener;

/**
 * 通用设置 网络连接检查 界面
 *
 */
public class NetWorkLinkActivity extends Activity {

	private ImageButton backButton;
	private RelativeLayout linkLayoutOne;
	private RelativeLayout linkLayoutTwo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903149);
		initViews();
		// Each view gets its own NetworkLinkClickListener bound to this activity. initViews must
		// run first, or these calls hit null fields.
		linkLayoutOne.setOnClickListener(new NetworkLinkClickListener(this));
		linkLayoutTwo.setOnClickListener(new NetworkLinkClickListener(this));
		backButton.setOnClickListener(new NetworkLinkClickListener(this));
	}
	
	
	public void initViews(){
		linkLayoutOne = (RelativeLayout) findViewById(2131034586);
		linkLayoutTwo = (RelativeLayout) findViewById(2131034588);
		backButton = (ImageButton) findViewById(2131034585);
	}
}
