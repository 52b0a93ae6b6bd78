/*
 * Finds out whether a call-log column can be written. It inserts a throwaway call-log row that
 * sets that column and then deletes the row again. canWriteColumn remembers each column's answer
 * in a map guarded by that map's lock, so each column is probed at most once per instance.
 * Concurrent callers wait for the probe that is running.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 通话记录写入权限检测工具
 */
public class CallLogWriteChecker {

    private final Context context;

    private final Uri callLogUri;

    /**
     * Maps a column name to its probe result. A false result is stored too, so a failed column is
     * never probed again by this instance.
     */
    private final Map<String, Boolean> cache;

    public CallLogWriteChecker(Context context) {
        this.context = context;
        this.callLogUri = CallLog.Calls.CONTENT_URI;
        this.cache = new HashMap<String, Boolean>();
    }

    /**
     * 检测对通话记录字段是否有写入权限
     *
     * @param column 通话记录字段名
     *
     * @return 存在写入权限返回true，否则返回false
     */
    public boolean canWriteColumn(String column) {
        synchronized (cache) {
            final boolean ret;
            if (cache.containsKey(column)) {
                ret = cache.get(column);
            }
            else {
                ret = probeCallLogColumn(context, callLogUri, column);
                cache.put(column, ret);
            }

            return ret;
        }
    }

    /**
     * 探测通话记录字段能否写入
     *
     * @param context Context
     * @param callLogUri 通话记录Uri
     * @param callLogColumn 通话记录字段名
     *
     * @return 存在写入权限返回true，否则返回false
     */
    private boolean probeCallLogColumn(Context context, Uri callLogUri,
            String callLogColumn) {
        // 模拟一条通话记录，insert，然后又delete
        ContentValues values = new ContentValues();
        // The probed column gets "1", and the other standard columns are filled so the insert
        // describes a complete call.
        values.put(callLogColumn, "1");
        values.put("number", "123456789");
        values.put("date", Long.valueOf(System.currentTimeMillis()));
        values.put("duration", Integer.valueOf(0));
        values.put("type", Integer.valueOf(1));
        values.put("new", Integer.valueOf(0));

        final ContentResolver cr = context.getContentResolver();
        try {
            Uri uri = cr.insert(callLogUri, values);
            if (uri != null) {
                Log.i("calllog_probe", uri.toString());
                // Deletes by the fixed probe number, not by the returned uri. Success needs
                // exactly one matching row, so zero or several matches give false.
                int n = cr.delete(CallLog.Calls.CONTENT_URI, "number=?", new String[]{"123456789"});
                if (n == 1) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception from insert or delete is logged and the probe reports false.
            Log.i("calllog_probe", "", e);
        }

        return false;
    }
}
