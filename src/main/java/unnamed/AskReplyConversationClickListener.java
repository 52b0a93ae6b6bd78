/*
 * On click, opens AskConversationActivity with the given user info as the serializable
 * "ask_user_info" extra and counts the event under statistic "0320".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.pe.entity.AskUserInfo;
import com.qihoo360.pe.ui.AskConversationActivity;
import com.qihoo360.pe.ui.AskReplyActivity;

public class AskReplyConversationClickListener extends DebouncedClickListener {
	
	final AskReplyActivity activity;
	final AskUserInfo userInfo;
	
	public AskReplyConversationClickListener(AskReplyActivity activity, AskUserInfo userInfo){
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void onDebouncedClick(View v) {
		
		Intent conversationIntent = new Intent(AskReplyActivity.getContext(activity),
				AskConversationActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity,
		// and the context here comes from AskReplyActivity.getContext.
		conversationIntent
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ask_user_info",
				userInfo);
		conversationIntent.putExtras(bundle);
		AskReplyActivity.getContext(activity).startActivity(conversationIntent);
		LogStatistics.incrementCount(
				"0320",
				AskReplyActivity.getContext(activity));
	}

}
