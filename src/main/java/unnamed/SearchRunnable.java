package unnamed;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * Starts the suggestion search once typing has paused.
 */
public class SearchRunnable implements Runnable {
    final BangGroupFragment fragment;

    public SearchRunnable(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startSearch();
    }
}
