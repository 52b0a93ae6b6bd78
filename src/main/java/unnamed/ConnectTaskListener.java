/*
 * Handles events from a live push connection. An error triggers a retry only while the owner is
 * enabled, and a message batch is rebroadcast under the owner's current id.
 */
package unnamed;

import java.util.List;

class ConnectTaskListener implements PushListener {
    final ConnectTask connectTask;

    ConnectTaskListener(ConnectTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void onError(Throwable e) {
        if(connectTask.owner.isEnabled()){
            connectTask.owner.scheduleRetry();
        }

    }

    @Override
    public void onMessages(String messageid, List<PushMessage> messages) {
        connectTask.owner.sendPushBroadcast(connectTask.owner.id, messages);
    }
}
