/*
 * Does for AskReplyWenDaActivity what the reply screen's receiver does: the session whose
 * responder id is in the broadcast is set accepted, the accepted reply is extracted, and the
 * adapter is redrawn.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.entity.AskSessionInfo2;
import com.qihoo360.pe.ui.AskReplyWenDaActivity;

import java.util.List;

public class AskReplyWenDaAcceptedReceiver extends BroadcastReceiver {

	final AskReplyWenDaActivity activity;

	public AskReplyWenDaAcceptedReceiver(AskReplyWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long responserId = -1;
		try {
			responserId = intent.getLongExtra("ask_reponser_id", -1);
		} catch (Exception e) {

		}

		// Only the first session with that responder id changes; later ones with the same id keep
		// their flag.
		for (AskSessionInfo2 info : (List<AskSessionInfo2>) AskReplyWenDaActivity.getReplyList(activity)) {
			if (info.getResponserId() == responserId) {
				info.setIsAccepted(1);
				break;
			}
		}
		AskReplyWenDaActivity.extractAcceptedReply(activity);
		AskReplyWenDaActivity.getAdapter(activity).notifyDataSetChanged();
	}

}
