/*
 * Sets up a timed sequence over a row of up to five app icons loaded from URLs, then reveals the
 * command area. onCreate reads the icon URLs and the SMS flag from the intent, binds the views,
 * derives the step timing from the screen width, and schedules a repeating PecManTimerTask on a
 * Timer. The static helpers give code outside the class the handler and icon spacing, and let it
 * stop the timer and show the command area. onDestroy cancels the timer.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ScreenUtil;
import unnamed.PecManHandler;
import unnamed.PecManTimerTask;
import unnamed.LogStatistics;

/**
 * <p>清理吃豆人示意动画</p>
 */
public class CloudPecManCleanActivity extends Activity implements View.OnClickListener{
	private TextView titleView; //标题
	private TextView actionNameView; //动作名称
	private Button backButton; //返回按钮
	private Button sendSmsButton; //立即下指令按钮
	private ImageView imageView; //动画播放的图片
	private ViewGroup contentLayout; //指令区域
	private ImageView[] iconViews; //图标
	private String[] softIcons; //图标URL
	private ImageLoader imageLoader; //图片加载工具
	
	private AnimationDrawable pecmanAnimation; //吃豆人动画
	private int screenWidth; //屏幕宽度
	/**
	 * Number of steps across the screen. It is the width times 1000 divided by timerBase, which is
	 * twice the width in pixels.
	 */
	private int stepCount; //步数
	/**
	 * Timer period in milliseconds between steps, derived in initTiming.
	 */
	private int stepInterval; //每步间隔
	/**
	 * Pixel gap between icons, also exposed through getIconSpacing.
	 */
	private int iconSpacing; //图标间隔
	/**
	 * Given in dp; initTiming converts it to pixels and subtracts it from the screen width before
	 * splitting the rest into the spacing.
	 */
	private final int iconMargin = 200; //LOGO整体距离
	private int progress; //进度
	private int remainingDistance; //剩余距离
	private TranslateAnimation moveAnimation; //移动动画
	private Handler handler; //句柄
	/**
	 * Milliseconds; serves both as the timer's initial delay and as the divisor for stepCount.
	 */
	private final int timerBase = 500; //更新间隔
	private Timer timer; //定时器
	private TimerTask timerTask; //定时任务
	private boolean showSendSms = false; //是否显示立即下达指令
	
	/**
	 * Static accessor for callers outside the class; it returns null until initTiming has run.
	 */
	public static Handler getHandler(CloudPecManCleanActivity activity) {
		return activity.handler;
	}
	
	public static int getIconSpacing(CloudPecManCleanActivity activity) {
		return activity.iconSpacing;
	}
	
	/**
	 * Stops the timer before revealing the command area, so no further scheduled ticks run once it
	 * is shown.
	 */
	public static void finishEating(CloudPecManCleanActivity activity) {
		activity.cancelTimers();
		activity.showCommand();
	}
	
	private void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		actionNameView = (TextView) findViewById(R.id.tv_action_name);
		contentLayout = (ViewGroup) findViewById(R.id.content_layout);
		sendSmsButton = (Button) findViewById(R.id.btn_send_sms);
		imageView = (ImageView) findViewById(R.id.iv_pecman);
		titleView = (TextView) findViewById(R.id.title);
		imageView.setOnClickListener(this);
		titleView.setText("清理软件");
		
		// 图标显示
		iconViews = new ImageView[5];
		iconViews[0] = (ImageView) findViewById(R.id.iv_icon_1);
		iconViews[1] = (ImageView) findViewById(R.id.iv_icon_2);
		iconViews[2] = (ImageView) findViewById(R.id.iv_icon_3);
		iconViews[3] = (ImageView) findViewById(R.id.iv_icon_4);
		iconViews[4] = (ImageView) findViewById(R.id.iv_icon_5);
		imageLoader = ImageLoader.getInstance();
		// Maps the i-th URL to a view slot so the icons fill from the middle outward: URL 0 goes
		// to view 2, URL 1 to view 1, URL 2 to view 3, URL 3 to view 0 and URL 4 to view 4.
		int[] sequence = { 2, 1, 3, 0, 4 }; // 图标布局序
		// Reads five entries, so softIcons must be set before initView runs and must hold at least
		// five; a null or empty entry leaves that slot without an image.
		for (int i = 0; i < 5; i++) {
			if (softIcons[i] != null && !softIcons[i].equals("")) {
				imageLoader.displayImage(softIcons[i], iconViews[sequence[i]]);
			}
		}
		// 动画效果
		pecmanAnimation = (AnimationDrawable) imageView.getBackground();
		sendSmsButton.setVisibility(View.INVISIBLE);
		sendSmsButton.setOnClickListener(this);
	}
	
	private void initTiming() {
		screenWidth = (int) ScreenUtil.getScreenWidth(this);
		
		/** 吃豆人运动图标时机 */
		// 计算步数
		stepCount = screenWidth * 1000 / timerBase;
		if (stepCount == 0) {
			stepCount = 1000;
		}
		// 图标间隔-设定：保持LOGO整体布局均匀分布
		iconSpacing = (screenWidth - ScreenUtil.dpToPx(this, iconMargin)) / 5;
		// 每步时间间隔
		stepInterval = iconSpacing * 1000 / stepCount;
		// Continuing the example, if dpToPx returns 300 px the spacing is (720 - 300) / 5 = 84 px
		// and the period is 84 * 1000 / 1440 = 58 ms; a result that integer division rounds to
		// zero falls back to 100 ms.
		if (stepInterval == 0) {
			stepInterval = 100;
		}
		progress = 0;
		remainingDistance = 0;
		// Created here, before startTimer, so the handler exists by the time the timer is
		// scheduled.
		handler = new PecManHandler(this);
	}
	
	private void startTimer() {
		scheduleTimer();
	}
	
	/**
	 * 显示指令部分
	 */
	private void showCommand() {
		actionNameView.setText("清理指令");
		if (showSendSms) {
			sendSmsButton.setVisibility(View.VISIBLE);
		}
		contentLayout.setVisibility(View.VISIBLE);
	}
	
	private void scheduleTimer() {
		// Reuses an existing Timer and task. cancelTimers nulls both, which matters because a
		// TimerTask that has been scheduled or cancelled cannot be scheduled again.
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new PecManTimerTask(this);
		}
		if (timer != null && timerTask != null) {
			// The first run comes after timerBase ms and then every stepInterval ms, on the
			// Timer's own background thread rather than the UI thread.
			timer.schedule(timerTask, timerBase, stepInterval);
		}
	}
	
	/**
	 * Timer.cancel ends the timer thread; both fields are cleared so a later scheduleTimer builds
	 * fresh objects.
	 */
	private void cancelTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	/**
	 * Opens an SMS composer with no recipient and a prefilled body; if no app accepts the intent,
	 * the exception is swallowed and nothing is shown.
	 */
	private void sendSms() {
		LogStatistics.incrementCount("1610", this);
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "我刚刚用手机专家帮你优化了电脑，快快打开电脑确认吧!");
		try {
			startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onClick(View v) {
		// Taps on the animated image also reach this listener but fall through to default.
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_send_sms:
			sendSms();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both extras are read before initView, which uses softIcons; after setContentView the
		// order is views, then timing, then the timer, each step using what the one before it set.
		showSendSms = getIntent().getBooleanExtra("show_send_sms", false);
		softIcons = getIntent().getStringArrayExtra("soft_icon_");
		setContentView(R.layout.pecman);
		initView();
		initTiming();
		startTimer();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer so its background thread does not keep firing after the screen is gone.
		cancelTimers();
	}
}
