/*
 * On click, opens a conversation from the question-detail screen, passing the user info as the
 * "ask_user_info" extra and counting statistic "0320".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.pe.entity.AskUserInfo;
import com.qihoo360.pe.ui.AskConversationActivity;
import com.qihoo360.pe.ui.AskReplyWenDaActivity;

public class AskReplyWenDaConversationClickListener extends DebouncedClickListener {

	final AskReplyWenDaActivity activity;
	final AskUserInfo userInfo;

	public AskReplyWenDaConversationClickListener(AskReplyWenDaActivity activity, AskUserInfo userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void onDebouncedClick(View v) {
		// Mutates the shared userInfo before each launch: marks the question as not the user's own
		// and copies the asker's id, name and icon from the activity's question, so the extra also
		// carries the asker's details.
		userInfo.setIsMyQuestion(false);
		userInfo.setAskerId(AskReplyWenDaActivity.getQuestion(activity).getUserId());
		userInfo.setAskerName(AskReplyWenDaActivity.getQuestion(activity).getUserName());
		userInfo.setAskerIcon(AskReplyWenDaActivity.getQuestion(activity).getUserIcon());

		Intent conversationIntent = new Intent(AskReplyWenDaActivity.getContext(activity),
				AskConversationActivity.class);
		conversationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ask_user_info", userInfo);
		conversationIntent.putExtras(bundle);
		AskReplyWenDaActivity.getContext(activity).startActivity(conversationIntent);
		LogStatistics.incrementCount("0320", AskReplyWenDaActivity.getContext(activity));
	}

}
