/*
 * Shows the brands or devices that lack remote support. The list passed in the intent is rendered
 * as tags in a TagFlowLayout through BandTagAdapter. The back button finishes the screen, and a
 * tap on the notice area is handled by RemoteNotSupportClickListener. That listener and the
 * adapter reach this activity's context through the static getter.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.RemoteSupportInfo;
import com.qihoo360.pe.view.TagFlowLayout;

import java.util.List;

import unnamed.RemoteNotSupportClickListener;
import unnamed.BandTagAdapter;

public class RemoteNotSupportActivity extends Activity implements View.OnClickListener {
	
	private ImageButton closeButton;
	private RelativeLayout noticeLayout;
	private TextView titleText;
	private TagFlowLayout tagFlowLayout;
	private List<RemoteSupportInfo> supportList;

	private BandTagAdapter tagAdapter;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.remote_not_support_layout);

		mContext = this;

		// Any exception during setup is swallowed, which can leave the screen partly bound, for
		// example without the tag list.
		try {
			closeButton = (ImageButton) findViewById(R.id.title_back_bt);

			titleText = (TextView) findViewById(R.id.title_text);
			titleText.setText(R.string.remote_download_title_text);
			
			closeButton.setOnClickListener(this);

			tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);

			// Null when the "remote_support_list" extra is absent. The adapter receives whatever
			// value is found here.
			supportList = getIntent().getParcelableArrayListExtra("remote_support_list");

			tagAdapter = new BandTagAdapter(this, mContext, supportList);

			tagFlowLayout.setAdapter(tagAdapter);
			
			noticeLayout = (RelativeLayout) findViewById(R.id.activity_remote_notice_layout);
			noticeLayout.setOnClickListener(new RemoteNotSupportClickListener(this));
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_bt:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Static accessor that exposes the stored context to helper classes outside this package.
	 */
	public static Context getActivityContext(RemoteNotSupportActivity remoteNotSupportActivity) {
		return remoteNotSupportActivity.mContext;
	}

}
