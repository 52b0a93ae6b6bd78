package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.QuestionFragment;

/**
 * A tap on the no-network view loads the questions again.
 */
public class EmptyClickListener implements View.OnClickListener {
    final QuestionFragment fragment;

    public EmptyClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMore(QuestionFragment.getBandId(fragment), QuestionFragment.getFilterId(fragment), 0);
    }
}
