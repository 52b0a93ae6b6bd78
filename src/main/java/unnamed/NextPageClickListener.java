/*
 * Click listener that moves the fragment's tag adapter to its next page.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * Shows the next page of search tags.
 */
public class NextPageClickListener implements View.OnClickListener {
    final BangGroupFragment fragment;

    public NextPageClickListener(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The paging itself, including what happens at the end, is left to the adapter's nextPage.
        BangGroupFragment.getTagAdapter(fragment).nextPage();
    }
}
