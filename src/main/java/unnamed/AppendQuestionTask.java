/*
 * Sends one conversation message through the data loader's postAnswer and records its send status
 * on the conversation entries whose time equals questionTime. On success, the entries become
 * status 1 only when the msgId of the returned AskAppendInfo equals questionTime. On failure, they
 * become status 2 and the server code picks an error toast. The same appendInfo instance is passed
 * to postAnswer in compute and read in onResult.
 */
package unnamed;

import com.qihoo360.pe.entity.AskAppendInfo;
import com.qihoo360.pe.entity.AskConverInfo;
import com.qihoo360.pe.ui.AskConversationActivity;

import java.util.List;

public class AppendQuestionTask implements TaskCallback
{
    final AskConversationActivity activity;
    final long questionTime;
    final long askerId;
    final long answererId;
    /**
     * Passed to postAnswer as is; it is separate from the 1 and 2 values that onResult writes to
     * messages.
     */
    final long status;
    final String content;
    /**
     * Created in the constructor and passed to postAnswer; onResult compares its msgId with
     * questionTime.
     */
    AskAppendInfo appendInfo;

    public AppendQuestionTask(AskConversationActivity activity, long questionTime, long askerId, long answererId, long status, String content)
    {
        this.activity = activity;
        this.questionTime = questionTime;
        this.askerId = askerId;
        this.answererId = answererId;
        this.status = status;
        this.content = content;
        this.appendInfo = new AskAppendInfo();
    }

    @Override
    public BusinessResult compute() {
        return AskConversationActivity.getDataLoader(activity).postAnswer(appendInfo, questionTime, askerId, answererId, status, content);
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            // A success whose msgId differs from questionTime changes nothing: no status update
            // and no toast.
            if (appendInfo != null && appendInfo.getMsgId() == questionTime) {
                List<AskConverInfo> infos = AskConversationActivity.getConverInfo(activity).getConverList();
                // Every entry with the same time is marked, not only the first.
                for (AskConverInfo info : infos) {
                    if (info.getTime() == questionTime)
                        info.setStatus(1);
                }
                AskConversationActivity.updateMessageStatus(activity, questionTime, 1);
            }
        } else {
            // The failure path marks the entries 2 without checking msgId.
            List<AskConverInfo> infos = AskConversationActivity.getConverInfo(activity).getConverList();
            for (AskConverInfo info : infos) {
                if (info.getTime() == questionTime)
                    info.setStatus(2);
            }
            AskConversationActivity.updateMessageStatus(activity, questionTime, 2);
            // 显示错误提示
            int code = result.getErrCode();
            // Uses the same code table as AcceptAnswerTask: 1101, 1103, 1106, 1205, 1207, 1304,
            // 1401, 1402 and 1403 each have a resource; for example 1207 shows
            // ask_err_mobile_invalid.
            switch (code) {
                case 1101:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_appkey));
                    break;

                case 1103:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_aes_key));
                    break;

                case 1106:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_decrypt_fail));
                    break;

                case 1205:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_content_invalid));
                    break;

                case 1207:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_mobile_invalid));
                    break;

                case 1304:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_mobile_invalid_ex));
                    break;

                case 1401:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_field_empty));
                    break;

                case 1402:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_length_exceed));
                    break;

                case 1403:
                    UiUtils.showToast(
                            AskConversationActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_length_exceed_ex));
                    break;

                default: // 其它错误，统一为网络问题
                    UiUtils.showToast(AskConversationActivity.getContext(activity), "网络问题，请重新尝试");
                    break;
            }
        }
    }
}
