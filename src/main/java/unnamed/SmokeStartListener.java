/*
 * Chains two animations: when the animation this listener is attached to ends, the activity's
 * R.id.smoke view starts the hiddenAnimation given at construction.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.CloudSendCommandActivity;

/**
 * Once the smoke has faded in, it fades out again.
 */
public class SmokeStartListener implements Animation.AnimationListener {
	private final CloudSendCommandActivity activity;
	private final AlphaAnimation hiddenAnimation;

	public SmokeStartListener(CloudSendCommandActivity activity, AlphaAnimation hiddenAnimation) {
		this.activity = activity;
		this.hiddenAnimation = hiddenAnimation;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The smoke view is looked up on each end event, so it must be in the activity's current
		// layout or this throws.
		activity.findViewById(R.id.smoke).startAnimation(hiddenAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
