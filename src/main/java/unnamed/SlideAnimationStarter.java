/*
 * Restarts the slide animation on the guide activity's hand layout. SlideGuideAnimationListener
 * posts this when a run ends, which makes the animation repeat.
 */
package unnamed;

import com.qihoo360.pe.ui.SlideGuideActivity;

class SlideAnimationStarter implements Runnable {
    final SlideGuideAnimationListener owner;

    SlideAnimationStarter(SlideGuideAnimationListener slideGuideAnimationListener) {
        this.owner = slideGuideAnimationListener;
    }

    @Override
    public void run() {
        SlideGuideActivity.getMoveHandLayout(this.owner.activity).startAnimation(SlideGuideActivity.getSlideAnim(this.owner.activity));
    }
}
