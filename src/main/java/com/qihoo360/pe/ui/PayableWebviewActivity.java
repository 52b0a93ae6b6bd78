package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import unnamed.PayInstaller;
import unnamed.PayUrlCallback;
import unnamed.UrlHandler;
import unnamed.UrlLoadHandler;

/**
 * Web page of a product ("moreUrl") that can pay: the page calls payApp.pay(token, seckey, payId),
 * which hands the order to the payment plugin, and the plugin's result page loads here.
 */
public class PayableWebviewActivity extends WebSearchMoreActivity implements PayUrlCallback {

	private PayInstaller payInstaller = new PayInstaller(this, this);
	private UrlHandler urlHandler = new UrlLoadHandler(this);

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initWebView(String url) {
		getWebView().addJavascriptInterface(this, "payApp");
		super.initWebView(url);
	}

	@JavascriptInterface
	public void pay(final String token, final String seckey, final String payId) {
		// Script calls come on the WebView's thread, and the installer shows dialogs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				payInstaller.pay(token, seckey, payId);
			}
		});
	}

	@Override
	public void openUrl(String url) {
		urlHandler.handleUrl(url);
	}

	@Override
	protected void onDestroy() {
		payInstaller.close();
		super.onDestroy();
	}
}
