package com.qihoo360.pe.ui;

import android.webkit.JavascriptInterface;

final class DetailUrlWebActivity$InJavaScriptLocalObj
{
	private final DetailUrlWebActivity activity;

	DetailUrlWebActivity$InJavaScriptLocalObj(DetailUrlWebActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The annotation is needed for page scripts to see this method on API 17 and above.
	 */
	@JavascriptInterface
	public String getUserQueryFromAndroid()
	{
		// A null query is stored back as "", so scripts always receive a string.
		if (this.activity.userQuery == null){
			this.activity.userQuery = "";
		}
		return this.activity.userQuery;
	}
}
