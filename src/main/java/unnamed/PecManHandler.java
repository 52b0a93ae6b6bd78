package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.CloudPecManCleanActivity;

/**
 * Each step moves the pac-man one icon spacing to the right and eats (hides) the next icon; after
 * the fifth the timers stop and the command area shows. Steps still queued after that are ignored.
 */
public class PecManHandler extends Handler {
	private static final int[] ICON_IDS = { R.id.iv_icon_1, R.id.iv_icon_2, R.id.iv_icon_3, R.id.iv_icon_4,
			R.id.iv_icon_5 };
	private final CloudPecManCleanActivity activity;
	private int eaten = 0;

	public PecManHandler(CloudPecManCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (eaten == ICON_IDS.length) {
			return;
		}
		View pecman = activity.findViewById(R.id.iv_pecman);
		// The chewing frames come from the view's background, when the layout gives it one.
		if (eaten == 0 && pecman.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) pecman.getBackground()).start();
		}
		activity.findViewById(ICON_IDS[eaten]).setVisibility(View.INVISIBLE);
		eaten++;
		pecman.setTranslationX(eaten * CloudPecManCleanActivity.getIconSpacing(activity));
		if (eaten == ICON_IDS.length) {
			CloudPecManCleanActivity.finishEating(activity);
		}
	}
}
