/*
 * Connects MyReplyFragment's list gestures to its loader: pulling down calls requestReplies, and
 * pulling up does nothing.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final MyReplyFragment owner;

    RefreshListener(MyReplyFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.requestReplies();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // do nothing
    }
}
