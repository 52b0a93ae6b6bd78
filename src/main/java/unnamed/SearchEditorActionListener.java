/*
 * Handles editor actions on the search box and reads the text from the TextView it is given.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * The keyboard's search key searches the words in the search box and remembers them.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BangGroupFragment fragment;

    public SearchEditorActionListener(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for any other action leaves that action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        BangGroupFragment.getSearchHistory(fragment).add(v.getText().toString());
        BangGroupFragment.performSearch(fragment);
        // Returning true marks the search action as consumed.
        return true;
    }
}
