package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo360.pe.ui.AskReplyActivity;

/**
 * Refresh listener for the reply list. A pull-down reloads the sessions of the activity's question
 * by its qId, and a pull-up does nothing.
 */
public class AskReplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	final AskReplyActivity activity;
	
	public AskReplyRefreshListener(AskReplyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadSession(AskReplyActivity.getQuestion(activity).getqId());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//Just do nothing
	}

}
