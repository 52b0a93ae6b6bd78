/*
 * Acts only when the animation ends: it calls CloudSendCommandActivity.showCommandFrom for the
 * activity it holds. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.pe.ui.CloudSendCommandActivity;

/**
 * When the smoke has faded out, the command area shows.
 */
public class SmokeEndListener implements Animation.AnimationListener {
	private final CloudSendCommandActivity activity;

	public SmokeEndListener(CloudSendCommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs once each time the animation it is attached to completes.
		CloudSendCommandActivity.showCommandFrom(activity);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
