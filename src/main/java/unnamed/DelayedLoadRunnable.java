package unnamed;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * Runs after the host was asked for a location: takes whatever position is stored now and loads
 * the deals page with it.
 */
public class DelayedLoadRunnable implements Runnable {
    final BangGroupFragment fragment;

    public DelayedLoadRunnable(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BangGroupFragment.setLatitude(fragment, SharedStores.pushCounter.getLatitude());
        BangGroupFragment.setLongitude(fragment, SharedStores.pushCounter.getLongitude());
        BangGroupFragment.reloadUrl(fragment);
    }
}
