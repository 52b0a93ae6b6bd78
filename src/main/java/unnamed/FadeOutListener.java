/*
 * Animation listener for the slide-guide hand. Only the end callback acts, so the activity stays
 * open through start and repeats and closes when the animation finishes.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.pe.ui.SlideGuideActivity;

/**
 * Closes the hand-swipe hint once the hand has slid down.
 */
public class FadeOutListener implements Animation.AnimationListener {
    final SlideGuideActivity activity;

    public FadeOutListener(SlideGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
