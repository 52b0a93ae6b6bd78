/*
 * Makes the guide hand layout visible when its animation starts and restarts the animation each
 * time it ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.pe.ui.SlideGuideActivity;

public class SlideGuideAnimationListener implements Animation.AnimationListener {
    final SlideGuideActivity activity;

    public SlideGuideAnimationListener(SlideGuideActivity slideGuideActivity) {
        this.activity = slideGuideActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SlideGuideActivity.getMoveHandLayout(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The restart is posted to the layout's message queue rather than started here, so it runs
        // after this end callback has returned.
        SlideGuideActivity.getMoveHandLayout(this.activity).post(new SlideAnimationStarter(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
