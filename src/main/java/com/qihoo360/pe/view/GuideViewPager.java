/*
 * A ViewPager that reports a swipe past its first or last page to an OnImageStateListener.
 * onInterceptTouchEvent sees each gesture's ACTION_DOWN first and stores its x. onTouchEvent
 * compares that x with the x at ACTION_UP; on the first page with a rightward swipe, or the last
 * page with a leftward one, it calls the matching listener method. Normal paging runs in both
 * cases.
 */
package com.qihoo360.pe.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.OnImageStateListener;

/**
 * <p>
 * Title: GuideViewPager
 * </p>
 * <p>
 * Description: 自定义引导界面，在首页或末页继续滑出时通知监听
 * </p>
 * 
 *
 */
public class GuideViewPager extends ViewPager {
	
	private static final String TAG = GuideViewPager.class.getSimpleName();
	OnImageStateListener swipeOutListener;
	float touchDownX;

	/**
	 * 设置滑出监听
	 */
	public void setOnSwipeOutListener(OnImageStateListener listener) {
		swipeOutListener = listener;
	}


	public GuideViewPager(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public GuideViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Stored here because the pager sees the down event even when a child page goes on to
			// handle the gesture.
			touchDownX = ev.getX();
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float touchEventX = ev.getX();
		int touchEventAction = ev.getAction();
		switch (touchEventAction){ //监听touch事件
		case MotionEvent.ACTION_UP:
			// Down at x 100 and up at x 300 on page 0 is a rightward swipe, which calls
			// onSwipeOutAtStart; equal x values trigger neither branch.
			if (touchDownX < touchEventX && getCurrentItem()==0){ //按下时X坐标小于抬起时的X坐标(向右滑动)
				swipeOutListener.onSwipeOutAtStart();
			}
			else if (touchDownX > touchEventX && getCurrentItem()==getAdapter().getCount()-1){ //按下时X坐标大于抬起时的X坐标(向左滑动)
				swipeOutListener.onSwipeOutAtEnd();
			} 
			break;
		}
		return super.onTouchEvent(ev);
	}
}
