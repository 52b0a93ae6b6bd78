/*
 * Posts an appended message to an existing question through postAppend. It records the outcome on
 * the conversation entries whose time equals questionTime: status 1 on a success whose returned
 * msgId matches, status 2 on any failure. Failure codes are turned into text by
 * ErrorMessages.getErrorMessage rather than a local switch.
 */
package unnamed;

import com.qihoo360.pe.entity.AskAppendInfo;
import com.qihoo360.pe.entity.AskConverInfo;
import com.qihoo360.pe.ui.AskConversationActivity;

import java.util.List;

public class AskQuestionTask implements TaskCallback
{
    final AskConversationActivity activity;
    final long questionId;
    final String content;
    final long questionTime;
    AskAppendInfo askInfo;

    public AskQuestionTask(AskConversationActivity activity, long questionId, String content, long questionTime)
    {
        this.activity = activity;
        this.questionId = questionId;
        this.content = content;
        this.questionTime = questionTime;
        this.askInfo = new AskAppendInfo();
    }

    @Override
    public BusinessResult compute() {
        return AskConversationActivity.getDataLoader(activity).postAppend(askInfo, questionId,
                content, questionTime);
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            // If the msgId does not match, both the message status and the stored answerId stay as
            // they were.
            if (askInfo.getMsgId() == questionTime) {
                List<AskConverInfo> infos = AskConversationActivity.getConverInfo(activity).getConverList();
                for (AskConverInfo info : infos) {
                    if (info.getTime() == questionTime)
                        info.setStatus(1);
                }
                AskConversationActivity.updateMessageStatus(activity, questionTime, 1);
                // answerId尚未设置时，使用返回的answerId
                if (AskConversationActivity.getUserInfo(activity).getAnswerId() == -1L)
                    AskConversationActivity.getUserInfo(activity).setAnswerId(askInfo.getAnswerId());
            }
        } else {
            // The failure path marks status 2 without checking msgId.
            List<AskConverInfo> infos = AskConversationActivity.getConverInfo(activity).getConverList();
            for (AskConverInfo info : infos) {
                if (info.getTime() == questionTime)
                    info.setStatus(2);
            }
            AskConversationActivity.updateMessageStatus(activity, questionTime, 2);
            // 显示错误提示
            int code = result.getErrCode();
            // 对提问的结果，错误码统一处理
            UiUtils.showToast(AskConversationActivity.getContext(activity), ErrorMessages.getErrorMessage(AskConversationActivity.getContext(activity), code));
        }
    }

}
