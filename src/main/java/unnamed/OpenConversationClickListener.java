/*
 * Debounced row click that reads the AskUserInfo that AskReplyAdapter set as the clicked view's
 * tag and opens AskConversationActivity with it as the serializable ask_user_info extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.pe.entity.AskUserInfo;
import com.qihoo360.pe.ui.AskConversationActivity;

class OpenConversationClickListener extends
		DebouncedClickListener {
	final AskReplyAdapter adapter;

	OpenConversationClickListener(
			AskReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDebouncedClick(View view) {
		AskUserInfo userInfo = (AskUserInfo) view
				.getTag();

		// 出入对话框
		Intent intent = new Intent(
				adapter.mContext,
				AskConversationActivity.class);
		// NEW_TASK is required when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Bundle bundle = new Bundle();

		bundle.putSerializable("ask_user_info", userInfo);
		intent.putExtras(bundle);
		adapter.mContext.startActivity(intent);
	}
}
