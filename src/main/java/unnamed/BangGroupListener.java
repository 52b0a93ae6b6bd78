package unnamed;

/**
 * Host of BangGroupFragment: asked for a location fix when the fragment has none yet.
 */
public interface BangGroupListener {
    void requestLocation();
}
