package unnamed;

/**
 * Notified when the guide pager is swiped out past its first or its last page.
 */
public interface OnImageStateListener {
    void onSwipeOutAtStart();

    void onSwipeOutAtEnd();
}
