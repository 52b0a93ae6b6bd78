package unnamed;

import com.qihoo360.pe.ui.AskReplyActivity;

/**
 * Run to show the reply list refreshing and start its first load.
 */
public class AskReplyRefreshStopTask implements Runnable {
	
	final AskReplyActivity activity;
	
	public AskReplyRefreshStopTask(AskReplyActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		AskReplyActivity.getListView(activity).setRefreshing(false);
		activity.loadSession(AskReplyActivity.getQuestion(activity).getqId());
	}

}
