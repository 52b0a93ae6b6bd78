package com.qihoo360.pe.ui.floatingwindow;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.qihoo360.pe.R;

import java.util.Set;

import unnamed.FloatingWindowRegistry;
import unnamed.FloatingWindowView;
import unnamed.WindowRemoveListener;

/**
 * Service that shows windows floating over other apps, each under an id. Subclasses fill a
 * window's frame and choose its size and flags. While a window shows, the service runs in the
 * foreground; tapping its notification closes the windows.
 */
public abstract class WindowService extends Service {

	private static final String ACTION_SHOW = "com.qihoo360.pe.floatingwindow.SHOW";
	private static final String ACTION_CLOSE_ALL = "com.qihoo360.pe.floatingwindow.CLOSE_ALL";
	private static final String ACTION_SEND_DATA = "com.qihoo360.pe.floatingwindow.SEND_DATA";

	public static final FloatingWindowRegistry windowRegistry = new FloatingWindowRegistry();

	public WindowManager windowManager;

	private FloatingWindowView focusedWindow;

	private boolean inForeground;

	public static void setInForeground(WindowService service, boolean inForeground) {
		service.inForeground = inForeground;
	}

	/**
	 * Starts the service without showing a window.
	 */
	public static void startWindow(Context context, Class<? extends WindowService> cls) {
		context.startService(new Intent(context, cls));
	}

