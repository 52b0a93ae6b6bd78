/*
 * Locks the resend button while the SMS code countdown runs, showing the whole seconds left, and
 * unlocks it with a retry label when time runs out.
 */
package unnamed;

import android.os.CountDownTimer;

class SmsCountdownTimer extends CountDownTimer {
	final AppointmentBookingFragment owner;

	public SmsCountdownTimer(AppointmentBookingFragment bookingFragment, long countdownMillis, long tickMillis) {
		super(countdownMillis, tickMillis);
		owner = bookingFragment;
	}

	@Override
	public void onFinish() {
		// onFinish skips the update once the fragment is no longer added.
		if (owner.isAdded()) {
			owner.resendButton.setText("重新获取");
			owner.resendButton.setClickable(true);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {	
		owner.resendButton.setClickable(false);
		owner.resendButton.setText("" + millisUntilFinished / 1000 + "秒后重发");
	}
}
