/*
 * Runs the accept-answer request for a conversation screen as a TaskCallback. compute calls
 * removeAnswer on the activity's data loader with the question, answer and responder ids given at
 * construction, and onResult applies the outcome to the activity. On success it marks the shared
 * conversation info as accepted, refreshes the action controls, shows a toast and sends a local
 * "action.answerAccepted" broadcast, which AnswerAcceptedReceiver uses to update the reply list.
 * On failure the server error code picks a string-resource toast, and any code without a case is
 * shown as a network problem.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.qihoo360.pe.ui.AskConversationActivity;

public class AcceptAnswerTask implements TaskCallback
{
    /**
     * Set once in the constructor and passed unchanged to removeAnswer; the broadcast below takes
     * its ids from the activity's user info, not from these fields.
     */
    final AskConversationActivity activity;
    final long questionId;
    final long answerId;
    final long responserId;

    public AcceptAnswerTask(AskConversationActivity activity, long questionId, long answerId, long responserId)
    {
        this.activity = activity;
        this.questionId = questionId;
        this.answerId = answerId;
        this.responserId = responserId;
    }

    @Override
    public BusinessResult compute() {
        // Returns the loader's BusinessResult as is; onResult receives that same result.
        return AskConversationActivity.getDataLoader(activity).removeAnswer(questionId, answerId, responserId);
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            // The accepted flag is written as 1 before the action state is refreshed and before
            // the toast and broadcast.
            AskConversationActivity.getConverInfo(activity).setIsAccepted(1);
            AskConversationActivity.updateActionState(activity);
            UiUtils.showToast(AskConversationActivity.getContext(activity),
                    "恭喜你，该回复已采纳为满意答案！");
            // 发送广播，更新全局数据
            Intent intent = new Intent("action.answerAccepted");
            // The extras carry the responder and question ids from the user info;
            // AnswerAcceptedReceiver reads only ask_question_id and falls back to -1 when it is
            // absent.
            intent.putExtra("ask_reponser_id", AskConversationActivity.getUserInfo(activity).getResponserId());
            intent.putExtra("ask_question_id", AskConversationActivity.getUserInfo(activity).getQuestionId());
            LocalBroadcastManager.getInstance(AskConversationActivity.getContext(activity))
                    .sendBroadcast(intent);
        } else {
            // 显示错误提示
            int code = result.getErrCode();
            // Each listed code maps to its own string resource; for example 1402 shows
            // ask_err_length_exceed, while an unlisted code such as 1105 falls through to default.
            switch (code) {
                case 1101:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_appkey));
                    break;

                case 1103:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_aes_key));
                    break;

                case 1106:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_decrypt_fail));
                    break;

                case 1205:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_content_invalid));
                    break;

                case 1207:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_mobile_invalid));
                    break;

                case 1304:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_mobile_invalid_ex));
                    break;

                case 1401:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_field_empty));
                    break;

                case 1402:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_length_exceed));
                    break;

                case 1403:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(
                                    R.string.ask_err_length_exceed_ex));
                    break;

                // Also catches codes with no server meaning here, such as 0 or negative values.
                default: // 其它错误，统一为网络问题
                    UiUtils.showToast(AskConversationActivity.getContext(activity), "网络问题，请重新尝试");
                    break;
            }
        }
    }
}
