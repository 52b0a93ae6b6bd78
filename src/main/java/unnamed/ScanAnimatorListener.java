/*
 * Listens to the scan animation; start, end and cancel are empty, so only a repeat changes the
 * scan view.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.qihoo360.pe.ui.ScanActivity;
import com.qihoo360.pe.view.ScanView;

/**
 * Each new sweep of the scan progress swaps the scanned and unscanned images.
 */
public class ScanAnimatorListener implements Animator.AnimatorListener {
	final ScanActivity activity;

	public ScanAnimatorListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		ScanView scanView = ScanActivity.getScanView(activity);
		// The current flag is toggled rather than set, so the two images alternate and every
		// second repeat brings the view back to its earlier state.
		scanView.setReverse(!scanView.isReverse());
	}
}
