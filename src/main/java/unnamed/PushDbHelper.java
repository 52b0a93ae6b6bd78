/*
 * Keeps a SQLite table of pid and uid pairs so a caller can check with hasPush whether a push was
 * already seen and record it with insertPush.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 管理用于过滤掉处理重复推送的数据库
 * 
 */
public class PushDbHelper extends SQLiteOpenHelper {
	private static final String TAG = PushDbHelper.class.getSimpleName();

	public PushDbHelper(Context context) {
		// The database file is push.db at schema version 2.
		super(context, "push.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _time is filled with the local time when a row is inserted.
		String createSql = "CREATE TABLE IF NOT EXISTS push_info(_id INTEGER PRIMARY KEY,_pid TEXT,_uid TEXT,_time TimeStamp NOT NULL DEFAULT (datetime('now','localtime')))";
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade only reruns CREATE IF NOT EXISTS, so an existing table keeps its columns and
		// rows.
		onCreate(db);
	}

	/**
	 * Lazily creates one shared helper; the Context from the first call is the one kept.
	 */
	public static synchronized PushDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PushDbHelper(context);
		}
		return instance;
	}

	static public PushDbHelper instance;

	public void insertPush(String pid, String uid) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_pid", pid);
		values.put("_uid", uid);
		db.insert("push_info", null, values);
		// The database is closed after each insert, and the next get call opens it again.
		db.close();
	}

	public boolean hasPush(String pid, String uid) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("push_info", new String[] { "_pid", "_uid" }, "_pid=? and _uid=?",
				new String[] { String.valueOf(pid), String.valueOf(uid) }, null, null, null, null);
		if (cursor == null) {
			return false;
		}
		try {
			// True when at least one row matches both pid and uid.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

}
