package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo360.pe.ui.AskReplyWenDaActivity;

/**
 * Refresh listener for this screen. d calls acceptAnswer with the activity's question id, and e
 * does nothing.
 */
public class AskReplyWenDaRefreshListener implements ma<ListView> {

	final AskReplyWenDaActivity activity;

	public AskReplyWenDaRefreshListener(AskReplyWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d(PullToRefreshBase<ListView> refreshView) {
		activity.acceptAnswer(AskReplyWenDaActivity.getQuestionId(activity));
	}

	@Override
	public void e(PullToRefreshBase<ListView> refreshView) {
		// Just do nothing
	}

}
