/*
 * Creates the sessions_table SQLite table and migrates it between schema versions; the file name
 * and version come from the caller.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 对sessions表的数据库管理，采用的是SQlite数据库
 * 
 * 
 */
public class SessionsDbHelper extends SQLiteOpenHelper {

	private final String createSql = "CREATE TABLE IF NOT EXISTS sessions_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,_rid INT4,_rname TEXT,_ricon TEXT,_qid INT4,_aid INT4,"
			+ "_time INT4,_content TEXT,_unreadcnt INT,_uid INT4,_delflag TEXT,_status TEXT,_type INT4 DEFAULT 1)";
	/**
	 * @param context
	 * @param name
	 *            数据库名字
	 * @param version
	 *            数据库版本号
	 ***/
	public SessionsDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	// 创建数据库表
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	// 数据库版本升级时调用的方法
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Going from 1 to 2 adds _type with default -1, while a freshly created table gets default
		// 1, so upgraded rows and new installs differ.
		if (oldVersion == 1 && newVersion == 2) {
			// 从版本1升级到版本2:添加_type字段
			db.execSQL("ALTER TABLE sessions_table"

			+ " ADD COLUMN _type INT4 DEFAULT -1");

		} else {
			// Every other version pair only reruns CREATE IF NOT EXISTS, which leaves an existing
			// table's columns as they are; e.g. 1 to 3 adds no _type column.
			db.execSQL(createSql);

		}
	}
}
