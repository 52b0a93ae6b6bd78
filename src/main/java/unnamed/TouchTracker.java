package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Follows the events of one touch on a PagedScrollView and, when the finger is lifted, reports
 * the fling to the callback.
 */
public class TouchTracker {
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final ScrollCallback callback;
    private VelocityTracker velocityTracker;

    public TouchTracker(ViewConfiguration configuration, ScrollCallback callback) {
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.callback = callback;
    }

    public void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int velocityX = (int) velocityTracker.getXVelocity();
            // A finger moving right (positive velocity) flings towards the previous page.
            int direction = velocityX > minFlingVelocity ? 1 : velocityX < -minFlingVelocity ? 2 : 0;
            callback.onScrollPosition(direction, velocityX, (int) (ev.getEventTime() - ev.getDownTime()));
        }
    }

    public void release() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
