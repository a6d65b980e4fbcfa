/*
 * Creates and versions the local SQLite database holding one scan_record table. DbHelper opens it
 * under a fixed file name and schema version, builds the table on first open and rebuilds it on
 * upgrade.
 */
package co.renrevik.android.personal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class Database {

	public static class DbHelper extends SQLiteOpenHelper implements BaseColumns {
		public DbHelper(Context context) {
			super(context, "renrevik.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE scan_record (" + _ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, base_product_id TEXT, product_name TEXT," +
					"detail TEXT, location TEXT, date TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops the table and every stored row before recreating it empty.
			db.execSQL("DROP TABLE IF EXISTS scan_record");
			onCreate(db);
		}

	}
}
