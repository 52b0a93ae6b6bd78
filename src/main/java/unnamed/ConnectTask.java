/*
 * Runs the connection's connect call off the main thread. Back on the main thread it clears the
 * owner's connecting flag, then either schedules a retry or attaches a listener.
 */
package unnamed;

import android.os.AsyncTask;

class ConnectTask extends AsyncTask<Void, Void, Boolean> {
    final PushClientBase owner;

    ConnectTask(PushClientBase owner) {
        this.owner = owner;
    }

    protected Boolean doConnect(Void... args) {
        try {
            owner.connection.connect();

        } catch (Exception e) {
        	return false;
        } 
        return true;
    }

    protected void onConnectFinished(Boolean result) {
        owner.connecting = false;
        // The retry decision comes from isConnected. connecting is already false here, so the
        // retry's later start call is not blocked.
        if (!owner.isConnected()) {
            owner.scheduleRetry();
            return;

        }

        owner.connection.setListener(new ConnectTaskListener(this));
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        return doConnect(args);
    }

    /**
     * 运行在ui主线程
     */
    @Override
    protected void onPostExecute(Boolean result) {
         onConnectFinished(result);
    }
}
