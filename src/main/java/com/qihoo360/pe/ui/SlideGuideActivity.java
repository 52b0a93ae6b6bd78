/*
 * Plays a guide animation. onCreate starts a system fade-out on the hand layout and prepares a
 * downward slide, and the two listeners built with this activity can reach that layout and the
 * slide through the static getters. Destroying the activity sets the first-launch flag in appData
 * and then saves the config, so the save includes the flag.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo360.pe.R;

import unnamed.AppDataHolder;
import unnamed.FadeOutListener;
import unnamed.SlideGuideAnimationListener;

public class SlideGuideActivity extends Activity {
	private static final String TAG = SlideGuideActivity.class.getSimpleName();
	
	private final int ANIM_DURATION = 1500;	//动画时间
	private Context appContext;
	
	private RelativeLayout moveHandLayout;
	private ImageView handImage;
	private Animation slideAnim;
	private Animation fadeOutAnim;
	
	/**
	 * Reads the context from AppDataHolder at construction time, so appData must already be set up
	 * before this activity is created.
	 */
	public SlideGuideActivity() {
		appContext = AppDataHolder.appData.getContext();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.slide_guide_view);
		
		fadeOutAnim = AnimationUtils.loadAnimation(appContext,
				android.R.anim.fade_out);		
		moveHandLayout = (RelativeLayout)findViewById(R.id.move_hand_layout);			
		handImage = (ImageView)findViewById(R.id.iv_hand);
		
		//滑动动画	
		slideAnim =  new TranslateAnimation(0f, 0f , 
				0f, getWindowManager().getDefaultDisplay().getHeight() 
				- handImage.getHeight());
		// The slide moves only vertically, from 0 down by the display height minus the hand
		// image's height, over ANIM_DURATION (1500 ms). fillAfter keeps the layout at the end
		// position.
		slideAnim.setFillAfter(true);
		slideAnim.setDuration(ANIM_DURATION);
		slideAnim.setAnimationListener(new FadeOutListener(this));
		
		//渐隐动画
		fadeOutAnim.setAnimationListener(new SlideGuideAnimationListener(this));
		
		moveHandLayout.startAnimation(fadeOutAnim);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AppDataHolder.appData.setFirstLaunch(true);

		AppDataHolder.config.save();
	}

	public static RelativeLayout getMoveHandLayout(
			SlideGuideActivity thiz) {
		return thiz.moveHandLayout;
	}

	public static Animation getSlideAnim(
			SlideGuideActivity thiz) {
		return thiz.slideAnim;
	}
}
