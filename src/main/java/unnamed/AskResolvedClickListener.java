/*
 * Click handler for AskConversationActivity that only shows a toast saying the question is already
 * resolved and changes no state.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.AskConversationActivity;

public class AskResolvedClickListener implements View.OnClickListener {

	final AskConversationActivity activity;
	
	
	public AskResolvedClickListener(AskConversationActivity askConversationActivity) {
		activity = askConversationActivity;
	}

	@Override
	public void onClick(View v) {
		UiUtils.showToast(AskConversationActivity.getContext(activity), "该问题已解决");
	}
}
