package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo360.pe.ui.AskReplyWenDaActivity;

/**
 * Refresh listener for this screen. A pull-down reloads the replies to the activity's question, and
 * a pull-up does nothing.
 */
public class AskReplyWenDaRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final AskReplyWenDaActivity activity;

	public AskReplyWenDaRefreshListener(AskReplyWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadSession(AskReplyWenDaActivity.getQuestionId(activity));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Just do nothing
	}

}
