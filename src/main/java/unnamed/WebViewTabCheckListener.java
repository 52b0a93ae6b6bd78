/*
 * Switches a message card among four panes as its tab radio buttons change: the solution layout
 * and three WebViews. Each branch shows one pane and hides the other three, so one pane stays
 * visible after any of the four tabs is checked. The first three tabs also bump their own
 * counters; the fourth does not.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

class WebViewTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MsgAdapter owner;
	final ChatViewHolder holder;
	final LinearLayout tabLayout;
	final WebView webViewFirst;
	final WebView webViewSecond;
	final WebView webViewThird;

	WebViewTabCheckListener(MsgAdapter owner, ChatViewHolder holder,
			LinearLayout tabLayout, WebView webViewFirst, WebView webViewSecond, WebView webViewThird) {
		this.owner = owner;
		this.holder = holder;
		this.tabLayout = tabLayout;
		this.webViewFirst = webViewFirst;
		this.webViewSecond = webViewSecond;
		this.webViewThird = webViewThird;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Button ids are read from the holder at each change, not copied at construction.
		if (checkedId == holder.tabButtonOne.getId()) { // 第一项，解决方案
			LogStatistics.incrementCount("0209", owner.mContext);
			tabLayout.setVisibility(View.VISIBLE);
			webViewFirst.setVisibility(View.GONE);
			webViewSecond.setVisibility(View.GONE);
			webViewThird.setVisibility(View.GONE);

		} else if (checkedId == holder.tabButtonTwo.getId()) { // 第二项，网址
			LogStatistics.incrementCount("0208", owner.mContext);
			// Tab two shows webViewSecond, tab three webViewFirst and tab four webViewThird, so
			// tab order is not field order.
			webViewSecond.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
			webViewFirst.setVisibility(View.GONE);
			webViewThird.setVisibility(View.GONE);

		} else if (checkedId == holder.tabButtonThree.getId()) { // 第三项，网络搜索
			LogStatistics.incrementCount("0207", owner.mContext);
			webViewFirst.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
			webViewSecond.setVisibility(View.GONE);
			webViewThird.setVisibility(View.GONE);

		} else if (checkedId == holder.tabButtonFour.getId()) { // 第四项，地图
			tabLayout.setVisibility(View.GONE);
			webViewSecond.setVisibility(View.GONE);
			webViewFirst.setVisibility(View.GONE);
			webViewThird.setVisibility(View.VISIBLE);
		}
	}
}
