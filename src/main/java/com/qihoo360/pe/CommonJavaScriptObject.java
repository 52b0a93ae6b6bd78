package com.qihoo360.pe;

import android.support.v4.app.FragmentActivity;

/**
 * Object that the app's web pages reach from script under the name "myApp". The pages' calls are
 * not in the app, so it offers them no methods.
 */
public class CommonJavaScriptObject {

	public CommonJavaScriptObject(FragmentActivity activity) {
	}
}
