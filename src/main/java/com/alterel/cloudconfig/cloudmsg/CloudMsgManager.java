package com.alterel.cloudconfig.cloudmsg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the messages that the cloud sends (type, id, sub id, text) in a local database; other
 * processes reach it through the sync IPC service. A message saved again replaces the old one.
 */
public class CloudMsgManager extends SQLiteOpenHelper {

	private static final String TABLE = "cloud_msg";

	private static CloudMsgManager instance = null;

	private CloudMsgManager(Context context) {
		super(context, "cloudmsg.db", null, 1);
	}

	public static synchronized CloudMsgManager getInstance() {
		if (instance == null) {
			instance = new CloudMsgManager(MoSecurityApplication.getInstance().getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (type INTEGER, id INTEGER, subid INTEGER,"
				+ " content TEXT, PRIMARY KEY (type, id, subid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/** Opens the store at start, so that the first request does not wait for it. */
	public void init() {
		getWritableDatabase();
	}

	/** The messages in the order they were saved, from offset, at most limit of them. */
	public List<CloudMsgInfo> getCloudMsgList(int offset, int limit) {
		List<CloudMsgInfo> list = new ArrayList<CloudMsgInfo>();
		Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid",
				offset + "," + limit);
		try {
			while (cursor.moveToNext()) {
				list.add(read(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Null when there is no such message. */
	public CloudMsgInfo getCloudMsgByIds(int type, int id, int subId) {
		Cursor cursor = getReadableDatabase().query(TABLE, null, "type=? AND id=? AND subid=?",
				new String[] {String.valueOf(type), String.valueOf(id), String.valueOf(subId)},
				null, null, null);
		try {
			return cursor.moveToFirst() ? read(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	public void saveCloudMsg(CloudMsgInfo msg) {
		if (msg == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("type", msg.type);
		values.put("id", msg.id);
		values.put("subid", msg.subId);
		values.put("content", msg.content);
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static CloudMsgInfo read(Cursor cursor) {
		CloudMsgInfo msg = new CloudMsgInfo();
		msg.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
		msg.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
		msg.subId = cursor.getInt(cursor.getColumnIndexOrThrow("subid"));
		msg.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		return msg;
	}
}
