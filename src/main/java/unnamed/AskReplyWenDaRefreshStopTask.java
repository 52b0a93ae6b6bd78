package unnamed;

import com.qihoo360.pe.ui.AskReplyWenDaActivity;

/**
 * Run to set this screen's refreshing state to false.
 */
public class AskReplyWenDaRefreshStopTask implements Runnable {

	final AskReplyWenDaActivity activity;

	public AskReplyWenDaRefreshStopTask(AskReplyWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AskReplyWenDaActivity.getListView(activity).setRefreshing(false);
	}

}
