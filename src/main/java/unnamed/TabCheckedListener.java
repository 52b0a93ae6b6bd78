/*
 * Switches the main activity between its list and map fragments according to which of its two tab
 * buttons became checked; any other checked id is ignored.
 */
package unnamed;

import android.widget.RadioGroup;

import com.qihoo360.pe.ui.BangMainActivity;

public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final BangMainActivity activity;

	public TabCheckedListener(BangMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The button ids are read from the activity at each change rather than stored.
		if (checkedId == BangMainActivity.getTabOneButton(this.activity).getId()) {
			BangMainActivity.showListFragment(this.activity);
		} else if (checkedId == BangMainActivity.getTabTwoButton(this.activity).getId()) {
			BangMainActivity.showMapFragment(this.activity);
		}
	}

}
