/*
 * Posts the app's status-bar notifications for ask results, daily pushes and general pushes. Each
 * kind uses its own fixed id, so a new notification replaces only the last one of its kind. A
 * lazily created singleton holds the first context passed in and the notification manager obtained
 * from it. Every show method builds a base notification, an activity intent with extras and a
 * PendingIntent, then posts it. cancelNotification removes a notification by id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.entity.DailyPushInfo;
import com.qihoo360.pe.entity.UniversalPushInfo;
import com.qihoo360.pe.ui.AskMainActivity;
import com.qihoo360.pe.ui.MainActivity;
import com.qihoo360.pe.ui.RemoteAppointActivity;
import com.qihoo360.pe.ui.WebSearchMoreActivity;

public class NotificationHelper {

	public static int ID_ASK = 1;
	public static int ID_RESERVED = 2;
	public static int ID_DAILY_PUSH = 3;
	public static int ID_UNIVERSAL_PUSH = 4;
	
	/**
	 * Set once, on the first getInstance call; contexts passed later are ignored.
	 */
	private static Context mContext;
	
	/**
	 * Stays null until getInstance has run, which is why cancelNotification checks it.
	 */
	private static NotificationManager notificationManager;
	private static NotificationHelper instance;

	public static NotificationHelper getInstance(Context c) {
		if (instance == null) {
			instance = new NotificationHelper();
			mContext = c;
			notificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	private Notification createBaseNotification() {
		Notification notification = new Notification();
		notification.icon = R.drawable.pe_icon_24;
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		return notification;
	}

	public void showAskNotification(String result) {
		Notification notification = createBaseNotification();
		notification.tickerText = result;
		Intent intent = new Intent(mContext, AskMainActivity.class);
		intent.putExtra("ask_checked_rb", 0);
		intent.putExtra("ask_push_service", true);
		intent.putExtra("start_ask_activity_from",
				"from_notification");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_CANCEL_CURRENT drops an earlier matching PendingIntent so the new extras take
		// effect. Request code 0 is shared by all the show methods.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(mContext,
				"手机专家", result,
				pendingIntent);
		notificationManager.notify(ID_ASK, notification);
	}
	
	public void showDailyPushNotification(DailyPushInfo info) {
		Notification notification = createBaseNotification();
		notification.tickerText = info.getContent();
		
		Intent intent = new Intent(mContext, WebSearchMoreActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("moreUrl", info.getUrl());
		intent.putExtra("start_ask_activity_from",
				"from_notification");
		intent.putExtra("dailyPushId", info.getId());
		intent.putExtra("dailyPushHead", info.getHead());
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(mContext, info.getTitle(), info.getContent(), pendingIntent);
		notificationManager.notify(ID_DAILY_PUSH, notification);
	}
	

	public void showUniversalPushNotification(UniversalPushInfo info) {
		// Remote-appointment pushes are dropped while the user is logged out, before any
		// notification is built.
		if (isRemoteAppointType(info.getType()) && !AccountManager.getInstance().isLoggedIn()) {
			return;
		}
		Notification notification = createBaseNotification();
		notification.tickerText = info.getContent();
		
		Intent intent = buildPushIntent(info);
		if (intent == null) {
			return;
		}
		
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(mContext, info.getTitle(), info.getContent(), pendingIntent);
		notificationManager.notify(ID_UNIVERSAL_PUSH, notification);
	}

	public void cancelNotification(int id) {
		if (notificationManager != null) {
			notificationManager.cancel(id);
		}
	}
	
	private Intent buildPushIntent(UniversalPushInfo pushInfo) {
		Intent intent = new Intent();
		// The flags let the activity start from the notification outside any task and clear
		// activities above an existing instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 1001: 远程预约类型的推送
		if (pushInfo.getType() == 1001) {
			intent.setClass(mContext, RemoteAppointActivity.class);
			intent.putExtra("start_ask_activity_from", "from_notification");
		} else {
			intent.setClass(mContext, MainActivity.class);
			// Other push types open the main screen on the tab given by the push index, the same
			// pe_tab_index extra that AppNavigator.openMainTab sets.
			intent.putExtra("pe_tab_index", pushInfo.getIndex());
		}
		return intent;
	}
	
	private boolean isRemoteAppointType(int type) {
		return (type == 1001);
	}

}
