/*
 * Web screen that opens an assessment page built from the intent's uuid and engineerId plus two
 * stored preferences. It then resets those preferences, and leaving the screen returns to the main
 * activity on tab 1.
 */
package com.qihoo360.pe.ui;

import android.content.Intent;
import android.os.Bundle;

import unnamed.OrderServiceApi;
import unnamed.PreferenceHelper;
import unnamed.LogStatistics;

public class RemoteEvaluateActivity extends WebSearchMoreActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception while preparing the page is swallowed, so the activity stays open without
		// a loaded page.
		try {
			initViews();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void exitPage() {
		finish();
		
		final Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("pe_tab_index", 1);
		startActivity(intent);
	}
	
	private void initViews() {		
		super.setOperatorPanelVisible(false);
		super.setShareVisible(false);
		
		LogStatistics.incrementCount("2063", this);
		final Intent extraIntent = getIntent();
		final String uuid = extraIntent.getStringExtra("uuid");
		final String engineerId = extraIntent.getStringExtra("engineerId");
		
		// Reads the stored service id and phone number with fallbacks "360" and "1". Both are
		// written back to those fallbacks after the URL is built, so a later evaluation does not
		// reuse this number.
		final String serviceId = PreferenceHelper.getString(this, "remote_service_id", "360");
		final String qid = PreferenceHelper.getString(this, "remote_phone_num", "1");
		
		final String url = OrderServiceApi.buildAssessUrl(uuid, serviceId, engineerId, qid);
		
		PreferenceHelper.putString(this, "remote_service_id", "360");
		PreferenceHelper.putString(this, "remote_phone_num", "1");
		
		initWebView(url);
		
		setTitle("提交评价");
	}

}
