/*
 * On each broadcast it receives, refreshes every alarm, ringtone and notification adapter that
 * exists and redraws its list. Each list then re-reads the media store and its system tones.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.settings.TonePickerActivity;

/** 
* @Description: 广播接收器 收到广播后刷新各铃声列表
*/ 
public class ToneListRefreshReceiver extends BroadcastReceiver {

	final TonePickerActivity picker;

	public ToneListRefreshReceiver(TonePickerActivity activity) {
		picker = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TonePickerActivity.getAlarmAdapter(picker) != null) {
			// refresh runs before invalidateViews so the redraw sees the new boundary and rows.
			TonePickerActivity.getAlarmAdapter(picker).refresh();
			TonePickerActivity.getAlarmList(picker).invalidateViews();
		}
		if (TonePickerActivity.getRingtoneAdapter(picker) != null) {
			TonePickerActivity.getRingtoneAdapter(picker).refresh();
			TonePickerActivity.getRingtoneList(picker).invalidateViews();
		}
		if (TonePickerActivity.getNotificationAdapter(picker) != null) {
			TonePickerActivity.getNotificationAdapter(picker).refresh();
			TonePickerActivity.getNotificationList(picker).invalidateViews();
		}
	}
}
