/*
 * Pull-to-refresh listener of the question list: both directions call the fragment's loadMore with
 * its current band and filter ids, and they differ only in the start value.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo360.pe.ui.QuestionFragment;

/**
 * A pull-down loads the newest questions, a pull-up the ones after the last question shown.
 */
public class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final QuestionFragment fragment;

    public QuestionRefreshListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A start of 0 asks for the list from its beginning.
        fragment.loadMore(QuestionFragment.getBandId(fragment), QuestionFragment.getFilterId(fragment), 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The adapter's last question id is the start, so the next page follows what is already
        // shown.
        fragment.loadMore(QuestionFragment.getBandId(fragment), QuestionFragment.getFilterId(fragment),
                QuestionFragment.getQuestionAdapter(fragment).getLastQuestionId());
    }
}
