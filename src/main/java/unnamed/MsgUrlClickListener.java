/*
 * Handles a click on one URL card inside a message. The view's tag locates the message and the
 * card. The click is reported to the log endpoint when the network is up. The link then opens in
 * DetailUrlWebActivity, or a toast says it is empty.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.pe.entity.MsgEntity;
import com.qihoo360.pe.entity.MsgIndexInfo;
import com.qihoo360.pe.ui.DetailUrlWebActivity;

class MsgUrlClickListener implements View.OnClickListener {

	final MsgAdapter owner;

	MsgUrlClickListener(MsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MsgIndexInfo indexInfo = (MsgIndexInfo) v.getTag();
		int index = indexInfo.getMsgPos();
		int subCardIndex = indexInfo.getAnswerIndex();
		MsgEntity msgEntity = owner.getItem(index);
		// subCardIndex picks the entry in the message's URL list; an index out of range throws.
		String detailUrl = msgEntity.getUrls().get(subCardIndex).getUrlLink();
		int urlId = msgEntity.getUrls().get(subCardIndex).getUrlId();
		String query = msgEntity.getQuery();

		if (NetworkUtil.isNetworkAvailable(SharedStores.pushCounter.getContext())) {
			// 前端上报URL点击统计
			RequestParams urlParams = new RequestParams();
			urlParams.addInt("t", 3);// t=3 表示url点击
			// The null query becomes an empty string only on this online path, so the later
			// userQuery extra can still be null when offline.
			if (query == null) {
				query = "";
			}
			urlParams.add("q", query);
			urlParams.addInt("urlId", urlId);
			urlParams.add("url", detailUrl);
			LogStatistics.postLog("http://logs.app.example/sns/mobile_url_solution.html", urlParams);
		}

		if (null != detailUrl && !"".equals(detailUrl)) {
			Intent it = new Intent();
			it.putExtra("detailUrl", detailUrl);
			it.putExtra("userQuery", query);
			it.setClass(owner.mContext, DetailUrlWebActivity.class);
			owner.mContext.startActivity(it);
		} else {
			Toast.makeText(owner.mContext,
					"网址为空，不可访问！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
