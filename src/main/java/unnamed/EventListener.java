package unnamed;

/**
 * Package events seen by ServiceTracker; event 3 means the package was removed.
 */
public interface EventListener {
    void onEvent(int event, String packageName);
}
