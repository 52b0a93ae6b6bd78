/*
 * Shows one photo full screen, loaded from a URL passed in the intent, with a delete button shown
 * or hidden by an origin code in the same intent. Delete sends an "action_ask_del_photo" broadcast
 * and closes the screen, while back just closes it.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.view.MyImageView;

public class AskImageActivity extends Activity implements View.OnClickListener {
	private Button backButton, deleteButton;
	private MyImageView photoView;
	private String photoUrl = "";
	private int photoFrom = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_image_activity_layout);
		// Any exception during setup, such as a view missing from the layout, is swallowed, so the
		// screen may show without an image or listeners.
		try {
			bindViews();
			Intent intent = getIntent();
			photoUrl = intent.getStringExtra("ask_photo");
			ImageLoader.getInstance().displayImage(photoUrl, photoView);
			
			// Origin 1, which is also the default when the extra is absent, shows delete and 2
			// hides it; any other value leaves the visibility the layout declares.
			photoFrom = intent.getIntExtra("ask_photo_from", 1);
			if (photoFrom == 1) {
				deleteButton.setVisibility(View.VISIBLE);
			} else if (photoFrom == 2) {
				deleteButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.back_button);
		deleteButton = (Button) findViewById(R.id.delete_button);
		photoView = (MyImageView) findViewById(R.id.ask_image);
		
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button: finish(); break;
		case R.id.delete_button: {
			Intent delIntent = new Intent();
            delIntent.setAction("action_ask_del_photo");
            // The broadcast carries no extras, so whichever receiver handles it gets no other data
            // with the request.
            sendBroadcast(delIntent);
            finish();
            break;
		}
		default: break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
