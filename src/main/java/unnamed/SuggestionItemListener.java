/*
 * Closes the suggestion popup, adds the picked text to the search history and then searches it in
 * the fragment.
 */
package unnamed;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * Searches the suggestion the user picked and remembers it.
 */
public class SuggestionItemListener implements OnSuggestionClickListener {
    final BangGroupFragment fragment;

    public SuggestionItemListener(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuggestionClick(String suggestion) {
        BangGroupFragment.getSuggestionPopup(fragment).dismiss();
        BangGroupFragment.getSearchHistory(fragment).add(suggestion);
        BangGroupFragment.search(fragment, suggestion);
    }
}
