/*
 * Lets the user pick an alarm, ringtone or notification sound from three list pages in a ViewPager
 * with a sliding tab cursor, preview it, and save it. Tab index 0, 1 and 2 select the alarm,
 * ringtone and notification adapters, lists and system settings keys throughout. Static accessors
 * expose private state to the page, tab and media listeners, which move the cursor and switch
 * tabs. A tap plays or stops a preview and records the tapped tone's Uri. Save writes that Uri
 * under the key of the tab shown at that moment, then closes. A media mount receiver is registered
 * in onResume and unregistered in onPause, and onDestroy stops playback and releases all three
 * adapters.
 */
package com.qihoo360.pe.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.pe.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ToneListRefreshReceiver;
import unnamed.TonePageListener;
import unnamed.CursorRow;
import unnamed.RingtoneListAdapter;
import unnamed.TabClickListener;
import unnamed.ViewPagerAdapter;

public class TonePickerActivity extends Activity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = TonePickerActivity.class.getSimpleName();
	/**
	 * Last tapped tone, shared across all three tabs. Save writes it under the current tab's key,
	 * whichever tab it was picked on.
	 */
	private Uri selectedUri;
	private MediaPlayer mediaPlayer;
	private ViewPager viewPager;
	private ImageView cursorView;
	private TextView[] tabViews;
	private List<View> pageViews;
	private View firstPage;
	private View secondPage;
	private View thirdPage;
	private Button saveButton;
	private ImageButton backButton;
	private RingtoneListAdapter alarmAdapter = null;
	private RingtoneListAdapter ringtoneAdapter = null;
	private RingtoneListAdapter notificationAdapter = null;
	/**
	 * Tracks whether the last tap on the selected tone started playback, so a repeat tap on the
	 * same tone toggles.
	 */
	private boolean isPlaying = false;
	private final int tabAlarm = 0;
	private final int tabRingtone = 1;
	private final int tabNotification = 2;
	private final int tabCount = 3;
	/**
	 * Left margin that centres the indicator within one tab, computed in initCursor.
	 */
	private int mOffset = 0;
	private int currentTab = 0;
	private int indicatorWidth = 0;
	private int tabWidth = 0;
	private ListView alarmList = null;
	private ListView ringtoneList = null;
	private ListView notificationList = null;
	/**
	 * Distance the cursor moves per tab, equal to twice the margin plus the indicator width.
	 */
	private int tabStep = 0;

	/**
	 * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
	 * screen is in the foreground.
	 */
	BroadcastReceiver mediaReceiver = new ToneListRefreshReceiver(this);

	// Accessors used by the page, tab and media listeners.
	public static int setCurrentTab(TonePickerActivity activity, int tab) {
		// Returns the tab it stores, so a listener can assign and use the value in one expression.
		activity.currentTab = tab;
		return tab;
	}

	public static ViewPager getViewPager(TonePickerActivity activity) {
		return activity.viewPager;
	}

	public static int getTabStep(TonePickerActivity activity) {
		return activity.tabStep;
	}

	public static void selectTab(TonePickerActivity activity, int tab) {
		activity.highlightTab(tab);
	}

	public static int getCurrentTab(TonePickerActivity activity) {
		return activity.currentTab;
	}

	public static ImageView getCursorView(TonePickerActivity activity) {
		return activity.cursorView;
	}

	public static void stopPlayback(TonePickerActivity activity) {
		activity.stopPlayer();
	}

	public static RingtoneListAdapter getAlarmAdapter(TonePickerActivity activity) {
		return activity.alarmAdapter;
	}

	public static ListView getAlarmList(TonePickerActivity activity) {
		return activity.alarmList;
	}

	public static RingtoneListAdapter getRingtoneAdapter(TonePickerActivity activity) {
		return activity.ringtoneAdapter;
	}

	public static ListView getRingtoneList(TonePickerActivity activity) {
		return activity.ringtoneList;
	}

	public static RingtoneListAdapter getNotificationAdapter(
			TonePickerActivity activity) {
		return activity.notificationAdapter;
	}

	public static ListView getNotificationList(TonePickerActivity activity) {
		return activity.notificationList;
	}

	/**
	 * With no selection it only closes the screen. A tab value outside 0 to 2 writes nothing but
	 * still closes.
	 */
	private void saveTone(Uri uri) {
		if (uri == null) {
			finish();
		} else {
			switch (this.currentTab) {
			case 0:
				Settings.System.putString(getContentResolver(), "alarm_alert",
						uri.toString());
				break;
			case 1:
				Settings.System.putString(getContentResolver(), "ringtone",
						uri.toString());
				break;
			case 2:
				Settings.System.putString(getContentResolver(),
						"notification_sound", uri.toString());
			}
			finish();
		}
	}

	/**
	 * Colours only the tab at index current as selected and every other tab as unselected, so
	 * tabViews must be filled first.
	 */
	private void highlightTab(int current) {
		for (int i = 0; i < this.tabViews.length; i++) {
			if (current == i) {
				this.tabViews[i]
						.setTextColor(getResources()
								.getColor(R.color.ring_tab_selected));
			} else
				this.tabViews[i]
						.setTextColor(getResources()
								.getColor(R.color.ring_tab_unselected));
		}
	}

	/**
	 * Stops any earlier preview first, so at most one player exists. Stream type 2 is
	 * AudioManager.STREAM_RING, so the preview follows the ringer volume. Only IOException is
	 * caught and logged.
	 */
	private void playTone(Uri uri) {
		stopPlayer();
		this.mediaPlayer = new MediaPlayer();
		try {
			this.mediaPlayer.setDataSource(this, uri);
			this.mediaPlayer.setAudioStreamType(2);
			this.mediaPlayer.prepare();
			this.mediaPlayer.start();
		} catch (IOException e) {
			Log.w(TAG, "Unable to play track: "
					+ (uri != null ? uri.toString() : "null"));
		}
	}

	/**
	 * Page order 0, 1, 2 must match the tab indices used by saveTone, currentAdapter and
	 * currentList. The three pages inflate the same layout, so each ListView is found within its
	 * own page.
	 */
	private void initViewPager() {
		this.viewPager = ((ViewPager) findViewById(R.id.ringViewPager));
		this.pageViews = new ArrayList();
		LayoutInflater inflater = getLayoutInflater();
		this.firstPage = inflater.inflate(R.layout.ring_list_left, null);
		this.secondPage = inflater.inflate(R.layout.ring_list_left, null);
		this.thirdPage = inflater.inflate(R.layout.ring_list_left, null);
		this.alarmList = ((ListView) this.firstPage
				.findViewById(R.id.ring_listview));
		this.ringtoneList = ((ListView) this.secondPage
				.findViewById(R.id.ring_listview));
		this.notificationList = ((ListView) this.thirdPage
				.findViewById(R.id.ring_listview));

		this.pageViews.add(this.firstPage);
		this.pageViews.add(this.secondPage);
		this.pageViews.add(this.thirdPage);
		// Pages are fixed at three and are not recreated later.
		this.viewPager.setAdapter(new ViewPagerAdapter(this.pageViews));
		this.viewPager.setCurrentItem(0);
		this.viewPager.setOnPageChangeListener(new TonePageListener(this));

		// The adapters must already exist, because onCreate builds them before calling this
		// method.
		this.alarmList.setAdapter(this.alarmAdapter);
		// Choice mode 1 is ListView.CHOICE_MODE_SINGLE.
		this.alarmList.setChoiceMode(1);
		this.alarmList.setOnItemClickListener(this);
		this.ringtoneList.setAdapter(this.ringtoneAdapter);
		this.ringtoneList.setChoiceMode(1);
		this.ringtoneList.setOnItemClickListener(this);
		this.notificationList.setAdapter(this.notificationAdapter);
		this.notificationList.setChoiceMode(1);
		this.notificationList.setOnItemClickListener(this);

		// Calls into tabViews, so initTabs must run before this method.
		highlightTab(0);
	}

	private void initTabs() {
		this.tabViews = new TextView[3];
		this.tabViews[0] = ((TextView) findViewById(R.id.tv_ring_alarm));
		this.tabViews[1] = ((TextView) findViewById(R.id.tv_ring_call));
		this.tabViews[2] = ((TextView) findViewById(R.id.tv_ring_sms));

		// Each listener receives its tab index, 0 to 2 in array order.
		for (int i = 0; i < this.tabViews.length; i++)
			this.tabViews[i].setOnClickListener(new TabClickListener(this, i));
	}

	private void initCursor() {
		this.cursorView = ((ImageView) findViewById(R.id.ringCursor));

		// Decodes the indicator bitmap only to read its natural width.
		this.indicatorWidth = BitmapFactory
				.decodeResource(getResources(), R.drawable.tool_tab_indicator)
				.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		this.tabWidth = (dm.widthPixels / 3);

		// Shrinks the indicator to one tab width when it is wider, which keeps mOffset from going
		// negative.
		if (this.indicatorWidth > this.tabWidth) {
			this.cursorView.getLayoutParams().width = this.tabWidth;
			this.indicatorWidth = this.tabWidth;
		}

		// Example: 1080 px wide gives tabWidth 360. An indicator of 120 gives offset (360 - 120) /
		// 2 = 120 and tabStep 240 + 120 = 360. With tabWidth 361 the step is still 360, because
		// the integer division drops the odd pixel.
		this.mOffset = ((this.tabWidth - this.indicatorWidth) / 2);

		Matrix matrix = new Matrix();
		matrix.postTranslate(this.mOffset, 0.0F);
		this.cursorView.setImageMatrix(matrix);

		this.tabStep = (this.mOffset * 2 + this.indicatorWidth);
	}

	/**
	 * Safe to call repeatedly. The player is released and cleared, so the next preview creates a
	 * new one.
	 */
	private void stopPlayer() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	/**
	 * Returns null for a tab outside 0 to 2, and onResume checks for that.
	 */
	private RingtoneListAdapter currentAdapter() {
		RingtoneListAdapter adapter = null;
		switch (this.currentTab) {
		case 0:
			adapter = this.alarmAdapter;
			break;
		case 1:
			adapter = this.ringtoneAdapter;
			break;
		case 2:
			adapter = this.notificationAdapter;
		}
		return adapter;
	}

	private ListView currentList() {
		ListView list = null;
		switch (this.currentTab) {
		case 0:
			list = this.alarmList;
			break;
		case 1:
			list = this.ringtoneList;
			break;
		case 2:
			list = this.notificationList;
		}
		return list;
	}

	/**
	 * saveTone calls finish first, but the toast is still shown because finish does not end this
	 * method. It appears only when a tone was selected.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ring_back) {
			finish();
		} else if (v.getId() == R.id.btn_setting_save) {
			saveTone(this.selectedUri);
			if (this.selectedUri != null) {
				Toast.makeText(this,
						getResources().getString(R.string.ring_save_ok), 0)
						.show();
			}
		}
	}

	/**
	 * Adapters are created before initViewPager attaches them. initTabs precedes initViewPager
	 * because highlightTab needs tabViews, and initCursor needs the inflated layout.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tonepicker_bak);
		this.alarmAdapter = new RingtoneListAdapter(this, 4);
		this.ringtoneAdapter = new RingtoneListAdapter(this, 1);
		this.notificationAdapter = new RingtoneListAdapter(this, 2);

		this.backButton = ((ImageButton) findViewById(R.id.btn_ring_back));
		this.backButton.setOnClickListener(this);
		this.saveButton = ((Button) findViewById(R.id.btn_setting_save));
		this.saveButton.setOnClickListener(this);

		this.isPlaying = false;

		initTabs();
		initViewPager();
		initCursor();
	}

	/**
	 * Stops the preview and releases all three adapters whatever tab is shown.
	 */
	protected void onDestroy() {
		super.onDestroy();
		stopPlayer();
		if (this.alarmAdapter != null) {
			this.alarmAdapter.release();
		}
		if (this.ringtoneAdapter != null) {
			this.ringtoneAdapter.release();
		}
		if (this.notificationAdapter != null)
			this.notificationAdapter.release();
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		RingtoneListAdapter adapter = (RingtoneListAdapter) parent.getAdapter();
		CursorRow item = (CursorRow) adapter.getItem(position);
		// A new tone starts playing; tapping the same tone toggles playback.
		if (item.uri != null) {
			// Compares Uri references, so only the same object as the last selection counts as a
			// repeat tap. Trace: tapping A plays it, tapping A again stops it and suppresses the
			// check, and a third tap plays it again.
			if (this.selectedUri != item.uri) {
				this.isPlaying = true;
				adapter.setSuppressChecked(false);
				playTone(item.uri);
			} else if (!this.isPlaying) {
				this.isPlaying = (!this.isPlaying);
				adapter.setSuppressChecked(false);
				playTone(item.uri);
			} else {
				this.isPlaying = (!this.isPlaying);
				adapter.setSuppressChecked(true);
				stopPlayer();
			}
		}
		// Set even when the item has no Uri, which leaves nothing for Save to write.
		this.selectedUri = item.uri;
		adapter.setCheckedId(id);
		((ListView) parent).invalidateViews();
	}

	public void onPause() {
		super.onPause();
		if (this.mediaReceiver != null)
			unregisterReceiver(this.mediaReceiver);
	}

	/**
	 * Only the current tab's adapter is refreshed and its list redrawn. The other tabs keep their
	 * earlier contents.
	 */
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
		intentFilter.addDataScheme("file");
		registerReceiver(this.mediaReceiver, intentFilter);

		RingtoneListAdapter adapter = currentAdapter();
		ListView list = currentList();
		if (adapter != null) {
			adapter.refresh();
		}
		if (list != null)
			list.invalidateViews();
	}
}
