/*
 * Posts an appended message with a category through postAnswerAppend. It records the outcome on
 * the conversation entries whose time equals questionTime: status 1 when a success returns a
 * matching msgId, status 2 on any failure. On failure, ErrorMessages supplies the toast text.
 */
package unnamed;

import com.qihoo360.pe.entity.AskAppendInfo;
import com.qihoo360.pe.entity.AskConverInfo;
import com.qihoo360.pe.ui.AskConversationActivity;

import java.util.List;

public class AskQuestionWithTypeTask implements TaskCallback
{
    final AskConversationActivity activity;
    final long questionId;
    /**
     * Passed only to postAnswerAppend; onResult never reads it.
     */
    final long category;
    final String content;
    final long questionTime;
    AskAppendInfo askInfo;

    public AskQuestionWithTypeTask(AskConversationActivity activity, long questionId, long category, String content, long questionTime)
    {
        this.activity = activity;
        this.questionId = questionId;
        this.category = category;
        this.content = content;
        this.questionTime = questionTime;
        this.askInfo = new AskAppendInfo();
    }

    @Override
    public BusinessResult compute() {
        return AskConversationActivity.getDataLoader(activity).postAnswerAppend(askInfo, questionId,
                category, content, questionTime);
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            // If the msgId does not match, statuses and answerId are left untouched.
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
            // Failure marks status 2 whatever askInfo holds.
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
