/*
 * Wi-Fi settings screen. Back closes it, and a second button opens the system Wi-Fi settings
 * through Settings.ACTION_WIFI_SETTINGS, showing a short toast when no activity can handle that
 * intent.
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

/**
 * 通用设置 wifi设置
 *
 */
public class NetWorkWifiActicity extends Activity implements OnClickListener{

	/**
	 * Public fields, so other classes can reach the buttons; both stay null until initViews runs.
	 */
	public ImageButton backButton;
	public Button wifiSettingsButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903151);
		// Must run after setContentView and before the listeners are attached, since those calls
		// need the buttons already found.
		initViews();
		backButton.setOnClickListener(this);
		wifiSettingsButton.setOnClickListener(this);
	}
	
	
	public void initViews(){
		backButton = (ImageButton) findViewById(2131034601);
		wifiSettingsButton = (Button) findViewById(2131034603);
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==2131034601){
			this.finish();
		}else if(view.getId()==2131034603){

			Intent intent = new Intent();
			// startActivity throws ActivityNotFoundException when nothing handles the action; the
			// catch turns that into a toast.
			try {
				intent.setAction(Settings.ACTION_WIFI_SETTINGS);
				this.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, getResources().getString(2131165359), Toast.LENGTH_SHORT).show();
			}
			
		}
	}
}
