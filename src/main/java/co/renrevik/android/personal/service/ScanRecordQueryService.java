/*
 * Reads one page of the signed-in user's local scan records, newest first, using keyset paging on
 * _id. Each run returns up to pageSize rows whose _id is below lastId, turned into JSON objects in
 * an array, plus a flag telling the caller whether more pages remain. For the next page the caller
 * passes the smallest _id it received, and for the first page it passes 0.
 */
package co.renrevik.android.personal.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import co.renrevik.android.personal.db.Database.DbHelper;
import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.manager.SessionManager;

public class ScanRecordQueryService extends ServiceTask {

	DbHelper dbHelper;
	private int pageSize;
	/**
	 * Exclusive upper bound on _id, and 0 means start from the newest row.
	 */
	private int lastId;

	public ScanRecordQueryService(Context context, int size, int lastId) {
		dbHelper = new DbHelper(context);

		this.lastId = lastId;
		this.pageSize = size;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		// get db

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// query block

		String userId = SessionManager.getInstance().getUserId();

		// 0 maps to Integer.MAX_VALUE so that every id passes the bound. With lastId 0 and size 20
		// the query returns the 20 highest ids below 2147483647.
		String pageIdUpperBound = (lastId == 0) ? String.valueOf(Integer.MAX_VALUE) : String
				.valueOf(lastId);

		// Ordering by _id DESC before applying the limit yields the highest ids under the bound.
		// Both the bound and the user id are passed as bound string arguments.
		Cursor cursor = db
				.query("scan_record", null,
						"_id< ? and user_id = ?",
						new String[] { pageIdUpperBound, userId },
						null, null, "_id DESC", String.valueOf(pageSize));

		// transform cursor to json
		JSONArray jsonArray = new JSONArray();

		if (cursor.moveToFirst()) {
			int columns = cursor.getColumnCount();

			do {
				JSONObject row = new JSONObject();

				for (int i = 0; i < columns; i++) {
					String column = cursor.getColumnName(i);
					// Only null, integer and string columns are copied, and float and blob columns
					// fall to default and are left out. In org.json, putting null removes the key,
					// so null columns are absent from the row too.
					int type = cursor.getType(i);
					switch (type) {
					case Cursor.FIELD_TYPE_NULL:
						row.put(column, null);
						break;

					case Cursor.FIELD_TYPE_INTEGER:
						row.put(column, cursor.getLong(i));
						break;

					case Cursor.FIELD_TYPE_STRING:
						row.put(column, cursor.getString(i));
						break;

					default:
						break;
					}
				}

				jsonArray.put(row);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		// format in json
		JSONObject resultJson = new JSONObject();
		resultJson.put("array", jsonArray);
		// A short page signals the end. With pageSize 20, 20 rows give false and 13 rows give
		// true. If the last page holds exactly 20 rows it gives false, and the next run then
		// returns an empty array with true.
		resultJson.put("no_more_data", jsonArray.length() < pageSize);
		return resultJson;
	}

}
