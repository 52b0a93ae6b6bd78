/*
 * Click handler that closes the feedback activity when its view is tapped.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.FeedBackActivity;

public class FeedBackCloseListener implements View.OnClickListener {
	final FeedBackActivity activity;

	public FeedBackCloseListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
