/*
 * Builds CursorRow objects by position for a RingtoneListAdapter and keeps them; subclasses supply
 * createRow, and getCount reports the cursor's size.
 */
package unnamed;

import android.database.Cursor;

import java.util.LinkedHashMap;

/**
 * Rows are built on first request per position and kept until init runs again.
 */
public abstract class CursorRowCache {
	final RingtoneListAdapter helper;
	protected Cursor mCursor;

	private LinkedHashMap<Integer, CursorRow> cachedRows;

	public CursorRowCache(RingtoneListAdapter helper) {
		this.helper = helper;
		// init creates the empty row map; calling it again drops every cached row.
		this.init();
	}

	public CursorRowCache(RingtoneListAdapter helper, Cursor c) {
		this.helper = helper;
		this.init();
		this.mCursor = c;
	}

	protected void init() {
		cachedRows = new LinkedHashMap<Integer, CursorRow>();
	}

	public CursorRow getRow(int position) {
		// The first request for a position builds the row, and repeat requests return that same
		// object. Positions are not checked against getCount.
		if (!cachedRows.containsKey(position)) {
			CursorRow row = createRow(position);
			cachedRows.put(position, row);
			return row;
		}
		return cachedRows.get(position);
	}

	protected abstract CursorRow createRow(int position);

	public int getCount() {
		// A missing or closed cursor counts as zero rows.
		if (mCursor == null || mCursor.isClosed()) {
			return 0;
		}
		return mCursor.getCount();
	}

	/**
	 * Closing the cursor leaves the cached rows in place.
	 */
	protected void closeCursor() {
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
	}
}
