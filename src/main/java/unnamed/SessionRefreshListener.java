/*
 * Pulling down resets to page 1 and fetches from the server with start time 0. Pulling up
 * increments page, and 800 ms later DelayedLoadTask appends that page from the cache.
 */
package unnamed;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SessionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AskSessionFragment fragment;

    SessionRefreshListener(AskSessionFragment f) {
        fragment = f;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.fetchSessions(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page++;
        new Handler().postDelayed(new DelayedLoadTask(this), 800);
    }
}
