/*
 * Runs the tone picker against a content provider, registered under the media authority, that
 * serves four audio rows from an in-memory SQLite table. Two rows are on the internal volume and
 * two on the external. Before each test the card is mounted and song 31 is given playback info.
 * The tests cover a song picked and saved, Save with nothing picked, a reused row keeping no
 * check, and the list shrinking when the card is taken out.
 */
package com.qihoo360.pe.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The tone picker: the SD card's songs and the phone's tones per tab; Save sets the tab's tone. */
@RunWith(RobolectricTestRunner.class)
public class TonePickerTest {

    /** The phone's media library as its provider answers it: SQL over one audio table, by volume. */
    public static class MediaLibrary extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens a database held in memory, so each provider instance starts from
            // the same four rows.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table audio (_id integer primary key, volume text, title text, title_key text,"
                    + " is_ringtone int, is_notification int, is_alarm int)");
            // Rows 1 and 2 are internal (1 an alarm; 2 a ringtone and notification). Rows 30 and
            // 31 are external songs with no tone flags.
            db.execSQL("insert into audio values (1, 'internal', '晨光', 'a', 0, 0, 1), (2, 'internal', '叮咚', 'b', 1, 1, 0),"
                    + " (30, 'external', '海边的歌', 'c', 0, 0, 0), (31, 'external', '山谷回声', 'd', 0, 0, 0)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("audio", projection, "volume = '" + uri.getPathSegments().get(0) + "'"
                    + (selection == null ? "" : " and " + selection), args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phoneWithSongs() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaLibrary.class, "media");
        Uri song = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "31");
        // Registers a 3000 ms duration for song 31's data source, since the shadow player does not
        // accept a source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), song),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void songPickedOnTheRingtoneTabBecomesTheRingtone() {
        TonePickerActivity picker = Robolectric.setupActivity(TonePickerActivity.class);
        picker.findViewById(R.id.tv_ring_call).performClick();
        // Three rows are expected: the two external songs plus row 2, the only internal row with
        // is_ringtone set. Row 1 is an alarm only.
        ListView list = TonePickerActivity.getRingtoneList(picker);
        // The songs first, then the phone's ringtones.
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 is song 31 ahead of song 30, so the songs are not listed in id order.
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("山谷回声", first.getText().toString());

        // Picks row 0, which is song 31. Save then stores its external uri under the system
        // 'ringtone' key.
        list.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_setting_save).performClick();
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/31",
                Settings.System.getString(picker.getContentResolver(), "ringtone"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void saveWithNothingPickedOnlyCloses() {
        // Seeds an older alarm tone so that the test can show that Save without a pick leaves it
        // in place.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "alarm_alert", "old");
        TonePickerActivity picker = Robolectric.setupActivity(TonePickerActivity.class);
        picker.findViewById(R.id.btn_setting_save).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("old", Settings.System.getString(picker.getContentResolver(), "alarm_alert"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pickedRowsCheckDoesNotMoveToAnotherRow() {
        TonePickerActivity picker = Robolectric.setupActivity(TonePickerActivity.class);
        picker.findViewById(R.id.tv_ring_call).performClick();
        ListView list = TonePickerActivity.getRingtoneList(picker);
        list.performItemClick(null, 0, 0);
        // A null convertView inflates a fresh row. Passing that row back below for position 1
        // checks that the adapter clears the check when it reuses a view.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((CheckedTextView) row.findViewById(android.R.id.text1)).isChecked());
        // The list reuses the row for the next song.
        CheckedTextView next = (CheckedTextView) list.getAdapter().getView(1, row, list).findViewById(android.R.id.text1);
        assertEquals("海边的歌", next.getText().toString());
        assertFalse(next.isChecked());
    }

    @Test
    public void cardTakenOutLeavesThePhonesTones() {
        TonePickerActivity picker = Robolectric.setupActivity(TonePickerActivity.class);
        picker.findViewById(R.id.tv_ring_call).performClick();
        ListView list = TonePickerActivity.getRingtoneList(picker);
        assertEquals(3, list.getAdapter().getCount());
        // The storage state is changed before the broadcast, so a reload triggered by it sees the
        // card gone. Idling the main looper then delivers the broadcast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        picker.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        ShadowLooper.idleMainLooper();
        // Only row 2, the internal ringtone, remains.
        assertEquals(1, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("叮咚", first.getText().toString());
    }
}
