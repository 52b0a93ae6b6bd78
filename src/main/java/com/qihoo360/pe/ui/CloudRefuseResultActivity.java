/*
 * Shows the result screen for a cloud task the user declined, looked up through CloudDataManager
 * by the taskId extra. The task's action picks the title and, for clear and speed, reveals a row
 * that starts the same cloud action again.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.pe.R;

import unnamed.AppUtils;
import unnamed.CloudDataManager;
import unnamed.CloudRecord;
import unnamed.NetworkUtil;
import unnamed.LogStatistics;
import unnamed.StringUtils;
import unnamed.UiUtils;

/**
 * <p>拒绝结果页面</p>
 */
public class CloudRefuseResultActivity extends Activity implements View.OnClickListener{
	private Button backButton;
	private TextView titleView; //标题
	private TextView userNameView; //帐号名称
	private ViewGroup sendLayout;
	/**
	 * Stays null when the taskId extra is missing or empty, which leaves the title blank.
	 */
	private CloudRecord task = null;
	private CloudDataManager taskManager = CloudDataManager.getInstance();
	
	private void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);    
		titleView = (TextView) findViewById(R.id.title);
		userNameView = (TextView) findViewById(R.id.tvUser);
		sendLayout = (ViewGroup) findViewById(R.id.rl_send);
		sendLayout.setOnClickListener(this);
		userNameView.setText(AppUtils.getUserName(this));
		// The title stays empty when no task was found or when its action is none of the four
		// handled here.
		String title = "";
		if (task != null) {
			if (task.getAction().equals("clear")) {
				// 清理垃圾
				title = "清理垃圾";
				// Only clear and speed make the send row visible; uninstall and forbid leave it as
				// the layout defines it.
				sendLayout.setVisibility(View.VISIBLE);
			} else if (task.getAction().equals("speed")) {
				// 电脑加速
				title = "电脑加速";
				sendLayout.setVisibility(View.VISIBLE);
			} else if (task.getAction().equals("uninstall")) {
				// 清理软件
				title = "清理软件";
			} else if (task.getAction().equals("forbid")) {
				// 管理启动项
				title = "管理启动项";
			}
		}
		titleView.setText(title);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_send:
			LogStatistics.incrementCount("1621", this);
			// The event is counted before the network check, so taps made without a connection are
			// still recorded.
			if (!NetworkUtil.isNetworkAvailable(CloudRefuseResultActivity.this)) {
				UiUtils.showToast(CloudRefuseResultActivity.this, "网络未连接，请检查网络");
				break;
			}
			// An action other than clear or speed launches nothing, but the screen still closes
			// below.
			if (task.getAction().equals("clear")) {
				// 清理垃圾
				AppUtils.startCloudClean(this);
			} else if (task.getAction().equals("speed")) {
				// 电脑加速
				AppUtils.startCloudSpeedup(this);
			}
			CloudRefuseResultActivity.this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_refuse_result);
		String taskId = getIntent().getStringExtra("taskId");
		// The lookup happens before initView because initView reads task to set the title.
		if (!StringUtils.isEmpty(taskId)) {
			task = taskManager.getRecord(taskId);
		}
		initView();
	}
}
