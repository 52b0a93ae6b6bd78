/*
 * Plays a rocket launch and smoke animation after a cloud command is sent, then shows the command
 * area for one of four command types. The int type extra indexes the titles, commandNames and
 * descriptionResIds arrays, so it must be 0 to 3. onCreate starts the animation, which attaches
 * SmokeStartListener and SmokeEndListener to the two smoke fades; showCommandFrom is a static
 * entry that lets code outside the class call showCommand. For clean and speed, the deep option
 * appears only when the cached PC info lists entries, and tapping it checks the PC binding before
 * opening the matching deep screen.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.PcAllInfo;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.SharedStores;
import unnamed.ScreenUtil;
import unnamed.SmokeEndListener;
import unnamed.SmokeStartListener;
import unnamed.LogStatistics;
import unnamed.UiUtils;

/**
 * <p>发送云指令进度页面</p>
 * 
 */
public class CloudSendCommandActivity extends Activity implements View.OnClickListener {
	private TextView titleView; //标题
	private TextView actionNameView; //动作名称
	private TextView gotoDeepText; //深入清理\深入加速文字
	private ImageView gotoDeepIcon; //深入清理\深入加速图标
	private Button backButton; //返回按钮
	private Button sendSmsButton; //立即下指令按钮
	private ImageView smokeView; //发送烟雾
	private ImageView rocketView; //发射火箭
	private RelativeLayout gotoDeepLayout; //布局：是否该显示深入清理或加速
	private ViewGroup contentLayout; //指令区域,发送火箭后显示
	
	/**
	 * Values of the type extra, also used as indexes into the arrays below.
	 */
	public static int TYPE_CLEAN = 0; //指令：垃圾清理
	public static int TYPE_SPEED = 1; //指令：电脑加速
	public static int TYPE_UNINSTALL = 2; //指令：软件清理
	public static int TYPE_MANAGE = 3; //指令：启动项管理
	
	private final String[] titles = {"清理垃圾", "加速电脑", "卸载软件", "管理启动项"};
	private final String[] commandNames = {"清理指令", "加速指令", "卸载指令", "管理指令"}; //指令名称
	/**
	 * Only indexes 0 and 1 are read, by showCommand: clean shows cloud_uninstall_soft and speed
	 * shows cloud_manage_autoruns. The zero entries for the other two types are never passed to
	 * setText.
	 */
	private final int[] descriptionResIds = {R.string.cloud_uninstall_soft, R.string.cloud_manage_autoruns, 0, 0}; //附加描述文字
	
	private int type; //指令类型
	private boolean showSendSms = false; //是否显示立即下达指令

	public static void showCommandFrom(CloudSendCommandActivity activity) {
		activity.showCommand();
	}
	
	private void initView(){
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		smokeView = (ImageView) findViewById(R.id.smoke);
		rocketView = (ImageView) findViewById(R.id.rocket);
		actionNameView = (TextView) findViewById(R.id.tv_action_name);
		contentLayout = (ViewGroup) findViewById(R.id.content_layout);
		titleView = (TextView) findViewById(R.id.title);
		gotoDeepText = (TextView) findViewById(R.id.tv_goto_deep);
		gotoDeepIcon = (ImageView) findViewById(R.id.iv_goto_deep);
		gotoDeepLayout = (RelativeLayout) findViewById(R.id.goto_deep);
		sendSmsButton = (Button) findViewById(R.id.btn_send_sms);
		// onCreate sets type before calling initView, so it is already valid when it indexes
		// titles.
		titleView.setText(titles[type]);
		sendSmsButton.setVisibility(View.INVISIBLE);
		sendSmsButton.setOnClickListener(this);
		gotoDeepLayout.setOnClickListener(this);
	}
    
    /**
     * 显示指令部分
     */
    private void showCommand() {
    	// Reads the shared cache at call time; whether the deep option appears depends on its
    	// lists, not on anything stored in this activity.
    	PcAllInfo cloudInfo = AppContextHolder.appData.cloudCache;
    	actionNameView.setText(commandNames[type]);
    	// Clean checks the uninstall list and speed checks the boot list; the uninstall and manage
    	// types show only the command name.
    	if (type == TYPE_CLEAN) {
    		gotoDeepText.setText(descriptionResIds[type]);
    		List cleanList = cloudInfo.getUninstallList();
    		if (cleanList != null && cleanList.size() > 0) {
    			gotoDeepLayout.setVisibility(View.VISIBLE);
    		}
    	} else if (type == TYPE_SPEED) {
    		gotoDeepText.setText(descriptionResIds[type]);
    		List speedList = cloudInfo.getBootList();
    		if (speedList != null && speedList.size() > 0) {
    			gotoDeepLayout.setVisibility(View.VISIBLE);
    			// Only speed swaps the icon; clean keeps the layout's icon.
    			gotoDeepIcon.setImageResource(R.drawable.btn_cloud_deep_speed);
    		}
    	}
    	if (showSendSms) {
    		sendSmsButton.setVisibility(View.VISIBLE);
    	}
    	contentLayout.setVisibility(View.VISIBLE);
    	// Hides the smoke once the command area is visible.
    	smokeView.setVisibility(View.INVISIBLE);
    }
	
