/*
 * Row cache over the media-store audio cursor. Each row gets the track title and a content URI
 * built from the row id under the external audio collection.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

class MediaStoreList extends CursorRowCache {
    final RingtoneListAdapter adapter;

    /**
     * 媒体库音频列表
     * @param adapter
     * @param c
     */

    public MediaStoreList(RingtoneListAdapter adapter, Cursor c) {
        super(adapter, c);
        this.adapter = adapter;
    }

    @Override
    public CursorRow createRow(int pos) {
        // pos is used directly as the cursor position because media rows begin at adapter position
        // 0.
        mCursor.moveToPosition(pos);
        CursorRow row = new CursorRow(this);
        long id = mCursor.getLong(adapter.idColumn);
        row.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        row.name = mCursor.getString(adapter.titleColumn);
        return row;
    }

}
