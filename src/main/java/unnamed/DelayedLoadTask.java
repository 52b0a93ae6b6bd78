/*
 * After the pull-up delay, appends the fragment's current page from its cached sessions.
 */
package unnamed;

class DelayedLoadTask implements Runnable {
    final SessionRefreshListener listener;

    DelayedLoadTask(SessionRefreshListener l) {
        listener = l;
    }

    public void run() {
        listener.fragment.loadPage(listener.fragment.page);
    }
}
