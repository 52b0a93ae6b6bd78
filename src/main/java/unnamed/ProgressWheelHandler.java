package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.pe.view.ProgressWheel;

/**
 * ProgressWheel's handler (ProgressHandler is DetailUrlWebActivity's). Redraws the wheel on each
 * message; while it spins, the bar moves on by the spin speed (an angle, wrapping after 360) and
 * the next frame follows after the draw delay.
 */
public class ProgressWheelHandler extends Handler {
	private final ProgressWheel wheel;

	public ProgressWheelHandler(ProgressWheel wheel) {
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.invalidate();
		if (wheel.spinning) {
			wheel.progress += ProgressWheel.readSpinSpeed(wheel);
			if (wheel.progress > 360) {
				wheel.progress = 0;
			}
			sendEmptyMessageDelayed(0, ProgressWheel.readDelayMillis(wheel));
		}
	}
}
