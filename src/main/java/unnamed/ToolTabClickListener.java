/*
 * Click handler bound to one tab index that moves the tools activity's view pager to that page
 * when tapped.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.CommonToolsActivity;

public class ToolTabClickListener implements View.OnClickListener {
	final CommonToolsActivity activity;
	int index = 0;

	public ToolTabClickListener(CommonToolsActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		CommonToolsActivity.getViewPager(this.activity).setCurrentItem(
				this.index);
	}

}
