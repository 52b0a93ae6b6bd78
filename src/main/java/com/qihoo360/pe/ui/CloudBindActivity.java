/*
 * Lets the user bind a phone number. The bind button checks that phone and code are filled in and
 * that the phone passes StringUtils.checkPhone, then shows the loading dialog and queues a
 * CloudBindTask with both values. The help text opens a page in WebSearchMoreActivity, and the
 * back button acts as a back press. Static getters expose the helper and the loading dialog to
 * code outside the class.
 */
package com.qihoo360.pe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qihoo360.pe.R;

import unnamed.CloudBindTask;
import unnamed.LoadingDialog;
import unnamed.Statistics;
import unnamed.LogStatistics;
import unnamed.TaskRunner;
import unnamed.StringUtils;
import unnamed.UiUtils;

/**
 * 手机号绑定界面
 */
public class CloudBindActivity extends FragmentActivity implements View.OnClickListener {

	private EditText phoneEditText, verifyCodeEditText;

	private Button bindButton;

	private TextView howToBindText;

	private LoadingDialog loadingDialog = null;
	private ImageButton backButton;

	private Statistics bindHelper = new Statistics();

	private TaskRunner taskRunner = new TaskRunner();

	public static Statistics getBindHelper(CloudBindActivity activity) {
		return activity.bindHelper;
	}

	public static LoadingDialog getLoadingDialog(CloudBindActivity activity) {
		return activity.loadingDialog;
	}

	private void initView() {
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		phoneEditText = (EditText) findViewById(R.id.et_phone_number);
		verifyCodeEditText = (EditText) this.findViewById(R.id.et_verify_number);
		bindButton = (Button) this.findViewById(R.id.btn_bind);
		howToBindText = (TextView) findViewById(R.id.tv_howto_bind);
		backButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		howToBindText.setOnClickListener(this);

		// Built here, so initView must run before any bind attempt shows it.
		loadingDialog = new LoadingDialog(this);
	}

	private void openBindHelp() {
		Intent intent = new Intent();
		intent.putExtra("moreUrl",
				"http://img.help.example/mobile_html/" + "how_to_bind.html");
		intent.setClass(CloudBindActivity.this, WebSearchMoreActivity.class);
		CloudBindActivity.this.startActivity(intent);
	}

	/** 提交绑定请求。 */
	private void bindCloud(String phone, String verifyCode) {
		loadingDialog.setMessage("正在绑定");
		loadingDialog.show();
		taskRunner.execute(new CloudBindTask(this, phone, verifyCode));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			super.onBackPressed();
			break;
		case R.id.tv_howto_bind:
			LogStatistics.incrementCount("1603", this);
			openBindHelp();
			break;
		case R.id.btn_bind:
			// 统计点击绑定
			LogStatistics.incrementCount("1602", this);

			// The tap is counted before the checks below, so rejected taps count too; an empty
			// phone or code shows one shared toast.
			String phone = phoneEditText.getEditableText().toString();
			String verifyCode = verifyCodeEditText.getEditableText().toString();

			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
				UiUtils.showToast(this, "请输入验证码");
				return;
			}

			// checkPhone must return 0 for the number to be accepted; any other value is rejected.
			if (StringUtils.checkPhone(phone) != 0) {
				UiUtils.showToast(this, "输入的手机号码不合法");
				return;
			}

			bindCloud(phone, verifyCode);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_bind);
		initView();
	}

}
