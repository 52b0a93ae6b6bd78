/*
 * Exposes one SQLite table through a content provider that accepts only ProviderUris.CONTENT_URI.
 * Each operation checks the URI, then runs the matching SQLiteDatabase call with the caller's
 * selection. Writes notify observers of that URI, and query cursors register on the same URI, so
 * open cursors learn of every insert, update and delete made here.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The ask sessions of every account (sessions_table), at content://com.pe.providers.sessionsProvider/items.
 */
public class SessionsProvider extends ContentProvider {
    private static final String TABLE = "sessions_table";

    private SessionsDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        // Version 2 added the _type column
        dbHelper = new SessionsDbHelper(getContext(), "sessions.db", 2);
        return true;
    }

    /**
     * The check is exact equality, so a URI with an appended id or any extra path segment is
     * rejected.
     */
    private static void checkUri(Uri uri) {
        if (!ProviderUris.CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        checkUri(uri);
        return "vnd.android.cursor.dir/vnd.pe.session";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        // A null projection returns every column. Grouping and having are not supported.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null,
                null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        // SQLiteDatabase.insert returns -1 when the row can't be added, and that id is appended to
        // ITEM_URI as it is.
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(ProviderUris.ITEM_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        // Observers are notified even when no row matched and count is 0.
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        // A null selection deletes every row of the table.
        int count = dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }
}
