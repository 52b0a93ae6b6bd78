/*
 * Handles a click on a tool card in a message. The view's tag gives the message position and the
 * tool's index. When online, the click is reported to the log endpoint with t=2 and the tool id.
 * The Tool is then sent as a serializable extra in an action.toolDispatch broadcast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.pe.entity.MsgEntity;
import com.qihoo360.pe.entity.MsgIndexInfo;
import com.qihoo360.pe.entity.Tool;

class ToolClickListener implements View.OnClickListener {

	final MsgAdapter owner;

	ToolClickListener(MsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		MsgIndexInfo indexInfo = (MsgIndexInfo) v.getTag();
		MsgEntity msgEntity = new MsgEntity();

		int index = indexInfo.getMsgPos();
		int subCardIndex = indexInfo.getAnswerIndex();

		msgEntity = owner.getItem(index);
		// The answer index selects from the message's tool list and must be in range.
		Tool tool = msgEntity.getTools().get(subCardIndex);
		String query = msgEntity.getQuery();
		int toolId = tool.getToolId();

		if (NetworkUtil.isNetworkAvailable(SharedStores.pushCounter.getContext())) {
			// 上报工具点击统计
			RequestParams urlParams = new RequestParams();
			urlParams.addInt("t", 2);// t=2 表示工具点击
			urlParams.add("q", query != null ? query : "");
			urlParams.addInt("toolId", toolId);
			LogStatistics.postLog("http://logs.app.example/sns/mobile_url_solution.html", urlParams);
		}

		Intent it = new Intent();
		it.setAction("action.toolDispatch");
		Bundle bl = new Bundle();
		bl.putSerializable("toolBundle", tool);
		it.putExtras(bl);
		owner.mContext.sendBroadcast(it);

	}
}
