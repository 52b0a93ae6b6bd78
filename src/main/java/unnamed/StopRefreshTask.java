/*
 * Clears the refreshing indicator, then fetches all sessions from the server with start time 0.
 */
package unnamed;

class StopRefreshTask implements Runnable {
    final AskSessionFragment fragment;

    StopRefreshTask(AskSessionFragment f) {
        fragment = f;
    }

    public void run() {
        fragment.listView.setRefreshing(false);
        fragment.fetchSessions(0);
    }
}
