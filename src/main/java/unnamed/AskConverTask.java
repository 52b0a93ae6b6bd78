/*
 * Fetches one page of an ask conversation for AskConversationActivity, starting at startId with at
 * most pageSize entries, into a fresh AskConverInfo2 that compute fills and onResult reads. The
 * result is dropped when the activity has no progress dialog or is finishing.
 */
package unnamed;

import com.qihoo360.pe.entity.AskConverInfo;
import com.qihoo360.pe.entity.AskConverInfo2;
import com.qihoo360.pe.ui.AskConversationActivity;

import java.util.List;

public class AskConverTask implements TaskCallback {
	final AskConversationActivity activity;
	final long askId;
	final long startId;
	final long pageSize;
	AskConverInfo2 converInfo;
	
	
	public AskConverTask(AskConversationActivity askConversationActivity,
			long qid, long startId2, long mPullListCount) {
		activity = askConversationActivity;
		askId = qid;
		startId = startId2;
		pageSize = mPullListCount;
		converInfo = new AskConverInfo2();
	}

	@Override
	public BusinessResult compute() {
		return AskConversationActivity.getDataLoader(activity).queryConversation(converInfo, askId, startId, pageSize);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (AskConversationActivity.getProgressDialog(activity) != null && !activity.isFinishing()) {
			AskConversationActivity.getProgressDialog(activity).dismiss();
		} else {
			return;
		}
		
		if (result.isSuccess()) {
			if (converInfo != null) {
				// An answer id of -1 marks it as not yet known; only then is it taken from the
				// response, so a later page never replaces an id already set.
				if (AskConversationActivity.getUserInfo(activity).getAnswerId() == -1L) {
					AskConversationActivity.getUserInfo(activity).setAnswerId(converInfo.getAnswerId());
				}

				AskConversationActivity.setConverInfo(activity, converInfo);
				List<AskConverInfo> converList = converInfo.getConverList();
				AskConversationActivity.updateActionState(activity);

				// Only a non-empty page refreshes the list and loads messages; a null or empty
				// list just tells the user there is nothing new.
				if (converList != null && converList.size() > 0) {
					AskConversationActivity.refreshList(activity);
					activity.loadMessages(askId, startId);
				} else {
					UiUtils.showToast(AskConversationActivity.getContext(activity), "没有新会话了哦！");
				}
			}
		} else {
			// The numeric error code is turned into a user message by ErrorMessages.
			int errCode = result.getErrCode();
			String szMsg = ErrorMessages.getErrorMessage(AskConversationActivity.getContext(activity), errCode);
			UiUtils.showToast(AskConversationActivity.getContext(activity), szMsg);
		}
	}


}
