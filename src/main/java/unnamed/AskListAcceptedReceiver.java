/*
 * Marks the question whose id arrives in an accepted-answer broadcast as status 20 and redraws the
 * fragment's list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.entity.AskQuestionInfo;

class AskListAcceptedReceiver extends BroadcastReceiver {

	final AskListFragment fragment;

	AskListAcceptedReceiver(AskListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stays -1 when the extra is absent or reading it fails; the loop then matches nothing
		// unless a question's id is -1.
		long qId = -1;
		try {
			qId = intent.getLongExtra("ask_question_id", -1);
		} catch (Exception e) {

		}

		for (AskQuestionInfo info : fragment.questions) {
			if (info.getqId() == qId) {
				info.setqStatus(20);
				break;
			}
		}

		fragment.adapter.notifyDataSetChanged();
	}

}
