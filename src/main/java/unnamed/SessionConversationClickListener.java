/*
 * Opens AskConversationActivity for the AskUserInfo kept in the clicked row's tag, passing it
 * serialized under ask_user_info. FLAG_ACTIVITY_NEW_TASK lets the start work even when the
 * adapter's context is not an Activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.pe.entity.AskUserInfo;
import com.qihoo360.pe.ui.AskConversationActivity;

class SessionConversationClickListener extends ViewClickListener {
    final MyReplyAdapter adapter;

    SessionConversationClickListener(MyReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewClick(View view) {
        AskUserInfo user = (AskUserInfo) view.getTag();
        Intent intent = new Intent(adapter.mContext, AskConversationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ask_user_info", user);
        intent.putExtras(bundle);
        adapter.mContext.startActivity(intent);
    }
}
