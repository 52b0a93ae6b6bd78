/*
 * Countdown for re-requesting an SMS code: while running it keeps RemoteAppointActivity's submit
 * button unclickable and shows the seconds left, and when done it restores the button with a
 * resend label.
 */
package unnamed;

import android.os.CountDownTimer;

import com.qihoo360.pe.ui.RemoteAppointActivity;

public class ResendCountDownTimer extends CountDownTimer {
    final RemoteAppointActivity activity;

    public ResendCountDownTimer(RemoteAppointActivity remoteAppointActivity, long j, long j2) {
        super(j, j2);
        this.activity = remoteAppointActivity;
    }

    @Override
    public void onFinish() {
        RemoteAppointActivity.getSubmitButton(this.activity).setText("重新获取");
        RemoteAppointActivity.getSubmitButton(this.activity).setClickable(true);
    }

    @Override
    public void onTick(long j) {
        RemoteAppointActivity.getSubmitButton(this.activity).setClickable(false);
        // Remaining milliseconds are truncated to whole seconds: 59,400 ms left shows 59.
        RemoteAppointActivity.getSubmitButton(this.activity).setText((j / 1000) + "秒后重发");
    }
}
