package com.qihoo360.pe.ui.floatingwindow;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Layout of a floating window: placed by x and y from the screen's top left, over other apps,
 * letting touches outside it through.
 */
public class WindowService$FloatingLayoutParams extends WindowManager.LayoutParams {

	public WindowService$FloatingLayoutParams(int width, int height, int x, int y) {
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
