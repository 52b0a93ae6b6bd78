/*
 * Shows the success result of a cloud task and lets the user share it on Weibo or move on to a
 * deep clean or speedup screen. onCreate binds the views and calls loadResult, which looks up the
 * task by the taskId extra and picks the title and one of four result fragments by action;
 * initWeibo then sets up authorization and the session. A tap on the share area either shares
 * through weiboApi when the session is valid or starts SSO authorization, whose result comes back
 * through onActivityResult. Share outcomes arrive in onResponse and are shown as toasts.
 */
package com.qihoo360.pe.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.pe.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.exception.WeiboShareException;

import unnamed.AppUtils;
import unnamed.AuthInfo;
import unnamed.BaseFragment;
import unnamed.ClearFragment;
import unnamed.CloudDataManager;
import unnamed.CloudRecord;
import unnamed.ForbidFragment;
import unnamed.ImageTextMessage;
import unnamed.MultiMessageRequest;
import unnamed.DownloadUrls;
import unnamed.SessionInfo;
import unnamed.SessionUtils;
import unnamed.SpeedFragment;
import unnamed.SsoAuthListener;
import unnamed.SsoHandler;
import unnamed.LogStatistics;
import unnamed.TextMessage;
import unnamed.TextMessageRequest;
import unnamed.UninstallFragment;
import unnamed.WeiboAuthListener;
import unnamed.WeiboApi;
import unnamed.WeiboApiFactory;
import unnamed.WeiboResponse;
import unnamed.WeiboResponseListener;
import unnamed.WeiboUtils;

/**
 * <p>成功结果页面</p>
 */
