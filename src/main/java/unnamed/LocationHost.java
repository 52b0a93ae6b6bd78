package unnamed;

import android.location.LocationListener;

/**
 * A screen that takes the network location fixes it asks for.
 */
public interface LocationHost extends LocationListener {
}
