/*
 * Intercepts every link loaded in a message's embedded WebView. It finds the message through the
 * WebView's tag and reports web-search (type 2) or map (type 1) clicks to the log endpoint when
 * online. It then routes by URL prefix: tel: opens the dialer, more: and bangmore: open in-app
 * screens, and http or https go to the more-web-search page. Returning true means the WebView
 * itself never loads the URL.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.entity.MsgEntity;
import com.qihoo360.pe.entity.MsgInfoInWebView;
import com.qihoo360.pe.ui.BangMainActivity;
import com.qihoo360.pe.ui.WebSearchMoreActivity;

class SearchWebViewClient extends WebViewClient {

	final MsgAdapter owner;

	SearchWebViewClient(MsgAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The WebView's tag must be a MsgInfoInWebView holding the message position and card type.
		MsgInfoInWebView msgInfo = (MsgInfoInWebView) view.getTag();
		MsgEntity msgEntity = new MsgEntity();
		int index = msgInfo.getMsgPos();
		int msgType = msgInfo.getMsgType();
		msgEntity = owner.getItem(index);
		String query = msgEntity.getQuery();

		if (2 == msgType) { // 网络搜索
			if (NetworkUtil.isNetworkAvailable(SharedStores.pushCounter.getContext())) {
				// 前端上报搜索统计数据
				RequestParams searchParams = new RequestParams();
				// t=9 marks a web-search click, as t=8 below marks a map click; other message
				// types send no report.
				searchParams.addInt("t", 9);
				if (query == null) {
					query = "";
				}
				searchParams.add("q", query);
				searchParams.add("url", url);
				LogStatistics.postLog("http://logs.app.example/sns/mobile_url_solution.html", searchParams);

			}
		} else if (1 == msgType) { // 地图

			if (NetworkUtil.isNetworkAvailable(SharedStores.pushCounter.getContext())) {
				// 前端上报地图统计数据
				RequestParams mapParams = new RequestParams();
				mapParams.addInt("t", 8);
				if (query == null) {
					query = "";
				}
				mapParams.add("q", query);
				mapParams.add("url", url);
				LogStatistics.postLog("http://logs.app.example/sns/mobile_url_solution.html", mapParams);

			}
		}

		if (url.startsWith("tel:")) {
			Intent intent = new Intent("android.intent.action.DIAL",
					android.net.Uri.parse(url));
			owner.mContext.startActivity(intent);
		} else if (url.startsWith("more:")) {
			// Drops the five-character "more:" prefix, so "more:abc" passes "abc" as moreUrl.
			String detailUrl = url.substring(5);
			Intent it = new Intent();
			it.putExtra("moreUrl", detailUrl);
			it.setClass(owner.mContext, WebSearchMoreActivity.class);
			owner.mContext.startActivity(it);

		} else if (url.startsWith("bangmore:")) {// 搜索栏查看更多论坛，如果系统大于2.2才能打开，否则提示不能查看
			// Level 9 is above Android 2.2's level 8, so 2.2 and older get a toast instead of the
			// screen.
			if (android.os.Build.VERSION.SDK_INT >= 9) {
				Intent it = new Intent();
				it.putExtra("userQuery", query);
				it.setClass(owner.mContext, BangMainActivity.class);
				owner.mContext.startActivity(it);
			} else {
				UiUtils.showToast(owner.mContext,
						"很抱歉，android 2.2系统暂不支持地图，请升级到2.2 版本以上！");
			}

		} else if (!url.startsWith("intent:")) {

			// intent: URLs and any other prefix fall through and do nothing, because true is still
			// returned.
			if (url.startsWith("http:") || url.startsWith("https:")) {

				// 跳转到更多
				AppNavigator.openMoreWebSearch(owner.mContext, url, true);
			}

		}
		return true;
	}
}
