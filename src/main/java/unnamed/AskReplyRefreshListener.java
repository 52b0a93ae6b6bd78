package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo360.pe.ui.AskReplyActivity;

/**
 * Refresh listener for the reply list. d reloads sessions for the activity's question by its qId,
 * and e does nothing.
 */
public class AskReplyRefreshListener implements ma<ListView>{
	
	final AskReplyActivity activity;
	
	public AskReplyRefreshListener(AskReplyActivity activity){
		this.activity = activity;
	}

	@Override
	public void d(PullToRefreshBase<ListView> refreshView) {
		activity.reloadSessions(AskReplyActivity.getQuestionInfo(activity).getqId());
	}

	@Override
	public void e(PullToRefreshBase<ListView> refreshView) {
		//Just do nothing
	}

}