	/**
	 * When no app accepts the smsto: intent, the exception is caught and a toast tells the user.
	 */
	private void sendSms() {
		LogStatistics.incrementCount("1610", this);
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "我刚刚用手机专家帮你优化了电脑，快快打开电脑确认吧!");
		try {
			startActivity(intent);
		} catch (Exception e) {
			UiUtils.showToast(this, "未找到可发送短信的应用");
		}
	}
	
	/**
	 * 开启动画：火箭发射动画和烟雾动画
	 */
    private void startAnimation() {
        // 获取火箭图片尺寸
        int imageHeight = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_rocket).getHeight();
        // The rocket drawable is decoded only to read its pixel size, which centers it
        // horizontally and sets the vertical travel.
        int imageWidth = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_rocket).getWidth();
        int screenWidth = (int)ScreenUtil.getScreenWidth(this);
        // Example: a 720 px screen and a 120 px wide image give x = 300. TranslateAnimation treats
        // all four values as offsets from the view's laid-out position.
        int x = (screenWidth - imageWidth) / 2;
        int y1 = imageHeight;
        int y2 = -imageHeight;
        // 火箭模拟真实发射动画
        TranslateAnimation rocketAnim = new TranslateAnimation(x, x, y1, y2);
        // The rocket moves from imageHeight below its position to imageHeight above it, 2 ×
        // imageHeight in total, speeding up over 1.5 s.
        rocketAnim.setInterpolator(new AccelerateInterpolator());
        rocketAnim.setDuration(1500);
        rocketAnim.setFillAfter(true); // 保持结束位置
        rocketView.startAnimation(rocketAnim); // 发射火箭
        // 烟雾模拟浮动消失动画
        AlphaAnimation smokeHiddenAnim = new AlphaAnimation(1, 0);
        smokeHiddenAnim.setDuration(1000);
        // The fade-out is not started here; it is handed to SmokeStartListener below.
        smokeHiddenAnim.setAnimationListener(new SmokeEndListener(this));
        
        // 生成烟雾浮动动画监听整体动画完成后显示
        AlphaAnimation smokeAnim = new AlphaAnimation(0, 1);
        smokeAnim.setDuration(1000);
        // The 1 s fade-in's listener receives the fade-out animation, which chains the two smoke
        // stages.
        smokeAnim.setAnimationListener(new SmokeStartListener(this, smokeHiddenAnim));
        // 显示
        smokeView.setVisibility(View.VISIBLE);
        smokeView.startAnimation(smokeAnim);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.goto_deep:
			// If the PC is no longer bound, the user is sent to MainActivity and this screen
			// closes instead of opening a deep screen.
			if (!SharedStores.pushCounter.isBindPc()) {
		        UiUtils.showToast(this, "绑定已解除，请重新绑定");
        		startActivity(new Intent(CloudSendCommandActivity.this, MainActivity.class));
        		finish();
        		break;
        	}
			Intent intent = new Intent();
			// Any type other than clean, speed included, opens the deep speedup screen.
			if (type == TYPE_CLEAN) {
				// 动作类型：清理垃圾
				intent.setClass(this, CloudDeepCleanActivity.class);
				LogStatistics.incrementCount("1611", this);
				startActivity(intent);
			} else {
				// 动作类型：加速电脑
				intent.setClass(this, CloudDeepSpeedupActivity.class);
				LogStatistics.incrementCount("1612", this);
				startActivity(intent);
			}
			// Closes this screen after either deep screen is started.
			finish();
			break;
		case R.id.btn_send_sms:
			// 发送短信
			sendSms();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to TYPE_CLEAN when the extra is absent; it is read before initView, which
		// indexes titles with it.
		type = getIntent().getIntExtra("type", TYPE_CLEAN);
		showSendSms = getIntent().getBooleanExtra("show_send_sms", false);
		setContentView(R.layout.activity_send_command);
		initView();
		startAnimation();
	}
}
