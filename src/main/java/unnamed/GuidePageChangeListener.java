/*
 * Pager listener of the guide screen. Only page selection acts and passes the new index to
 * GuideActivity.selectPage; the scroll and state callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.qihoo360.pe.ui.GuideActivity;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        GuideActivity.selectPage(this.activity, position);
    }
}
