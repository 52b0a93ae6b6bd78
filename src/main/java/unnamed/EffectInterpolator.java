package unnamed;

import android.view.animation.Interpolator;

/**
 * The curve of a PagedScrollView page animation. Type 1 turns the page effect on; the distance is
 * the number of screens the move covers, 0 after resetDistance.
 */
public abstract class EffectInterpolator implements Interpolator {
    protected int type;
    protected int distance;

    public void setType(int type) {
        this.type = type;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void resetDistance() {
        distance = 0;
    }
}
