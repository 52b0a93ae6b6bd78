/*
 * Base for a client that logs a user in to a push server and keeps the link alive. start creates a
 * PushConnection and runs ConnectTask, which either schedules a retry or attaches
 * ConnectTaskListener. That listener forwards messages through sendPushBroadcast and retries on
 * errors. Each retry waits 300 seconds and calls start with the stored id. connecting and
 * connection are shared with these helpers, and subclasses decide through isEnabled whether start
 * does anything.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class PushClientBase {

    protected Context mContext;
    String id;

    private static final String TAG = PushClientBase.class.getSimpleName();
    volatile boolean connecting = false;


    PushConnection connection;

    public PushClientBase(Context context) {
        this.mContext = context;
    }
    
    abstract protected boolean isEnabled();
     
    /**
     * 登陆PushServer（已连接或正在连接时不重复登陆）
     *
     * @param userid 登陆的用户Id
     */
    public synchronized void start(String userid) {
        // id is stored even when the client is disabled, so a later retry reuses it.
        id=userid;
    	if(!isEnabled()){
    		return;
    	}
        String idStr = userid + "";
        // A connection starts only with network available, no live connection and no attempt in
        // flight. Otherwise the call returns without scheduling a retry.
        if (NetworkUtil.isNetworkAvailable(mContext) && !isConnected() && !connecting) {
            connecting = true;
            connection = new PushConnection(idStr, 300, 3);
            new ConnectTask(this).execute();
        }
    }

	public void stop() {
		if(isConnected()){
			connection.disconnect();
		}
	}

    final boolean isConnected() {
        return connection != null && connection.isAlive();
    }

    /**
     * 连接失败时，安排重试
     */
    final void scheduleRetry() {
        // Each call makes its own executor, so several failures can queue several delayed starts.
        // start's isConnected and connecting checks filter the extra ones.
        ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor();
        exec.schedule(new ReconnectRunnable(this), 300L, TimeUnit.SECONDS);
        // The scheduled retry still runs; the thread ends after it.
        exec.shutdown();
    }

    /**
     * 发送广播，通知推送了消息
     *
     * @param pushId ： 接收方的ID
     * @param messages ： 推送消息
     */
    final void sendPushBroadcast(String pushId, List<PushMessage> messages) {
        if (messages == null || pushId == null) {
            return;
        }
        // 发送broadcast
        Intent intent = new Intent("action.pushContent");
        // One broadcast per batch, with the message bodies listed under pushContent in the batch's
        // order.
        intent.putExtra("pushId", pushId);// 接收者id
        ArrayList<String> content = new ArrayList<String>();
        for (PushMessage message : messages) {
            content.add(message.getBody());
        }
        intent.putStringArrayListExtra("pushContent", content);
        mContext.sendBroadcast(intent);
    }


}
