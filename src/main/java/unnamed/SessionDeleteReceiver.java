/*
 * Handles the "action.deleteSession" broadcast for AskMainActivity by passing the ask_session_pos
 * extra to the list fragment's deleteSession; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo360.pe.ui.AskMainActivity;

/**
 * 注册一个广播接收器，监听是否删除了某个会话
 */
public class SessionDeleteReceiver extends BroadcastReceiver
{
    final AskMainActivity activity;

    public SessionDeleteReceiver(AskMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action.deleteSession")) {
            try {
                // A missing extra gives position 0, so the first session is the one passed on.
                int pos = intent.getIntExtra("ask_session_pos", 0);
                // Any exception thrown here is logged.
                activity.listFragment.deleteSession(pos);
            } catch (Exception e) {
                Log.e("SessionDeleteReceiver", "deleteSession failed for position "
                        + intent.getIntExtra("ask_session_pos", 0), e);
            }
        }
    }
}
