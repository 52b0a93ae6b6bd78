/*
 * Routes broadcasts to the service. A connectivity change triggers a sync, and a push count action
 * clears the pending count, the unread state and the ask notification. A push content action
 * passes the push id and texts to handlePushes. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.pe.PhoneExpertService;

import java.util.ArrayList;

public class ServiceEventReceiver extends BroadcastReceiver {
	
	final PhoneExpertService service;

	public ServiceEventReceiver(PhoneExpertService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
			PhoneExpertService.triggerSync(service);
		} else if (action.equals("action.pushCount")) {
            // Resets the count in the service and in the shared counter, then removes the
            // notification.
            PhoneExpertService.setPendingCount(service, 0);
            SharedStores.pushCounter.setUnreadFlag(false);
            SharedStores.pushCounter.setWendaUnreadCount(0);
            PhoneExpertService.getNotifier(service).cancelNotification(NotificationHelper.ID_ASK);
		} else if (action.equals("action.pushContent")) {
            // A missing extras bundle or an extra of the wrong type throws here, and the empty
            // catch drops the broadcast.
            try {
                Bundle bundle = intent.getExtras();
                ArrayList<String> pushContents = bundle.getStringArrayList("pushContent");
                String pushId = intent.getStringExtra("pushId");
                // Both extras must be present, or the broadcast is dropped.
                if (pushContents != null && pushId != null) {
                	PhoneExpertService.handlePushes(service, pushId, pushContents);
                }
            } catch (Exception e) {
            	
            }
		}
	}
}
