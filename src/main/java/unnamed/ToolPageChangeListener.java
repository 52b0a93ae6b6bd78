/*
 * Keeps the tab row of a CommonToolsActivity in step with its view pager by selecting the tab
 * whose index matches the selected page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.qihoo360.pe.ui.CommonToolsActivity;

/**
 * Highlights the tab of the tool page swiped to.
 */
public class ToolPageChangeListener implements ViewPager.OnPageChangeListener {
	final CommonToolsActivity activity;

	public ToolPageChangeListener(CommonToolsActivity activity) {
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
		// Assumes page indices and tab indices match one to one.
		CommonToolsActivity.selectTab(this.activity, position);
	}
}
