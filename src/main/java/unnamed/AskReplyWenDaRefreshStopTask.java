package unnamed;

import com.qihoo360.pe.ui.AskReplyWenDaActivity;

/**
 * Run to show this screen's list refreshing and start its first load.
 */
public class AskReplyWenDaRefreshStopTask implements Runnable {

	final AskReplyWenDaActivity activity;

	public AskReplyWenDaRefreshStopTask(AskReplyWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AskReplyWenDaActivity.getListView(activity).setRefreshing(false);
		activity.loadSession(AskReplyWenDaActivity.getQuestionId(activity));
	}

}
