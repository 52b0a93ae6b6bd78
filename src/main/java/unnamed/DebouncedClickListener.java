/*
 * Forwards a click to onDebouncedClick only when more than 600 ms of uptime have passed since the
 * previous click. Every click, forwarded or not, restarts the 600 ms window.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * click listener for prevent user double click.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    final public void onClick(View v) {
        long thisClick = SystemClock.uptimeMillis();
        long delta = thisClick - lastClickTime;
        // The time is recorded before the check, so a quick series of taps keeps suppressing until
        // a 600 ms pause occurs. The first click compares against 0, which is uptime since boot,
        // so it normally passes.
        lastClickTime = thisClick;

        if (delta > 600) {
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
