/*
 * Keeps the activity's mScrolling flag true from the start of a page change until it finishes or a
 * page is selected. The tab animation starts only once the change has finished.
 */
package unnamed;

import com.qihoo360.accounts.core.a.AddAccountActivity;

/**
 * Moves the tab highlight of the built-in account screen's register pager to the page shown.
 */
public class ScreenChangeListenerImpl implements OnScreenChangeListener {
    final AddAccountActivity activity;

    public ScreenChangeListenerImpl(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenChanging(int oldScreen, int newScreen, boolean animation) {
        activity.mScrolling = true;
    }

    @Override
    public void onScreenChanged(int oldScreen, int newScreen, boolean animation) {
        activity.mScrolling = false;
        // scrollAnimation receives both indices, for example 0 and 1 when moving from the first
        // register page to the second.
        activity.scrollAnimation(oldScreen, newScreen);
    }

    @Override
    public void onScreenSelected(int screen, boolean animation) {
        // Selecting a page also clears the flag, so it does not stay true when no changed event
        // follows.
        activity.mScrolling = false;
    }

    @Override
    public void onScrollChanged(int oldScreen, int newScreen, int direction) {
    }
}
