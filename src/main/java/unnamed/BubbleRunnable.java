package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.qihoo360.pe.ui.GuideActivity;

/**
 * Shows one bubble of the first guide page and scales it in.
 */
public class BubbleRunnable implements Runnable {
    final GuideActivity activity;
    final int index;

    public BubbleRunnable(GuideActivity activity, Integer index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        ImageView bubble = GuideActivity.getRemoteImages(this.activity)[this.index];
        Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.guide_anim_scale_slow);
        // Kept in the activity's array so that cancelBubbles can stop it.
        GuideActivity.getBubbleInAnims(this.activity)[this.index] = anim;
        bubble.setAlpha(255);
        bubble.startAnimation(anim);
    }
}
