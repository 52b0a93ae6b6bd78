/*
 * Countdown for the auth screen's send-code button. While it ticks, the button is not clickable
 * and shows the seconds left followed by a resend suffix. When it finishes, the button shows a
 * re-fetch label and becomes clickable again.
 */
package unnamed;

import android.os.CountDownTimer;

import com.qihoo360.pe.ui.RemoteSMSAuth;

public class SmsAuthCountDownTimer extends CountDownTimer {
    final RemoteSMSAuth authScreen;

    public SmsAuthCountDownTimer(RemoteSMSAuth screen, long millisInFuture,
                                 long countDownInterval) {
        super(millisInFuture, countDownInterval);
        authScreen = screen;
    }

    @Override
    public void onFinish() {
        RemoteSMSAuth.getSendCodeButton(authScreen).setText("重新获取");
        RemoteSMSAuth.getSendCodeButton(authScreen).setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        RemoteSMSAuth.getSendCodeButton(authScreen).setClickable(false);
        // Integer division truncates: 45,999 ms remaining shows 45.
        RemoteSMSAuth.getSendCodeButton(authScreen).setText((millisUntilFinished / 1000)
                + "秒后重发");
    }
}
