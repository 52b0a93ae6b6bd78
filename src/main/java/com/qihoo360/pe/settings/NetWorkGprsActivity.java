/*
 * Data traffic settings screen with three buttons. Back closes it, the fee scan button asks
 * UiAdapterConnector to open SAFE_FEE_SCAN, and the roaming button opens the system data roaming
 * settings. The connector is made on the first onStart, bound on every onStart and unbound in
 * onStop.
 */
package com.qihoo360.pe.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.qihoo360.pe.entity.ToolSolutionId;

import unnamed.UiAdapterConnector;

/**
 * 通用设置  流量设置
 *
 */
public class NetWorkGprsActivity extends Activity implements OnClickListener{

	private ImageButton backButton;
	private Button feeScanButton;
	private Button dataRoamingButton;
	
	private UiAdapterConnector safeguardController = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903150);
		// Runs after setContentView, since findViewById searches the inflated layout, and before
		// the listeners are set, which need the fields filled.
		initViews();
		backButton.setOnClickListener(this);
		feeScanButton.setOnClickListener(this);
		dataRoamingButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Kept across restarts so the same connector is rebound each time.
		if (safeguardController == null) {
			safeguardController = new UiAdapterConnector(this);
		}
		safeguardController.bindAdapter();
	}
	
	/**
	 * 初始化按钮
	 */
	public void initViews(){
		backButton = (ImageButton) findViewById(2131034589);
		feeScanButton = (Button) findViewById(2131034597);
		dataRoamingButton = (Button) findViewById(2131034594);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case 2131034589:
			this.finish();
			break;
		case 2131034597:
			safeguardController.openFunction(ToolSolutionId.SAFE_FEE_SCAN);
			break;
		case 2131034594:
			try {
				// If no activity answers ACTION_DATA_ROAMING_SETTINGS, ActivityNotFoundException
				// is caught and a short toast is shown.
				intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
				this.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, getResources().getString(2131165359), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Guards an onStop that runs before any onStart has set the connector.
		if (safeguardController != null) {
			safeguardController.unbindAdapter();
		}
	}
}
