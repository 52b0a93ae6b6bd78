/*
 * Reacts to the "action_ask_del_photo" broadcast by clearing AskNewActivity's has-photo flag and
 * restoring the add-photo image in its photo view; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.ui.AskNewActivity;

public class DeletePhotoReceiver extends BroadcastReceiver
{
    final AskNewActivity activity;

    public DeletePhotoReceiver(AskNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action_ask_del_photo")) {
            AskNewActivity.setHasPhoto(activity, false);
            AskNewActivity.getPhotoView(activity).setImageResource(R.drawable.question_add_photo_button);
        }
    }
}
