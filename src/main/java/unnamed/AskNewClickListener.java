/*
 * Opens AskNewActivity from the owning adapter's context, passing the query captured at
 * construction as the msgQuery extra, then increments statistics counter 0346.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.ui.AskNewActivity;

class AskNewClickListener implements View.OnClickListener {

	final MsgAdapter owner;
	final String query;

	AskNewClickListener(MsgAdapter owner, String query) {
		this.owner = owner;
		this.query = query;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();

		it.putExtra("msgQuery", query);

		it.setClass(owner.mContext, AskNewActivity.class);
		owner.mContext.startActivity(it);
		
		LogStatistics.incrementCount("0346", owner.mContext);
	}
}
