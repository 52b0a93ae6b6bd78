package unnamed;

import com.qihoo360.pe.ui.GuideActivity;

/**
 * Starts the first page's bubble animations once the guide has been shown.
 */
public class GuideStartRunnable implements Runnable {
    final GuideActivity activity;

    public GuideStartRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideActivity.startBubbleAnims(this.activity);
    }
}
