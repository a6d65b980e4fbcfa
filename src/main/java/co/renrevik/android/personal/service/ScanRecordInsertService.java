/*
 * Saves one scan record to the local scan_record table, tagged with the signed-in user's id, and
 * reports whether the insert worked. The work happens in loadRemote so it goes through
 * ServiceTask's worker and listener flow, but no network is used.
 */
package co.renrevik.android.personal.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONObject;

import co.renrevik.android.personal.db.Database.DbHelper;
import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.ScanRecordList.ScanRecord;
import co.renrevik.android.personal.util.DateFormatUtil;

public class ScanRecordInsertService extends ServiceTask {

	DbHelper dbHelper;
	private ScanRecord record;

	public ScanRecordInsertService(Context context, ScanRecord record) {
		dbHelper = new DbHelper(context);
		this.record = record;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		// get db

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// insert

		ContentValues values = new ContentValues();
		values.put("base_product_id", record.getProductBaseId());
		// The date is stored as text formatted by DateFormatUtil, so reads return a string, not a
		// number.
		values.put("date", DateFormatUtil.formatDate(record.getDate()));
		values.put("detail", record.getDetail());
		values.put("location", record.getLocation());
		values.put("product_name", record.getProductName());
		// Read when the task runs, not when it is built. ScanRecordQueryService filters on this
		// column, so a row stored under another id will not appear in this user's pages.
		values.put("user_id", SessionManager.getInstance().getUserId());

		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		long newId = db.insert("scan_record", null, values);

		db.close();
		// format in json
		JSONObject result = new JSONObject();
		Log.e("ZXW","newId"+newId);
		// -1 on failure gives false, and any new row id gives true.
		result.put("succeeded", newId > 0);
		return result;
	}

}
