/*
 * Sends a feedback request for a question and answer through submitFeedback. The operation type
 * depends on whose question it is: 1 when it is the user's own question, 2 otherwise. Success is
 * silent; any failure shows the network-problem toast, whatever the code.
 */
package unnamed;

import com.qihoo360.pe.ui.AskConversationActivity;

public class QuestionStateTask implements TaskCallback
{

    final AskConversationActivity activity;
    final long questionId;
    final long answerId;

    public QuestionStateTask(AskConversationActivity activity, long questionId, long answerId)
    {
        this.activity = activity;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    @Override
    public BusinessResult compute() {
        int optType = 0;
        boolean isMyQuestion = AskConversationActivity.getUserInfo(activity).isMyQuestion();
        if (isMyQuestion) {
            optType = 1; // Q提问时
        } else {
            optType = 2; // A回答时
        }
        return AskConversationActivity.getDataLoader(activity).submitFeedback(questionId, answerId, optType);
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            return;
        } else {
            // 显示错误提示
            UiUtils.showToast(AskConversationActivity.getContext(activity), "网络问题，请重新尝试");
            result.getErrCode();
        }
    }

}
