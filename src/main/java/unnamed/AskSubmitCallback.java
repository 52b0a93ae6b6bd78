/*
 * Submits a new question's title and description through AskNewActivity's ask data and handles the
 * reply on the activity. onResult first closes the progress dialog if it is showing. On success it
 * shows a toast, opens the success page with the current question text and finishes the activity;
 * otherwise the error code chooses a message. Code 1109 shows no toast and calls setNicknameFor
 * instead.
 */
package unnamed;

import com.qihoo360.pe.ui.AskNewActivity;

public class AskSubmitCallback implements TaskCallback
{
    final AskNewActivity activity;
    final String title;
    final String description;

    public AskSubmitCallback(AskNewActivity activity, String title, String description)
    {
        this.activity = activity;
        this.title = title;
        this.description = description;
    }

    @Override
    public BusinessResult compute() {
        return AskNewActivity.getAskData(activity).postQuestion(title, description);
    }

    @Override
    public void onResult(BusinessResult result) {
        // Closing the dialog before the branch means it goes away on success and on failure; a
        // null dialog is skipped.
        if (AskNewActivity.getProgressDialog(activity) != null && AskNewActivity.getProgressDialog(activity).isShowing())
            AskNewActivity.getProgressDialog(activity).dismiss();
        if (result.isSuccess()) {
            UiUtils.showToast(AskNewActivity.getContext(activity), "提问成功！");
            // The success page gets the text of the question edit field, not the title passed in;
            // finish runs after the page is opened.
            AskNewActivity.openSuccessPageFor(activity, AskNewActivity.getQuestionEdit(activity).getText().toString());
            activity.finish();
        } else {
            int code = result.getErrCode();
            // The codes differ from the conversation tasks: 1105, 1107, 1108, 1109 and 1201 are
            // handled here, while 1205 or 1402, for example, fall to the network message.
            switch (code) {
                case 1101:
                    UiUtils.showToast(
                            AskNewActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_appkey));
                    break;

                case 1103:
                    UiUtils.showToast(
                            AskNewActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_aes_key));
                    break;

                case 1105:
                    UiUtils.showToast(
                            AskNewActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_data));
                    break;

                case 1106:
                    UiUtils.showToast(
                            AskNewActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_decrypt_fail));
                    break;

                case 1107:
                    UiUtils.showToast(
                            AskNewActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_member_invalid));
                    break;

                case 1108:
                    UiUtils.showToast(
                            AskNewActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_err_member_invalid_ex));
                    break;

                case 1109:
                    AskNewActivity.setNicknameFor(activity);
                    break;

                case 1201:
                    UiUtils.showToast(
                            AskNewActivity.getContext(activity),
                            activity.getResources().getString(R.string.ask_title_caption));
                    break;

                default: // 其它错误，统一为网络问题
                    UiUtils.showToast(AskNewActivity.getContext(activity), "网络问题，请重新尝试");
                    break;
            }
        }
    }

}
