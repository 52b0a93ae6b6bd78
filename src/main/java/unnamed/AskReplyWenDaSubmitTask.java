/*
 * Posts an answer to a question; success reloads the replies, clears and closes the answer bar and
 * hides the keyboard, while failure shows the message mapped from the error code.
 */
package unnamed;

import com.qihoo360.pe.ui.AskReplyWenDaActivity;

public class AskReplyWenDaSubmitTask implements TaskCallback {

	final AskReplyWenDaActivity activity;
	final String content;
	final long questionId;

	public AskReplyWenDaSubmitTask(AskReplyWenDaActivity activity, String content, long questionId) {
		this.activity = activity;
		this.content = content;
		this.questionId = questionId;
	}

	@Override
	public BusinessResult compute() {
		// The activity's current question id is the first argument and the id given to this task
		// is the last.
		return AskReplyWenDaActivity.getDataLoader(activity).postReply(AskReplyWenDaActivity.getQuestionId(activity),
				content, questionId);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (AskReplyWenDaActivity.getProgressDialog(activity) != null) {
			AskReplyWenDaActivity.getProgressDialog(activity).dismiss();
		}

		if (result.isSuccess()) {
			// On failure none of this runs, so the typed text stays in the input.
			activity.loadSession(AskReplyWenDaActivity.getQuestionId(activity));
			AskReplyWenDaActivity.getAnswerInput(activity).setText(
					"");
			AskReplyWenDaActivity.closeAnswerBar(activity);
			UiUtils.hideKeyboard(AskReplyWenDaActivity.getContext(activity),
					AskReplyWenDaActivity.getAnswerInput(activity));

		} else {
			int errCode = result.getErrCode();
			UiUtils.showToast(AskReplyWenDaActivity.getContext(activity), ErrorMessages.getErrorMessage(AskReplyWenDaActivity.getContext(activity), errCode));
		}
	}
}
