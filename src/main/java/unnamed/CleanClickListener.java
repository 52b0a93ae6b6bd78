/*
 * Click handler that starts cleaning the software selected in the given deep-clean activity.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.CloudDeepCleanActivity;

public class CleanClickListener implements View.OnClickListener {
	private final CloudDeepCleanActivity activity;

	public CleanClickListener(CloudDeepCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CloudDeepCleanActivity.runCleanSelected(activity);
	}
}
