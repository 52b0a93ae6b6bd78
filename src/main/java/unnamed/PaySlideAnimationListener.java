/*
 * Only the start callback acts; the end and repeat callbacks are empty, so nothing hides the
 * second pay image again once the animation has begun, and a repeat does not show it anew.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.pe.ui.GuideActivity;

/**
 * Shows the pay page's picture 2 as its animation starts.
 */
public class PaySlideAnimationListener implements Animation.AnimationListener {
    final GuideActivity activity;

    public PaySlideAnimationListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        GuideActivity.getPayImage2(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
