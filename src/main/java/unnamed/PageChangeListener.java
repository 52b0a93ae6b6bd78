/*
 * On a page change in the main pager, slides the tab cursor from the old tab to the new one,
 * stores the new index and tab highlight in the activity, counts the visit for statistics, and for
 * pages 2 and 3 runs page-specific setup.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.qihoo360.pe.ui.MainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    int pageWidth;
    int maxOffset;
    final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        // One tab step is the cursor width plus its offset on both sides; offset 20 and width 80
        // give 120 px per step.
        pageWidth = MainActivity.getCursorOffset(activity) * 2 + MainActivity.getCursorWidth(activity);
        maxOffset = pageWidth * 2;
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The start is read from the old index, so the animation must be built before
        // setCurrentIndex overwrites it; going from tab 1 to 3 with a 120 px step slides from 120
        // to 360.
        Animation animation = new TranslateAnimation(pageWidth * activity.getCurrentIndex(), pageWidth * position, 0, 0);
        MainActivity.setCurrentIndex(activity, position);
        // Fill-after keeps the cursor at its end position after the 300 ms slide instead of
        // snapping back.
        animation.setFillAfter(true);
        animation.setDuration(300);
        MainActivity.getCursorView(activity).startAnimation(animation);
        MainActivity.updateSelectedTab(activity, activity.getCurrentIndex());
        switch (position) {
            case 0:
                LogStatistics.incrementCount("0106", MainActivity.getContext(activity));
                break;
            case 1:
                LogStatistics.incrementCount("0107", MainActivity.getContext(activity));
                break;
            case 2:
                LogStatistics.incrementCount("0108", MainActivity.getContext(activity));
                MainActivity.onHomePageSelected(activity);
                break;
            case 3:
                LogStatistics.incrementCount("0120", MainActivity.getContext(activity));
                MainActivity.onToolsPageSelected(activity);
                break;
            default:
                break;
        }
    }
}
