/*
 * When the bound view is clicked, the given activity runs the speedup of whatever items it has
 * selected.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.CloudDeepSpeedupActivity;

public class SpeedupClickListener implements View.OnClickListener {
	private final CloudDeepSpeedupActivity activity;

	public SpeedupClickListener(CloudDeepSpeedupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CloudDeepSpeedupActivity.runSpeedupSelected(activity);
	}
}
