package com.qihoo360.pe;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.qihoo360.pe.entity.AskPushInfo;
import com.qihoo360.pe.entity.DailyPushInfo;
import com.qihoo360.pe.entity.UniversalPushInfo;

import java.util.ArrayList;

import unnamed.AccountListener;
import unnamed.AccountManager;
import unnamed.ActivePushClient;
import unnamed.AskPushParser;
import unnamed.CacheClearTask;
import unnamed.CloudTaskParser;
import unnamed.LaunchInfoParser;
import unnamed.NotificationHelper;
import unnamed.PushClientBase;
import unnamed.ServiceEventReceiver;
import unnamed.SharedStores;
import unnamed.UniversalPushParser;

/**
 * Background service started by the main screen. It keeps the signed-in user's push connection,
 * turns ask pushes into the unread count and a notification, shows the universal and daily pushes
 * as notifications, hands the PC task results to the cloud screens (the cloud_push broadcast), and
 * clears the file cache at most every two days. A login or logout moves the connection to the new user.
 */
public class PhoneExpertService extends Service implements AccountListener {
	private NotificationHelper notifier;
	private PushClientBase pushClient;
	private BroadcastReceiver eventReceiver = new ServiceEventReceiver(this);
	// New replies announced since the user last opened the ask screen.
	private int pendingCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		notifier = NotificationHelper.getInstance(this);
		pushClient = new ActivePushClient(this);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("action.pushCount");
		filter.addAction("action.pushContent");
		registerReceiver(eventReceiver, filter);
		AccountManager.getInstance().addListener(this);
		new Thread(new CacheClearTask(this)).start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		connectPush();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(eventReceiver);
		AccountManager.getInstance().removeListener(this);
		pushClient.stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// The push client skips this while it is connected, connecting or offline.
	private void connectPush() {
		pushClient.start(AccountManager.getInstance().getQid());
	}

	@Override
	public void onLoginStateChanged(int state) {
		pushClient.stop();
		connectPush();
	}

	private void showPushes(ArrayList<String> contents) {
		boolean notify = SharedStores.pushCounter.isMsgNotification();
		for (AskPushInfo info : new AskPushParser(contents).parseAll()) {
			pendingCount += info.getCount();
			SharedStores.pushCounter.setUnreadFlag(true);
			SharedStores.pushCounter.setWendaUnreadCount(pendingCount);
			sendBroadcast(new Intent("action.askUnreadFlag"));
			if (notify) {
				notifier.showAskNotification("您有" + pendingCount + "条新回复");
			}
		}
		if (notify) {
			for (UniversalPushInfo info : new UniversalPushParser(contents).parseAll()) {
				notifier.showUniversalPushNotification(info);
			}
			for (DailyPushInfo info : new LaunchInfoParser(contents).parseAll()) {
				notifier.showDailyPushNotification(info);
			}
		}
		ArrayList<String> tasks = new ArrayList<String>(new CloudTaskParser(contents).parseAll());
		if (!tasks.isEmpty()) {
			sendBroadcast(new Intent("com.qihoo360.pe.cloud_push").putStringArrayListExtra("extra_cloud_tasks", tasks));
		}
	}

	public static NotificationHelper getNotifier(PhoneExpertService thiz) {
		return thiz.notifier;
	}

	public static void handlePushes(PhoneExpertService thiz, String pushId, ArrayList<String> contents) {
		thiz.showPushes(contents);
	}

	public static void setPendingCount(PhoneExpertService thiz, int count) {
		thiz.pendingCount = count;
	}

	public static void triggerSync(PhoneExpertService thiz) {
		thiz.connectPush();
	}
}
