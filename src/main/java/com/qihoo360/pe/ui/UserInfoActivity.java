/*
 * Shows the logged-in user's name and head image, both taken from the AccountManager singleton,
 * and listens to that manager for login changes. The logout button only calls logout(), while the
 * back button finishes the screen directly. The listener is added in initViews and removed in
 * onDestroy, which ties it to this activity's lifetime.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;

import unnamed.AccountListener;
import unnamed.AccountManager;

public class UserInfoActivity extends Activity implements View.OnClickListener,
		AccountListener {

	private static final String TAG = UserInfoActivity.class.getSimpleName();

	private Button logoutButton;

	private TextView nameText;

	private String userName;

	private ImageButton backButton;

	private String headUrl;

	private ImageView headImage;

	private void initViews() {
		nameText = (TextView) findViewById(R.id.tv_userinfo_name);
		logoutButton = (Button) findViewById(R.id.btn_userinfo_logout);
		headImage = (ImageView) findViewById(R.id.iv_userinfo_head);
		logoutButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.btn_userinfo_back);
		backButton.setOnClickListener(this);

		AccountManager accountManager = AccountManager.getInstance();
		boolean isLogin = accountManager.isLoggedIn();

		// When no user is logged in, only a toast is shown and the name and head fields stay
		// unset. The listener is still registered below.
		if (isLogin) {
			userName = accountManager.getUserName();
			nameText.setText(userName);
			headUrl = accountManager.getHeadUrl();
			ImageLoader.getInstance().displayImage(headUrl, headImage);
		} else {
			Toast.makeText(this, "获取账号错误", Toast.LENGTH_LONG).show();
		}

		AccountManager.getInstance().addListener(this);

	}

	@Override
	public void onLoginStateChanged(int state) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_userinfo_back:
			finish();
			break;
		case R.id.btn_userinfo_logout:
			AccountManager.getInstance().logout();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_show);
		initViews();
	}

	@Override
	protected void onDestroy() {
		AccountManager.getInstance().removeListener(this);
		super.onDestroy();
	}

}