	/**
	 * Shows window id, creating it when it does not exist.
	 */
	public static void startWindow(Context context, Class<? extends WindowService> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra("id", id));
	}

	/**
	 * Shows window id for request requestCode, which the window keeps in its extras.
	 */
	public static void startWindow(Context context, Class<? extends WindowService> cls, int id, int requestCode) {
		showWindow(context, cls, id, requestCode);
	}

	public static void showWindow(Context context, Class<? extends WindowService> cls, int id, int requestCode) {
		context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra("id", id)
				.putExtra("requestCode", requestCode));
	}

	/**
	 * Hands data to window toId of toCls through onReceiveData, with the request code and the
	 * window it comes from (fromCls may be null when it comes from no window).
	 */
	public static void startWindow(Context context, Class<? extends WindowService> toCls, int toId, int requestCode,
			Bundle data, Class<? extends WindowService> fromCls, int fromId) {
		context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA).putExtra("id", toId)
				.putExtra("requestCode", requestCode).putExtra("data", data).putExtra("fromCls", fromCls)
				.putExtra("fromId", fromId));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	@Override
	@SuppressWarnings("unchecked")
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A plain start, or a restart with no intent, only keeps the service running.
		String action = intent == null ? null : intent.getAction();
		if (ACTION_SHOW.equals(action)) {
			show(intent.getIntExtra("id", 0));
			if (intent.hasExtra("requestCode")) {
				getWindow(intent.getIntExtra("id", 0)).extras.putInt("requestCode", intent.getIntExtra("requestCode", 0));
			}
		} else if (ACTION_CLOSE_ALL.equals(action)) {
			for (int id : getExistingIds()) {
				close(id);
			}
		} else if (ACTION_SEND_DATA.equals(action)) {
			onReceiveData(intent.getIntExtra("id", 0), intent.getIntExtra("requestCode", 0), intent.getBundleExtra("data"),
					(Class<? extends WindowService>) intent.getSerializableExtra("fromCls"), intent.getIntExtra("fromId", 0));
		}
		return START_NOT_STICKY;
	}

	public abstract void createAndAttachView(int id, FrameLayout frame);

	public abstract FloatingLayoutParams getParams(int id, FloatingWindowView window);

	/**
	 * The WindowFlags bits of window id.
	 */
	public abstract int getFlags(int id);

	protected abstract void onReceiveData(int id, int requestCode, Bundle data, Class<? extends WindowService> fromCls,
			int fromId);

	/**
	 * Windows take the application's theme.
	 */
	public int getThemeStyle() {
		return getApplicationInfo().theme;
	}

	public FloatingWindowView getWindow(int id) {
		return windowRegistry.getView(id, getClass());
	}

	public Set<Integer> getExistingIds() {
		return windowRegistry.viewKeys(getClass());
	}

	public void show(int id) {
		FloatingWindowView window = getWindow(id);
		if (window == null) {
			window = new FloatingWindowView(this, id);
			windowRegistry.putView(id, getClass(), window);
			windowManager.addView(window, window.getLayoutParams());
			window.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		}
		if (!inForeground) {
			Notification notification = new Notification();
			notification.icon = R.drawable.pe_icon_24;
			PendingIntent closeAll = PendingIntent.getService(this, 0,
					new Intent(this, getClass()).setAction(ACTION_CLOSE_ALL), 0);
			notification.setLatestEventInfo(this, "手机专家", "点击关闭浮窗", closeAll);
			startForeground(getClass().hashCode(), notification);
			inForeground = true;
		}
		focus(id);
	}

	/**
	 * Fades window id out; WindowRemoveListener then takes it off the screen. A window being
	 * closed has visibility GONE.
	 */
	public void close(int id) {
		FloatingWindowView window = getWindow(id);
		if (window == null || window.visibility == View.GONE) {
			return;
		}
		if (window == focusedWindow) {
			unfocus(window);
		}
		window.visibility = View.GONE;
		Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		animation.setAnimationListener(new WindowRemoveListener(this, window, id));
		window.getChildAt(0).startAnimation(animation);
	}

	public void updateViewLayout(int id, FloatingLayoutParams params) {
		FloatingWindowView window = getWindow(id);
		// A window already taken off the screen is no longer registered.
		if (window != null) {
			windowManager.updateViewLayout(window, params);
		}
	}

	public void focus(int id) {
		FloatingWindowView window = getWindow(id);
		if (window != null && window != focusedWindow) {
			if (focusedWindow != null) {
				unfocus(focusedWindow);
			}
			window.setFocused(true);
		}
	}

	public void unfocus(FloatingWindowView window) {
		window.setFocused(false);
	}

	public FloatingWindowView getFocusedWindow() {
		return focusedWindow;
	}

	public void setFocusedWindow(FloatingWindowView window) {
		focusedWindow = window;
	}

	/**
	 * Keeps the screen size the window places itself by current after a rotation.
	 */
	public void onWindowConfigurationChanged(Configuration newConfig, FloatingWindowView window) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		window.screenWidth = metrics.widthPixels;
		window.screenHeight = (int) (metrics.heightPixels - 25.0f * metrics.density);
	}

	// Hooks FloatingWindowView calls; a true result from onFocusChange or onKeyEvent keeps the
	// window from handling the change or key itself.
	public boolean onFocusChange(int id, FloatingWindowView window, boolean focused) {
		return false;
	}

	public boolean onKeyEvent(int id, FloatingWindowView window, KeyEvent event) {
		return false;
	}

	public void onWindowClick(int id, FloatingWindowView window, View view) {
	}

	public void handleMultiTouch(int id, FloatingWindowView window, View view, MotionEvent event) {
	}

	public void handleOutsideTouch(int id, FloatingWindowView window, View view, MotionEvent event) {
	}

	/**
	 * Layout of a floating window: placed by x and y from the screen's top left, over other apps,
	 * letting touches outside it through.
	 */
	public static class FloatingLayoutParams extends WindowManager.LayoutParams {

		public FloatingLayoutParams(int width, int height, int x, int y) {
			super(width, height, TYPE_PHONE, FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH | FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			gravity = Gravity.LEFT | Gravity.TOP;
			this.x = x;
			this.y = y;
		}

		/**
		 * Only a focused window takes key events, so the back key can drop its focus.
		 */
		public void setFocusFlag(boolean focused) {
			flags = focused ? flags & ~FLAG_NOT_FOCUSABLE : flags | FLAG_NOT_FOCUSABLE;
		}
	}
}
