package unnamed;

/**
 * Notified when an image changes and when it is reset.
 */
public interface OnImageStateListener {
    void onImageChanged();

    void onImageReset();
}
