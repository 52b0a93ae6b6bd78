/*
 * Runs a two-page onboarding pager and then launches MainActivity. onCreate must call initPages
 * first, because it inflates the pages, captures the eight bubble images and the last-page
 * controls, and creates the handler and shuffled bubble tasks. It then calls initViews to bind the
 * tab indicators and the next button, and initViewPager to attach the pager and post a delayed
 * start runnable. Page changes reach selectPage, which records currentPage, repaints the
 * indicators and switches between the bubble tasks and the two pay animations. The next/start
 * buttons on the last page, or a swipe past the end, start MainActivity, save AppDataHolder.config
 * and finish.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.view.GuideViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppDataHolder;
import unnamed.BubbleRunnable;
import unnamed.GuideExpCheckListener;
import unnamed.GuidePageChangeListener;
import unnamed.GuideStartRunnable;
import unnamed.GuideTabClickListener;
import unnamed.GuideUpdateHandler;
import unnamed.OnImageStateListener;
import unnamed.PayScaleAnimationListener;
import unnamed.PaySlideAnimationListener;
import unnamed.ViewPagerAdapter;

public class GuideActivity extends Activity implements OnImageStateListener,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = GuideActivity.class.getSimpleName();

	private GuideViewPager viewPager;
	/**
	 * Filled by initPages in page order, so list index equals pager position; handed to
	 * ViewPagerAdapter.
	 */
	private List pageViews = new ArrayList();
	private Context context;

	private FrameLayout indicatorLayout;
	private ImageView[] indicators;

	/**
	 * Written only by selectPage; onClick compares it with tabIds.length - 1 to detect the last
	 * page.
	 */
	private int currentPage = 0;
	
	// 布局中使用到的图片的数组
	private int[] guideImages = { R.drawable.guide1,
			R.drawable.guide2 };
	/**
	 * Must stay as long as guideImages: onClick treats index tabIds.length - 1 as the last page,
	 * so with two entries that is page 1.
	 */
	private int[] tabIds = { R.id.iv_tab_left, R.id.iv_tab_mid };

	private Button nextButton;
	/**
	 * Eight views from page 0; bubble task indexes 0 to 7 refer to these positions.
	 */
	private ImageView remoteImages[];
	private ImageView payImage2, payImage1;
	private Button startButton;
	private TextView userLicenseText, userExpText;
	private CheckBox expCheckBox;

	// handler 和每个气泡动画的Runnable实例
	private Handler handler, updateHandler;
	private BubbleRunnable[] bubbleTasks;
	private Animation slideAnimation, scaleAnimation;
	private Animation bubbleInAnims[], payAnims[], bubbleOutAnims[];

	/**
	 * Random permutation of 0 to 7 that decides which image index each bubble task carries.
	 */
	private List shuffledIndexes;

	// 按顺序依次延迟投递8个气泡动画
	private void startBubbles() {
		for (int i = 0; i < 8; i++) {
			// Task i runs i*100 ms after the call, so the eight tasks span 0 to 700 ms. Because
			// each carries a shuffled index, a shuffle of [3, 0, ...] gives index 3 at 0 ms and
			// index 0 at 100 ms.
			handler.postDelayed(bubbleTasks[i], i * 100);
		}
	}
	
	// 初始化Views
	private void initViewPager() {
		// Needs initPages (pageViews, remoteImages, handler) and initViews (indicators) to have
		// run already.
		viewPager = (GuideViewPager) findViewById(R.id.vPager);
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);

		// 先隐藏气泡，延迟启动首页动画
		for (int i = 0; i < 8; i++) {
			// Images start invisible before the start runnable fires 500 ms later.
			remoteImages[i].setAlpha(0);
		}
		handler.postDelayed(new GuideStartRunnable(this), 500);
		// Paints tab 0 as selected to match setCurrentItem(0); the page listener only repaints on
		// later changes.
		updateIndicators(0);

		// 添加页面更换监听器
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		viewPager.setOnSwipeOutListener(this);
		
	}
	

	// Views的一些初始化动作
	private void initViews() {

		// One indicator per tab id, each given a click listener that carries its own index.
		indicators = new ImageView[tabIds.length];

		for (int i = 0; i < tabIds.length; i++) {
			ImageView imageView = (ImageView) findViewById(tabIds[i]);
			indicators[i] = imageView;
		}

		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setOnClickListener(new GuideTabClickListener(this, i));
		}

		nextButton = (Button) findViewById(R.id.btn_guide_next);
		nextButton.setOnClickListener(this);

		indicatorLayout = (FrameLayout) findViewById(R.id.fl_guide_indicate);
	}

	
	// 初始化气泡相关的一些资源
	private void initBubbles() {

		// 初始化8个气泡的动画
		bubbleInAnims = new Animation[8];
		// Entries start null; cancelBubbles and cancelPayAnimations test each one before
		// cancelling.
		payAnims = new Animation[2];
		bubbleOutAnims = new Animation[8];

		updateHandler = new GuideUpdateHandler(this);
		shuffledIndexes = new ArrayList();
		handler = new Handler();
		bubbleTasks = new BubbleRunnable[8];
		shuffledIndexes.clear();
		for (int i = 0; i < 8; i++) {
			shuffledIndexes.add(i);
		}
		Collections.shuffle(shuffledIndexes);

		for(int i=0; i<8; i++) {
			// Each task gets a distinct index because shuffledIndexes is a permutation with no
			// repeats.
			bubbleTasks[i] = new BubbleRunnable(this,(Integer) shuffledIndexes.get(i));
		}
	}
	

	// 开启气泡动画
	private void restartBubbles() {
		for (int i = 0; i < 8; i++) {
			remoteImages[i].setAlpha(0);
		}
		startBubbles();
	}
	

	// 指示你动画
	private void loadPayAnimations() {
		// Each call loads fresh Animation objects that replace the previous pair, so
		// cancelPayAnimations only reaches the latest pair. This needs payImage1 and payImage2
		// from the last page in initPages.
		payAnims[0] = AnimationUtils.loadAnimation(this, R.anim.guide_anim_slide);
		payAnims[0].setAnimationListener(new PaySlideAnimationListener(this));

		payAnims[1] = AnimationUtils.loadAnimation(this, R.anim.guide_anim_scale_slow);
		payAnims[1].setAnimationListener(new PayScaleAnimationListener(this));

		payImage2.startAnimation(payAnims[0]);
		payImage1.startAnimation(payAnims[1]);
	}

	
	// 取消气泡滑动动画
	private void cancelBubbles() {
		for (int i = 0; i < 8; i++) {
			if (bubbleInAnims[i] != null) {
				bubbleInAnims[i].cancel();
			}
			if (bubbleOutAnims[i] != null) {
				bubbleOutAnims[i].cancel();
			}
			// Each bubble task is removed one by one; the removeCallbacksAndMessages call below
			// then also drops any other pending work on this handler, such as the delayed start
			// runnable.
			handler.removeCallbacks(bubbleTasks[i]);
			remoteImages[i].setAlpha(0);
		}

		handler.removeCallbacksAndMessages(null);
	}
	
	
	// 取消指示你动画
	private void cancelPayAnimations() {
		// Null checks cover selectPage(0) running before loadPayAnimations has ever filled the
		// array.
		for(int i = 0; i < payAnims.length; i++) {
			if(payAnims[i] != null) {
				payAnims[i].cancel();
			}
		}
	}
	
	
	public void initPages() {

		// Needs context to be set beforehand, which onCreate does.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();

		for (int i = 0; i < guideImages.length; i++) {

			View view = null;
			// Index 0 takes the bubble layout and the last index takes the pay layout; with two
			// images no page uses guide_page. Every layout must contain iv_guide.
			if (i == 0) { // 第1幅动画

				remoteImages = new ImageView[8];
				view = inflater.inflate(R.layout.remote_anim_guide, null);
				remoteImages[0] = (ImageView) view.findViewById(R.id.iv_rserver_1);
				remoteImages[1] = (ImageView) view.findViewById(R.id.iv_rserver_2);
				remoteImages[2] = (ImageView) view.findViewById(R.id.iv_rserver_3);
				remoteImages[3] = (ImageView) view.findViewById(R.id.iv_rserver_4);
				remoteImages[4] = (ImageView) view.findViewById(R.id.iv_rserver_5);
				remoteImages[5] = (ImageView) view.findViewById(R.id.iv_rserver_6);
				remoteImages[6] = (ImageView) view.findViewById(R.id.iv_rserver_7);
				remoteImages[7] = (ImageView) view.findViewById(R.id.iv_rserver_8);

			} else if (i == guideImages.length - 1) { // 最后一幅动画
				
				view = inflater.inflate(R.layout.pay_anim_guide, null);
				payImage2 = (ImageView) view.findViewById(R.id.iv_pay_2);
				payImage1 = (ImageView) view.findViewById(R.id.iv_pay_1);
				
				expCheckBox = (CheckBox) view.findViewById(R.id.cb_user_exp);
				userExpText = (TextView) view.findViewById(R.id.tv_user_exp);
				startButton = (Button) view.findViewById(R.id.btn_start_experice);
				userLicenseText = (TextView) view.findViewById(R.id.tv_user_license);
				
				
			} else {

				view = inflater.inflate(R.layout.guide_page, null);
			}

			pageViews.add(view);

			ImageView tv = (ImageView) view.findViewById(R.id.iv_guide);
			tv.setBackgroundResource(guideImages[i]);
		}

		// Requires at least two entries in guideImages: these fields are only set in the last-page
		// branch, and index 0 always takes the first branch.
		userExpText.setOnClickListener(this);
		startButton.setOnClickListener(this);
		userLicenseText.setOnClickListener(this);
		expCheckBox.setOnCheckedChangeListener(new GuideExpCheckListener(this));
		
		// Runs here so that handler and bubbleTasks exist before initViewPager posts to them.
		initBubbles();	
	}


	// 点击下一步或开始体验
	@Override
	public void onClick(View v) {
		
		Intent guideIntent = new Intent();
		Intent userExpIntent = new Intent();
		
		switch (v.getId()) {
		case R.id.btn_guide_next:
			
			// On the last page this acts like the start button. Otherwise it advances one page,
			// and the page listener then updates currentPage.
			if (currentPage == tabIds.length - 1) {		   		
				guideIntent.setClass(this, MainActivity.class);
				guideIntent.putExtra("isFirstLaunch", true);
				// Passes the caller's pe_tab_index through to MainActivity, defaulting to 0.
				guideIntent.putExtra("pe_tab_index", getIntent().getIntExtra("pe_tab_index", 0));
				
				context.startActivity(guideIntent);
				AppDataHolder.config.save();
				finish();
				
			}
			else viewPager.setCurrentItem(currentPage+1);
			break;
		case R.id.tv_user_exp:
			
			userExpIntent.setClass(this, UserExpActivity.class);
			// Both text links open UserExpActivity; the userGuide extra tells them apart, 2 here
			// and 1 for the license.
			userExpIntent.putExtra("userGuide", 2);
			startActivity(userExpIntent);
			
			break;
		case R.id.tv_user_license:

			userExpIntent.setClass(this, UserExpActivity.class);
			userExpIntent.putExtra("userGuide", 1);
			startActivity(userExpIntent);
			
			break;
		case R.id.btn_start_experice:

			// Ignored unless the last page is showing.
			if (currentPage == tabIds.length - 1) {		
				
				guideIntent.setClass(this, MainActivity.class);
				guideIntent.putExtra("isFirstLaunch", true);
				guideIntent.putExtra("pe_tab_index", getIntent().getIntExtra("pe_tab_index", 0));
				context.startActivity(guideIntent);
				AppDataHolder.config.save();
				finish();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

	}

	// 更新当前引导页面
	private void updateIndicators(int selectedItem) {
		for (int i = 0; i < indicators.length; i++) {
			if (selectedItem == i) {
				indicators[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.iv_pager_selected));
			} else {
				indicators[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.iv_pager_normal));
			}
		}
	}
	
	@Override
	public void onSwipeOutAtStart() {	
				
	}
	
	// 滑出最后一页后跳转MainActivity
	@Override
	public void onSwipeOutAtEnd() {

		Intent mainIntent = new Intent();
		// Unlike the button path, this does not pass pe_tab_index through, so MainActivity gets no
		// tab extra.
		mainIntent.setClass(this, MainActivity.class);
		mainIntent.putExtra("isFirstLaunch", true);
		context.startActivity(mainIntent);
		
		AppDataHolder.config.save();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);    
	
		context = this;
		// Order matters: initPages builds the views and handler, initViews binds the indicators,
		// and initViewPager uses both.
		initPages();
		initViews();
		initViewPager();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears all pending handler work before cancelling animations and hiding the bubble
		// images.
		handler.removeCallbacksAndMessages(null);
		cancelBubbles();
		cancelPayAnimations();
	}

	public static GuideViewPager getViewPager(GuideActivity thiz) {
		return thiz.viewPager;
	}

	public static ImageView[] getRemoteImages(GuideActivity thiz) {
		return thiz.remoteImages;
	}

	public static Animation[] getBubbleInAnims(GuideActivity thiz) {
		return thiz.bubbleInAnims;
	}

	public static ImageView getPayImage1(GuideActivity thiz) {
		return thiz.payImage1;
	}

	public static ImageView getPayImage2(GuideActivity thiz) {
		return thiz.payImage2;
	}

	public static void startBubbleAnims(GuideActivity thiz) {
		thiz.startBubbles();
	}

	/**
	 * Page 0 replays the bubbles and stops the pay animations; the last page does the reverse.
	 */
	public static void selectPage(GuideActivity thiz, int position) {
		// This is the value onClick reads to decide whether the next and start buttons leave the
		// guide.
		thiz.currentPage = position;
		thiz.updateIndicators(position);
		if (position == 0) {
			thiz.cancelPayAnimations();
			thiz.restartBubbles();
		} else {
			thiz.cancelBubbles();
			thiz.loadPayAnimations();
		}
	}
}
