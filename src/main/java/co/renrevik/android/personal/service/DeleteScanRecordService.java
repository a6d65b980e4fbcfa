/*
 * Removes one row from the local scan_record table by its _id and reports whether anything was
 * deleted. It runs through loadRemote so it uses ServiceTask's worker and listener flow, but no
 * network is used.
 */
package co.renrevik.android.personal.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

import co.renrevik.android.personal.db.Database.DbHelper;
import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;

public class DeleteScanRecordService extends ServiceTask {

	DbHelper dbHelper;
	private int recordId;

	public DeleteScanRecordService(Context context, int recordId) {
		// Only the helper is built on the caller's thread, and the database is opened when the
		// task runs.
		dbHelper = new DbHelper(context);			

		this.recordId = recordId;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		// get db

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// An id with no matching row deletes 0 rows and gives succeeded false, not an error.
		int deletedRows = db.delete("scan_record", "_id = ?",
				new String[] { String.valueOf(recordId) });

		db.close();
		// format in json
		JSONObject result = new JSONObject();
		// True when at least one row matched the id.
		result.put("succeeded", deletedRows > 0);
		return result;
	}

}
