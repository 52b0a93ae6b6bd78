/*
 * Maps clicks on the three feedback views (cancel, offline, complaint) to their own statistics
 * counters; it only counts, so any other view id falls through with no effect.
 */
package unnamed;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

	final MsgAdapter owner;

	FeedbackClickListener(MsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.t_messgage_feedback_cancel:
			LogStatistics.incrementCount("0211", owner.mContext);
			break;

		case R.id.t_messgage_feedback_offline:
			LogStatistics.incrementCount("0202", owner.mContext);
			break;

		case R.id.t_messgage_feedback_complaint:
			LogStatistics.incrementCount("0201", owner.mContext);
			break;
		}
	}
}