public class CloudSuccessResultActivity 
	extends FragmentActivity 
	implements WeiboResponseListener, View.OnClickListener {

	private Button backButton;
	
	private TextView titleView; //标题

	private ViewGroup weiboShareLayout; //微博分享容器
	private View gotoDeepLayout; //深入清理或加速容器
	private TextView gotoDeepText; //深入清理或加速文字
	private ImageView gotoDeepIcon; //深入清理或加速图标
	
	private BaseFragment resultFragment; //成功结果页面
	private CloudRecord task; //任务
	
	private AuthInfo authInfo; //微博认证
	private SessionInfo sessionInfo; //用户当前session
	private SsoHandler ssoHandler;

	/**
	 * Must stay declared before shareTextSuffix, whose static initializer reads it.
	 */
	private static String shareUrl = "http://dl.vendor.example/app/app_cloud_weibo.apk";
	private static String shareTextPrefix = "好像很厉害的样子！ 刚用#示例手机助手#轻松帮";
	private static String shareTextSuffix = "，电脑速度也变得飞快！你也一定需要它！下载地址：" + shareUrl;
	
	private WeiboApi weiboApi = null;
	
	private static final String TAG = CloudSuccessResultActivity.class.getSimpleName();

	/**
	 * Image attached to the share when the Weibo API version allows it.
	 */
	private static final String screenshotPath = DownloadUrls.storageDir + "shot.png";
	
	/**
	 * Wraps the text and image into one multi-message request; the transaction id is the current
	 * time in milliseconds as a string.
	 */
	private void sendTextAndImage(String text, String imagePath) {
        ImageTextMessage message = new ImageTextMessage();
        message.textObject = buildTextObject(text);
        message.imageObject = buildImageObject(imagePath);
        MultiMessageRequest request = new MultiMessageRequest();
        request.transactionId = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        weiboApi.sendMessage(request);
	}
	
	/**
	 * Used by share for API versions below the image threshold.
	 */
	private void sendTextOnly(String text) {
        TextMessage message = new TextMessage();
        message.textObject = buildTextObject(text);
        TextMessageRequest request = new TextMessageRequest();
        request.transactionId = String.valueOf(System.currentTimeMillis());
        request.message = message;
        weiboApi.sendMessage(request);
	}
	
    private TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.rd = text;
        return textObject;
    }

    /**
     * The bitmap is decoded from the file only when the Weibo app is installed; otherwise the
     * image object is sent empty.
     */
    private ImageObject buildImageObject(String imagePath) {
        ImageObject imageObject = new ImageObject();
        if (WeiboUtils.isWeiboInstalled(this)) {
        	imageObject.b(BitmapFactory.decodeFile(imagePath));
        }
        return imageObject;
    }

	/**
	 * Called after initView. It sets weiboApi and sessionInfo, which share and onClick
	 * dereference.
	 */
	private void initWeibo(Bundle savedInstanceState) {
		authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", 
				"http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		weiboApi = WeiboApiFactory.createWeiboApi(this, "YOUR_WEIBO_APP_KEY");
		// When the API reports it is not authorized, authorization starts at once with a
		// WeiboAuthListener built on this activity.
		if (!weiboApi.isAuthorized()) {
			weiboApi.authorize(new WeiboAuthListener(this));
		}
		sessionInfo = SessionUtils.getSession(this);
        // Only a recreated activity passes its intent to handleIntent, with this activity as the
        // listener that receives onResponse.
        if (savedInstanceState != null) {
            weiboApi.handleIntent(getIntent(), this);
        }
	}
	
	private void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.title);
		weiboShareLayout = (ViewGroup) findViewById(R.id.fl_weibo_share);
		backButton.setOnClickListener(this);
		weiboShareLayout.setOnClickListener(this);
		gotoDeepLayout = (View) findViewById(R.id.rl_goto_deep);
		gotoDeepIcon = (ImageView) findViewById(R.id.iv_goto_deep);
		gotoDeepText = (TextView) findViewById(R.id.tv_goto_deep);
		loadResult();
	}
	
	private void share() {
		if (task == null) {
			return;
		}
		// The text joins the prefix, the app name, the task summary from AppUtils and the suffix
		// with the download link, in that order.
		String text = shareTextPrefix + AppUtils.getAppName(this) 
				+ AppUtils.getRecordSummary(task) + shareTextSuffix;
        if (weiboApi.isApiSupported()) {
            // At or above 10351 the text goes with the screenshot; below it only the text is sent.
            if (weiboApi.getApiVersion() >= 10351) {
            	sendTextAndImage(text, screenshotPath);
            } else {
            	sendTextOnly(text);
            }
        } else {
            Toast.makeText(this, getString(R.string.weibosdk_not_support_api_hint), Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * 加载结果类型,根据结果切换至相应的分类页面
	 */
	private void loadResult() {
		// With no taskId, or a task whose result is not success, no fragment is attached, the
		// title stays as laid out and the deep row gets no click listener.
		String taskId = getIntent().getStringExtra("taskId");
		if (taskId != null) {
			task = CloudDataManager.getInstance().getRecord(taskId);
			if (task != null && task.getResult().equals("success")) {
				String action = task.getAction();
				String title = "";
				// Clear keeps the deep row as laid out, speed relabels it for startup management,
				// and uninstall and forbid hide it.
				if (action.equals("clear")) {
					// 清理垃圾
					title = "清理垃圾";
					resultFragment = new ClearFragment();
				} else if (action.equals("speed")) {
					// 加速电脑
					title = "加速电脑";
					resultFragment = new SpeedFragment();
					// 设置深入加速文字
					gotoDeepIcon.setImageResource(R.drawable.btn_cloud_deep_speed);
					gotoDeepText.setText(R.string.cloud_manage_autoruns);
				} else if (action.equals("uninstall")) {
					// 清理软件
					title = "清理软件";
					resultFragment = new UninstallFragment();
					// 清理软件隐藏深入清理按钮
					gotoDeepLayout.setVisibility(View.GONE);
				} else if (action.equals("forbid")) {
					// 管理启动项
					title = "管理启动项";
					resultFragment = new ForbidFragment();
					// 管理启动项隐藏深入清理按钮
					gotoDeepLayout.setVisibility(View.GONE);
				}
				titleView.setText(title);
				
				// attaching fragment; a screen rebuilt from its saved state already holds its pane
				if (resultFragment != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.add(R.id.fragment_container, resultFragment);
					ft.commit();
				}
				// The listener is attached only on this success path, so a tap on the deep row
				// always finds task set.
				gotoDeepLayout.setOnClickListener(this);
			}
		}
	}
	
	@Override
	public void onResponse(WeiboResponse response) {
        // Codes 0, 1 and 2 show success, cancel and failure toasts, the last one with the
        // response's message; any other code is ignored.
        switch (response.errorCode) {
        case 0:
            Toast.makeText(this, R.string.weibosdk_share_success, Toast.LENGTH_LONG).show();
            break;
        case 1:
            Toast.makeText(this, R.string.weibosdk_share_canceled, Toast.LENGTH_LONG).show();
            break;
        case 2:
            Toast.makeText(this, getString(R.string.weibosdk_share_failed) + "Error Message: " + response.errorMessage, 
                    Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler exists only after a share tap made without a valid session, so other activity
		// results go to super alone.
		if (ssoHandler != null) {
			ssoHandler.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.fl_weibo_share:
			// 微博分享
			if (sessionInfo.isSessionValid()) {
			    try {
			        if (weiboApi.checkAuth(true)) {
			            weiboApi.recordShare();
			            share();
			        }
			    } catch (WeiboShareException e) {
			        // A WeiboShareException from the check is shown as a long toast instead of
			        // propagating.
			        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			    }
			} else {
				ssoHandler = new SsoHandler(this, authInfo);
				ssoHandler.authorize(new SsoAuthListener(this));
			}
			// Counted on every tap of the share area, whether it shared, failed or started
			// authorization.
			LogStatistics.incrementCount("1613", this);
			break;
		case R.id.rl_goto_deep:
			// 跳转深入清理或电脑加速页面
			Intent i = new Intent();
			// Only clear opens deep clean. Uninstall and forbid hide the row, so the other action
			// that can reach here is speed.
			if (task.getAction().equals("clear")) {
				// 深入清理
				LogStatistics.incrementCount("1616", this);
				i.setClass(this, CloudDeepCleanActivity.class);
			} else {
				// 深入加速
				LogStatistics.incrementCount("1617", this);
				i.setClass(this, CloudDeepSpeedupActivity.class);
			}
			startActivity(i);
			// Closes this result screen after the deep screen is started.
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_result);
		// initView runs before initWeibo, so the task and fragment are in place before the Weibo
		// objects exist.
		initView();
		initWeibo(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only drops this field's reference; the fragment manager still holds the attached
		// fragment.
		if (resultFragment != null) {
			resultFragment = null;
		}
	}
}
