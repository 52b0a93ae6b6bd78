/*
 * Screen for the USB transfer and adb debugging check. A back button closes it, and a second
 * button sends the user to the system developer options screen. onCreate wires both buttons to
 * this activity's onClick, which tells them apart by view id.
 */
package com.qihoo360.pe.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * 通用设置  usb传输与adb调试检查
 *
 */
public class AdbActivity extends Activity implements OnClickListener{
	
	private static final String TAG = AdbActivity.class.getSimpleName();

	private ImageButton backButton = null;
	

	private Button developerSettingsButton = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls, which search only the layout inflated here.
		setContentView(2130903202);

		backButton = (ImageButton)findViewById(2131034816);
		developerSettingsButton = (Button)findViewById(2131034818);
		backButton.setOnClickListener(this);
		developerSettingsButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==2131034816){
			this.finish();
		}else if(view.getId()==2131034818){
			Intent intent = new Intent();
			try {
				// Names the developer settings action by its string. If no activity handles it,
				// startActivity throws ActivityNotFoundException, and a short toast is shown
				// instead of the app crashing.
				intent.setAction("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
				this.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, getResources().getString(2131165359), Toast.LENGTH_SHORT).show();
			}
			
		}
	}
}
