/*
 * Click listener for a tab header that switches the main pager to the page index fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.MainActivity;

public class PageClickListener implements View.OnClickListener {
    final MainActivity activity;
    private int index;

    public PageClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = 0;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getViewPager(activity).setCurrentItem(index);
    }
}
