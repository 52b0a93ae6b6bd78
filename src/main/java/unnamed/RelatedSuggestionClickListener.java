/*
 * Sends the suggestion string stored in the clicked view's tag as an action.suggestion broadcast,
 * then bumps counter 0117, like SuggestionBroadcastListener but with its own counter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

class RelatedSuggestionClickListener implements View.OnClickListener {

	final MsgAdapter owner;

	RelatedSuggestionClickListener(MsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 选择推荐后
		String selectedSuggestion = (String) v.getTag();

		Intent send = new Intent();
		send.setAction("action.suggestion");
		send.putExtra("suggestion", selectedSuggestion);
		owner.mContext.sendBroadcast(send);
		// click +1
		LogStatistics.incrementCount("0117", owner.mContext);
	}
}
