package com.qihoo360.pe.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The post detail page's WebView (layout activity_detailwebview); it bridges scripts as SafetyWebview does.
 */
public class PeWebview extends SafetyWebview {

	public PeWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
