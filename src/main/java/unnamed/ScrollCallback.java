package unnamed;

/**
 * Told by TouchTracker when a touch on a PagedScrollView ends: direction 1 is a fling towards the
 * previous page, 2 towards the next one, 0 no fling; spaceTime is the length of the touch in ms.
 */
public interface ScrollCallback {
    void onScrollPosition(int direction, int velocityX, int spaceTime);
}
