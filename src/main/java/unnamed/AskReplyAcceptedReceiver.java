/*
 * Flags the session of the responder named in an accepted-answer broadcast as accepted, then has
 * AskReplyActivity extract the accepted reply and redraws its adapter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.entity.AskSessionInfo;
import com.qihoo360.pe.ui.AskReplyActivity;

import java.util.List;

public class AskReplyAcceptedReceiver extends BroadcastReceiver {
	
	final AskReplyActivity activity;
	
	public AskReplyAcceptedReceiver(AskReplyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Left at -1 if the extra is absent or reading it fails; extraction and redraw still run
		// when nothing matched.
		long responserId = -1;
		try {
			responserId = intent
					.getLongExtra("ask_reponser_id", -1);
		} catch (Exception e) {

		}

		for (AskSessionInfo info : (List<AskSessionInfo>) AskReplyActivity.getReplyList(activity)) {
			if (info.getResponserId() == responserId) {
				info.setIsAccepted(1);
				break;
			}
		}
		AskReplyActivity.extractAcceptedReply(activity);
		AskReplyActivity.getAdapter(activity).notifyDataSetChanged();
	}

}
