/*
 * The static helpers expose this activity's context and SearchApi controller to code outside the
 * class, and let that code start the two user-id tasks and send the shortcut broadcast.
 * SplashNavigator and SplashExitTask are both given this activity. Both are posted through
 * Handlers created on the main thread, so they run on the UI thread after their delays.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.qihoo360.mobilesafe.service.QihooServiceUtils;
import com.qihoo360.pe.R;

import unnamed.SearchApi;
import unnamed.ModelInfoTask;
import unnamed.SplashExitTask;
import unnamed.SplashNavigator;
import unnamed.SuggestionSyncTask;
import unnamed.TaskRunner;
import unnamed.UiUtils;

/**
 * Splash screen. It starts the title animation and runs SplashNavigator after 1000 ms. Each
 * onStart repeats the signature check.
 */
public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    
    /**
     * Set to this in onCreate. onStart reads it, which works because Android always runs onCreate
     * before onStart.
     */
    private Context context;
    private TaskRunner taskRunner = new TaskRunner();
    private SearchApi controller = new SearchApi();
    private ImageView appNameImage;
    private Animation titleAnim;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);

        context = this;
        
        initViews();
		
		// new Handler() binds to the looper of the calling main thread, so SplashNavigator runs on
		// the UI thread.
		new Handler().postDelayed(new SplashNavigator(this),1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
    
    /**
     * A null userId starts no task. This path runs SuggestionSyncTask, while loadUserIdBackground
     * runs ModelInfoTask.
     */
    private void loadUserIdTask(String userId) {
    	if (userId != null) {
			taskRunner.execute(new SuggestionSyncTask(this, userId));
		}
	}
    
    private void loadUserIdBackground(String userId) {
    	if (userId != null) {
			taskRunner.execute(new ModelInfoTask(this, userId));
		}
	}
    
    private void initViews() {
    	appNameImage = (ImageView)findViewById(R.id.iv_guide_appname);
    	
    	// appNameImage must be looked up before startTitleAnim, which animates it.
    	startTitleAnim();
    }

    private void startTitleAnim() {
		titleAnim =  AnimationUtils.loadAnimation(this, 
				R.anim.guide_anim_titleup);    	
		// fillAfter keeps the title where the animation ends instead of snapping back to its
		// start.
		titleAnim.setFillAfter(true);
		appNameImage.startAnimation(titleAnim);
	}

    private void createShortcut() {
		// Broadcast asking the launcher to add a shortcut. The embedded ACTION_MAIN intent names
		// this SplashActivity class, so tapping the shortcut opens the splash screen again.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		// 快捷方式的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.app_logo);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 快捷方式的动作
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(this, SplashActivity.class.getName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 签名校验
		if (!"d604b1d4b24fcc40f97d825bead8e705".equals(QihooServiceUtils.getSignatureMd5(context))) {
			// Reached when the MD5 that QihooServiceUtils reports for the app's signature differs
			// from the fixed value. The toast is shown and SplashExitTask is posted for 2000 ms
			// later. This happens separately from the navigation posted in onCreate.
			UiUtils.showToast(context, "系统检查您安装的应用可能被篡改，建议到官网下载正式版本使用。");
			Handler handler = new Handler();
			handler.postDelayed(new SplashExitTask(this), 2000);
		}
	}		
	
	/**
	 * The static accessors take the instance explicitly. loadUserId and loadUserIdAsync only
	 * forward to the private task starters, so the null check stays in those methods.
	 */
	public static Context getContext(SplashActivity thiz) {
		return thiz.context;
	}

	public static void loadUserId(SplashActivity thiz, String userId) {
		thiz.loadUserIdTask(userId);
	}
	
	public static void loadUserIdAsync(SplashActivity thiz, String userId) {
		thiz.loadUserIdBackground(userId);
	}
	
	public static SearchApi getController(
			SplashActivity thiz) {
		return thiz.controller;
	}

	public static void addShortcut(SplashActivity thiz) {
		thiz.createShortcut();
	}
}
