/*
 * Click handler that submits the feedback activity's form and then hides the soft keyboard tied to
 * the tapped view.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.FeedBackActivity;

public class FeedBackSubmitListener implements View.OnClickListener {
	final FeedBackActivity activity;

	public FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FeedBackActivity.submit(activity);
		// 隐藏输入法
		UiUtils.hideKeyboard(activity.getApplicationContext(), v);
	}

}
