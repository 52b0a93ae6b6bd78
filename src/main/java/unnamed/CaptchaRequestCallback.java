package unnamed;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

/**
 * Result of sending the find-password SMS code again: on success the code field is emptied and the
 * send button counts down again; an error is shown on the page.
 */
public class CaptchaRequestCallback implements RpcListener {
    final FindPwdByMobileCaptchaView view;

    public CaptchaRequestCallback(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        FindPwdByMobileCaptchaView.setRequesting(view, false);
        FindPwdByMobileCaptchaView.dismissCountdownOf(view);
        LoginUtil.prepareInput(FindPwdByMobileCaptchaView.contextOf(view), FindPwdByMobileCaptchaView.captchaInputOf(view));
        LoginUtil.startSendCountdown(FindPwdByMobileCaptchaView.contextOf(view), FindPwdByMobileCaptchaView.sendButtonOf(view));
    }

    @Override
    public void onError(int errorType, int errorNo, String errorMessage, GenericResponse response) {
        FindPwdByMobileCaptchaView.setRequesting(view, false);
        FindPwdByMobileCaptchaView.dismissCountdownOf(view);
        FindPwdByMobileCaptchaView.onSendCaptchaError(view, errorType, errorNo, errorMessage);
    }
}
