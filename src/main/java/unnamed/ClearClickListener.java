/*
 * Click handler that empties the fragment's search field by setting its text to the empty string.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * Empties the search box.
 */
public class ClearClickListener implements View.OnClickListener {
    final BangGroupFragment fragment;

    public ClearClickListener(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BangGroupFragment.getSearchEdit(fragment).setText("");
    }
}
