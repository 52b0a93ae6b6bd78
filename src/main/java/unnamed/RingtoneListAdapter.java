/*
 * List adapter that shows media-store audio followed by the system tones of one RingtoneManager
 * type, with one row drawn as checked. Positions below boundary go to the media list. Later
 * positions go to the ringtone list, which itself subtracts boundary. refresh re-queries the media
 * store when external storage is mounted and recomputes boundary. release closes both cursors.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public class RingtoneListAdapter extends BaseAdapter {

	Context mContext;
	private ContentResolver mContentResolver;
	private LayoutInflater mInflater;

	public RingtoneListAdapter(Context ctx, int type) {
		mContext = ctx;
		mContentResolver = mContext.getContentResolver();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built before refresh so refresh can re-init it. If construction fails it stays null, and
		// the adapter then shows media only.
		ringtoneList = createRingtoneList(type);
		refresh();

		// noneIndex and firstIndex are static and shared by every adapter. -1 makes firstIndex 0,
		// so no rows come before the media list.
		noneIndex = -1;
		firstIndex = noneIndex + 1;
		// Same boundary calculation as in refresh: with 12 songs boundary is 12, so position 12 is
		// the first system tone.
		if (mediaList != null) {
			boundary = firstIndex + mediaList.getCount();
		} else {
			boundary = firstIndex;
		}
	}

	public void release() {
		if (ringtoneList != null) {
			ringtoneList.closeCursor();
			ringtoneList = null;
		}
		if (mediaList != null) {
			mediaList.closeCursor();
			mediaList = null;
		}
	}

	/** Sets the position shown as checked. */
	public void setCheckedId(long id) {
		// getView compares this with getItemId, which returns the row position; the default -1
		// matches no row.
		checkedId = id;
	}

	private long checkedId = -1;

	/**
	 * Suppress checkbox display
	 */
	public void setSuppressChecked(boolean isSuppressChecked) {
		// When true, getView draws every row unchecked whatever checkedId holds.
		suppressChecked = isSuppressChecked;
	}

	private boolean suppressChecked = false;

	private CursorRowCache ringtoneList;

	/**
	 * Any exception from the constructor is swallowed and null is returned.
	 */
	private RingtoneManagerList createRingtoneList(int type) {
		RingtoneManagerList ringtoneManagerList = null;
		try {
			ringtoneManagerList = new RingtoneManagerList(this, type);
		} catch (Exception e) {
		}
		return ringtoneManagerList;
	}

	int boundary; // noneList: [0, first), mediaList: [first, boundary),
							// ringtoneList: [boundary, count)
	private static int noneIndex;
	private static int firstIndex;
	private MediaStoreList mediaList;

	int idColumn;

	int titleColumn;

	/**
	 * Rows are sorted by title in ascending order, and the column indexes are kept on the adapter
	 * for MediaStoreList.createRow. A null cursor still gets wrapped in a MediaStoreList.
	 */
	private MediaStoreList queryMediaList() {
		Cursor c = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.TITLE_KEY }, null,
				null, MediaStore.Audio.Media.TITLE + " asc");
		// On a null cursor, idColumn and titleColumn keep their previous values.
		if (c != null) {
			idColumn = c.getColumnIndex(MediaStore.Audio.Media._ID);
			titleColumn = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
		}
		return new MediaStoreList(this, c);
	}

	public void refresh() {
		updateStorageState();
		// Cleared first so that unmounted storage leaves no media rows.
		mediaList = null;
		if (storageMounted) {
			mediaList = queryMediaList();
		}
		// The songs may have changed, so the phone's tones start after however many there are
		// now, and their rows are read again.
		boundary = firstIndex + (mediaList != null ? mediaList.getCount() : 0);
		if (ringtoneList != null) {
			ringtoneList.init();
		}
	}

	private void updateStorageState() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			storageMounted = true;
		} else {
			storageMounted = false;
		}
	}

	private boolean storageMounted = false;

	@Override
	public int getCount() {
		// Adds up whichever lists exist; 12 songs and 30 tones give 42.
		if (mediaList == null && ringtoneList == null) {
			return 0;
		} else if (mediaList == null && ringtoneList != null) {
			return ringtoneList.getCount();
		} else if (mediaList != null && ringtoneList == null) {
			return mediaList.getCount();
		} else {
			return ringtoneList.getCount() + mediaList.getCount();
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions before boundary index the media list directly. Later positions pass unchanged
		// to the ringtone list, whose createRow subtracts boundary, so position 12 with boundary
		// 12 reads tone 0.
		if (boundary > position) {
			return mediaList.getRow(position);
		} else {
			return ringtoneList.getRow(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id and is what checkedId is matched against.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		CheckedItemHolder holder;
		CursorRow row;
		if (boundary > position) {
			row = mediaList.getRow(position);
		} else {
			row = ringtoneList.getRow(position);
		}
		// Rows are recycled, and the holder kept in the view tag avoids a findViewById lookup on
		// each bind.
		if (convertView == null) {
			rowView = mInflater.inflate(R.layout.list_item_title, null);
			// Creates a ViewHolder
			holder = new CheckedItemHolder(this);
			holder.checkedText = (CheckedTextView) rowView.findViewById(android.R.id.text1);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (CheckedItemHolder) convertView.getTag();
		}
		// Bind the data efficiently with the holder.
		holder.checkedText.setText(row.name);
		// Checked and unchecked rows differ in both checked state and check-mark drawable.
		if (getItemId(position) == checkedId && !suppressChecked) {
			holder.checkedText.setChecked(true);
			holder.checkedText.setCheckMarkDrawable(R.drawable.list_selector_background_transition_night);
		} else {
			holder.checkedText.setChecked(false);
			holder.checkedText.setCheckMarkDrawable(R.drawable.list_selector_background_transition);
		}
		return rowView;
	}

}
