/*
 * Row cache over the system tones of one RingtoneManager type, including DRM sounds. Each row's
 * title comes from the manager's cursor and its URI from the manager.
 */
package unnamed;

import android.content.Context;
import android.media.RingtoneManager;

class RingtoneManagerList extends CursorRowCache {

    private RingtoneManager rm;
    final RingtoneListAdapter adapter;

    /**
     * 系统铃声列表
     * @param adapter
     * @param type
     */
    public RingtoneManagerList(RingtoneListAdapter adapter, int type) {
        super(adapter);
        this.adapter = adapter;
        
        init();
        this.rm = new RingtoneManager((Context)adapter.mContext);
        
        // type with RingtoneManager type of setting 
        this.rm.setType(type);

        // DRM sounds are included in the list
        this.rm.setIncludeDrm(true);

        // The cursor is taken after the type and DRM settings are applied, since those decide
        // which tones it lists.
        mCursor = this.rm.getCursor();
    }

    @Override
    public CursorRow createRow(int pos) {
        // Adapter positions at or past boundary are shifted to cursor positions: with boundary 12,
        // position 15 reads tone 3.
        if (pos >= adapter.boundary) {
            pos -= adapter.boundary;
        }
        mCursor.moveToPosition(pos);
        CursorRow row = new CursorRow(this);
        row.name = mCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
        row.uri = rm.getRingtoneUri(pos);
        return row;
    }
}
