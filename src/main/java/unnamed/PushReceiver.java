package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.ui.CloudFragment;

/**
 * A cloud push marks the history unread and refreshes the clean history; clear_cloud_unread (sent
 * when the history is opened) hides the mark.
 */
public class PushReceiver extends BroadcastReceiver {
	private final CloudFragment fragment;

	public PushReceiver(CloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean push = intent.getAction().equals("com.qihoo360.pe.cloud_push");
		CloudFragment.setUnreadVisibleFrom(fragment, push);
		if (push) {
			CloudFragment.updateCleanHistoryFrom(fragment);
		}
	}
}
