package unnamed;

/**
 * Only types the second parameter of RecycleWebviewBridge's public constructor; callers pass null.
 */
public interface RecycleWebviewCallback {
}
