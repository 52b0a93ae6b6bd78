/*
 * Click listener for the search button: the box's current text goes into SearchHistory first, then
 * performSearch runs.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * Searches the words in the search box and remembers them.
 */
public class SearchClickListener implements View.OnClickListener {
    final BangGroupFragment fragment;

    public SearchClickListener(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // SearchHistory.add skips empty text and moves a repeated word to the front, so searching
        // "wifi" twice keeps a single entry.
        BangGroupFragment.getSearchHistory(fragment).add(BangGroupFragment.getSearchEdit(fragment).getText().toString());
        BangGroupFragment.performSearch(fragment);
    }
}
