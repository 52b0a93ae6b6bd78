package unnamed;

import com.qihoo360.pe.ui.AskReplyActivity;

/**
 * Run to set the reply list's refreshing state to false.
 */
public class AskReplyRefreshStopTask implements Runnable {
	
	final AskReplyActivity activity;
	
	public AskReplyRefreshStopTask(AskReplyActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		AskReplyActivity.getListView(activity).setRefreshing(false);
	}

}
