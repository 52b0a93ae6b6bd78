package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.ui.ImagePagerActivity;

/**
 * "action.imageDrag" comes while a zoomed image is dragged; the pager then leaves the gesture to
 * the image instead of turning the page. The pager clears this at the next touch.
 */
public class ImageDragReceiver extends BroadcastReceiver {
	final ImagePagerActivity activity;

	public ImageDragReceiver(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.pager.requestDisallowInterceptTouchEvent(true);
	}
}
