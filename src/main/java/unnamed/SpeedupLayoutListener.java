package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;

import com.qihoo360.pe.ui.CloudDeepSpeedupActivity;

/**
 * Puts the group indicator at the right edge; the list's width is known only after layout.
 */
public class SpeedupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final CloudDeepSpeedupActivity activity;

	public SpeedupLayoutListener(CloudDeepSpeedupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		ExpandableListView list = CloudDeepSpeedupActivity.getAutorunList(activity);
		int width = list.getWidth();
		list.setIndicatorBounds(width - ScreenUtil.dpToPx(activity, 40), width - ScreenUtil.dpToPx(activity, 10));
	}
}
