/*
 * Shows a bundled HTML page in a WebView with JavaScript and automatic image loading turned on,
 * choosing the page from the "userGuide" extra. The back button's listener is built with this
 * activity.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qihoo360.pe.R;

import unnamed.UserExpClickListener;

public class UserExpActivity extends Activity {

	private WebView webView;

	private ImageButton backButton;

	private TextView titleText;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_exp);
		Intent intent = getIntent();
		// 1：是使用许可协议 2：用户体验计划
		int userGuide = 1;
		if (intent != null) {
			userGuide = intent.getIntExtra("userGuide", 1);
		}
		webView = (WebView) findViewById(R.id.detail_url_web);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLoadsImagesAutomatically(true);
		titleText = (TextView) findViewById(R.id.tv_link_title);
		// Only the value 1 loads the license page and sets its title. Any other value loads the
		// experience-plan page and keeps whatever title the layout already has.
		if (userGuide == 1) {
			webView.loadUrl("file:///android_asset/user_license.html");
			titleText.setText("使用许可协议");
		} else {
			webView.loadUrl("file:///android_asset/user_exp_plan.html");
		}
		backButton = (ImageButton) findViewById(R.id.btn_detail_back);
		backButton.setOnClickListener(new UserExpClickListener(this));
	}

}
