/*
 * Loads the reply sessions of one question for AskReplyActivity. compute fills this task's own
 * sessions list through the activity's data loader by question id; onResult then sorts and
 * installs a non-empty list and refreshes the replies, or ends the pull-to-refresh and shows the
 * no-reply view if the adapter is empty.
 */
package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo;
import com.qihoo360.pe.ui.AskReplyActivity;

import java.util.ArrayList;
import java.util.List;

public class AskSessionLoadTask implements TaskCallback {
	
	final AskReplyActivity activity;
	final long questionId;
	List<AskSessionInfo> sessions;
	
	public AskSessionLoadTask(AskReplyActivity activity, long questionId){
		this.activity = activity;
		this.questionId = questionId;
		sessions = new ArrayList<AskSessionInfo>();
	}

	@Override
	public BusinessResult compute() {
		return AskReplyActivity.getDataLoader(activity).getSessions(sessions, questionId);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (result.isSuccess()) {
			if (sessions != null && sessions.size() > 0) {
				AskReplyActivity.sortReplyList(activity, sessions);
				AskReplyActivity.setReplyList(activity, sessions);
				AskReplyActivity.refreshReplies(activity);

			} else {
				// An empty success keeps the sessions already shown.
				AskReplyActivity.getListView(activity).onRefreshComplete();
				if (AskReplyActivity.getAdapter(activity).getCount() == 0) {
					AskReplyActivity.showNoReplyView(activity);
				}
			}

		} else {
			AskReplyActivity.getListView(activity).onRefreshComplete();
			if (AskReplyActivity.getAdapter(activity).getCount() == 0) {
				AskReplyActivity.showNoReplyView(activity);
			}

			// 1001 shows R.string.fail_network, 1002 fail_response and 1310
			// your_ask_has_been_canceled; any other code gets a fixed retry text.
			switch (result.getErrCode()) {
			case 1001:
				UiUtils.showToast(AskReplyActivity.getContext(activity), activity.getResources()
						.getString(R.string.fail_network));
				break;
			case 1002:
				UiUtils.showToast(AskReplyActivity.getContext(activity), activity.getResources()
						.getString(R.string.fail_response));
				break;
			case 1310:
				UiUtils.showToast(AskReplyActivity.getContext(activity), activity.getResources()
						.getString(R.string.your_ask_has_been_canceled));
				break;
			default:
				UiUtils.showToast(AskReplyActivity.getContext(activity), "网络问题，请重新尝试");
				break;
			}
		}
	}

}
