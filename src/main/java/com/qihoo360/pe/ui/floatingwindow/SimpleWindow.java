package com.qihoo360.pe.ui.floatingwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo360.pe.R;

import unnamed.CollapseAnimationListener;
import unnamed.DetailUrlClickListener;
import unnamed.ExpandAnimationListener;
import unnamed.FlagToggleClickListener;
import unnamed.FloatingWebViewClient;
import unnamed.FloatingWindowView;
import unnamed.GestureTouchListener;
import unnamed.OtherFlagToggleClickListener;
import unnamed.SharedStores;
import unnamed.WindowDragListener;
import unnamed.WindowFlags;

/**
 * The floating window that keeps a solution page on the desktop ("缩小至桌面"). It can be moved
 * by its title bar, resized with two fingers, hidden to an icon at the screen edge and opened
 * again in full.
 */
public class SimpleWindow extends WindowService {

	// The page DetailUrlWebActivity sent, and what "查看全文" hands back to it
	public String url;
	public String userQuery;
	public int bookType = 1;
	private String htmlSource;

	public Animation fadeInAnimation;

	private View contentLayout;
	private View contentView;
	private WebView webView;
	// Hints beside the hide button and beside the edge icon, shown until each has been used once
	private ImageView closeIcon;
	private ImageView arrowIcon;
	// The icon a hidden window shows at the screen edge
	private ImageView expandedIcon;

	private FloatingWindowView currentWindow;
	private GestureDetector gestureDetector;
	// x of the full window, restored when it opens from the edge icon
	private int windowX;

	public static View getContentLayout(SimpleWindow window) {
		return window.contentLayout;
	}

	public static Context getContext(SimpleWindow window) {
		return window;
	}

	public static FloatingWindowView getCurrentWindow(SimpleWindow window) {
		return window.currentWindow;
	}

	public static void setCurrentWindow(SimpleWindow window, FloatingWindowView current) {
		window.currentWindow = current;
	}

	public static GestureDetector getGestureDetector(SimpleWindow window) {
		return window.gestureDetector;
	}

	public static int getWindowX(SimpleWindow window) {
		return window.windowX;
	}

	public static void setWindowX(SimpleWindow window, int x) {
		window.windowX = x;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		gestureDetector = new GestureDetector(this, new WindowDragListener(this));
	}

	@Override
	public void createAndAttachView(int id, FrameLayout frame) {
		LayoutInflater.from(this).inflate(R.layout.floating_window, frame);
		contentLayout = frame.findViewById(R.id.floating_root);
		contentView = frame.findViewById(R.id.floating_content);
		webView = (WebView) frame.findViewById(R.id.floating_web);
		closeIcon = (ImageView) frame.findViewById(R.id.floating_hide_hint);
		arrowIcon = (ImageView) frame.findViewById(R.id.floating_show_hint);
		expandedIcon = (ImageView) frame.findViewById(R.id.floating_icon);

		closeIcon.setVisibility(SharedStores.pushCounter.isCloseClicked() ? View.GONE : View.VISIBLE);
		OtherFlagToggleClickListener hideListener = new OtherFlagToggleClickListener(this, id);
		frame.findViewById(R.id.floating_hide).setOnClickListener(hideListener);
		closeIcon.setOnClickListener(hideListener);
		FlagToggleClickListener showListener = new FlagToggleClickListener(this, id);
		expandedIcon.setOnClickListener(showListener);
		arrowIcon.setOnClickListener(showListener);
		frame.findViewById(R.id.floating_detail).setOnClickListener(new DetailUrlClickListener(this, id));
		frame.findViewById(R.id.floating_title_bar).setOnTouchListener(new GestureTouchListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FloatingWebViewClient(this, id));
		// A window shown again (after the picture viewer) reopens the page it kept.
		if (url != null) {
			loadPage();
		}
	}

	/**
	 * The page's source when it was sent, else its URL.
	 */
	private void loadPage() {
		if (htmlSource != null) {
			webView.loadDataWithBaseURL(url, htmlSource, "text/html", "utf-8", url);
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public WindowService.FloatingLayoutParams getParams(int id, FloatingWindowView window) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels * 4 / 5;
		int height = metrics.heightPixels / 2;
		return new WindowService.FloatingLayoutParams(width, height, (metrics.widthPixels - width) / 2,
				(metrics.heightPixels - height) / 2);
	}

	@Override
	public int getFlags(int id) {
		// Two fingers resize the window.
		return WindowFlags.FLAG_PINCH_RESIZE;
	}

	/**
	 * Shows the page that DetailUrlWebActivity sent ("url", or its source "urlHtmlSource") and
	 * keeps the user's query and book type for "查看全文".
	 */
	@Override
	protected void onReceiveData(int id, int requestCode, Bundle data, Class<? extends WindowService> fromCls,
			int fromId) {
		url = data.getString("url");
		htmlSource = data.getString("urlHtmlSource");
		userQuery = data.getString("userQuery");
		bookType = data.getInt("BOOKTYPE", 1);
		if (getWindow(id) != null) {
			loadPage();
		}
	}

	/**
	 * Hides the window to its icon at the right screen edge.
	 */
	public void onCloseClick(int id, FloatingWindowView window, View view) {
		Drawable icon = getResources().getDrawable(R.drawable.floating_edge_right);
		expandedIcon.setImageDrawable(icon);
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		animation.setAnimationListener(new CollapseAnimationListener(this, contentView, closeIcon, expandedIcon,
				arrowIcon, window.getLayoutParams(), icon, arrowIcon.getDrawable(), window, id));
		contentView.startAnimation(animation);
	}

	/**
	 * Opens the window again from its edge icon.
	 */
	public void onArrowClick(int id, FloatingWindowView window, View view) {
		Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		animation.setAnimationListener(new ExpandAnimationListener(this, expandedIcon, arrowIcon, id, window,
				window.getLayoutParams(), contentView, closeIcon));
		expandedIcon.startAnimation(animation);
	}

	/**
	 * The page opens in DetailUrlWebActivity, which can float it again; the window closes.
	 */
	public void onOpenDetail(int id) {
		close(id);
	}
}
