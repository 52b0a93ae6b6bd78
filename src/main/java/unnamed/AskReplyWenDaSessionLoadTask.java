/*
 * Loads the replies to one question for AskReplyWenDaActivity. compute fills this task's sessions
 * list through the activity's data loader; onResult reads that list, dismisses any progress
 * dialog, then sorts and installs a non-empty list or just ends the refresh.
 */
package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo2;
import com.qihoo360.pe.ui.AskReplyWenDaActivity;

import java.util.ArrayList;
import java.util.List;

public class AskReplyWenDaSessionLoadTask implements TaskCallback {

	final AskReplyWenDaActivity activity;
	final long questionId;
	List<AskSessionInfo2> sessions;

	public AskReplyWenDaSessionLoadTask(AskReplyWenDaActivity activity, long questionId) {
		this.activity = activity;
		this.questionId = questionId;
		sessions = new ArrayList<AskSessionInfo2>();
	}

	@Override
	public BusinessResult compute() {
		return AskReplyWenDaActivity.getDataLoader(activity).getReplyList(sessions, questionId);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (AskReplyWenDaActivity.getProgressDialog(activity) != null) {
			AskReplyWenDaActivity.getProgressDialog(activity).dismiss();
		}

		if (result.isSuccess()) {
			// An empty success leaves the current replies in place; the no-answer view appears
			// only when the adapter already has nothing to show.
			if (sessions != null && sessions.size() > 0) {
				AskReplyWenDaActivity.sortReplyList(activity, sessions);
				AskReplyWenDaActivity.setReplyList(activity, sessions);
				AskReplyWenDaActivity.refreshReplies(activity);

			} else {
				AskReplyWenDaActivity.getListView(activity).onRefreshComplete();

				if (AskReplyWenDaActivity.getAdapter(activity).getCount() == 0) {
					AskReplyWenDaActivity.showNoAnswerView(activity);
				}
			}

		} else {
			AskReplyWenDaActivity.getListView(activity).onRefreshComplete();
			if (AskReplyWenDaActivity.getAdapter(activity).getCount() == 0) {
				AskReplyWenDaActivity.showNoAnswerView(activity);
			}
			// The toast text is what ErrorMessages returns for this error code.
			int errCode = result.getErrCode();
			UiUtils.showToast(AskReplyWenDaActivity.getContext(activity), ErrorMessages.getErrorMessage(AskReplyWenDaActivity.getContext(activity), errCode));
		}
	}

}
