/*
 * Each guide indicator gets its own listener with a fixed page index, and a tap moves the
 * activity's view pager to that index.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.GuideActivity;

/**
 * Indicator tap that turns the guide to this listener's page.
 */
public class GuideTabClickListener implements View.OnClickListener {
    final GuideActivity activity;
    private final int index;

    public GuideTabClickListener(GuideActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        GuideActivity.getViewPager(this.activity).setCurrentItem(this.index);
    }
}
