/*
 * Sends the clicked view's tag, read as a String, as an action.suggestion broadcast, then bumps
 * counter 0114.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

class SuggestionBroadcastListener implements View.OnClickListener {

	final MsgAdapter owner;

	SuggestionBroadcastListener(MsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String selectedSuggestion = (String) v.getTag();

		Intent send = new Intent();
		send.setAction("action.suggestion");
		send.putExtra("suggestion", selectedSuggestion);
		owner.mContext.sendBroadcast(send);
		// click +1
		LogStatistics.incrementCount("0114", owner.mContext);
	}
}
