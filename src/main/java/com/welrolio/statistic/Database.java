/*
 * Keeps statistic rows in a local SQLite table whose columns come from COLUMNS. The constructor
 * only prepares the helper. open must run before any insert, query or delete, because db stays
 * null until then, and close releases the connection. Rows are written from a StatisticInfo and
 * read back into StatisticInfo objects in _id order.
 */
package com.welrolio.statistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计记录的本地存储：每次启动一行，上传成功后删除
 */
public class Database {
	private static final String DB_NAME = "statistic.db";
	private static final String TABLE = "statistic";
	/**
	 * Index 0 must stay _id, because onCreate declares it separately and queryAll reads every
	 * column by its position in this array; reordering the array breaks that mapping.
	 */
	private static final String[] COLUMNS = { "_id", "appkey", "version", "source",
			"registertime", "deviceidentifier", "devicename", "devicesystem", "devicemodel",
			"launchtime", "staysecond", "apicount", "pagesta", "registerinfo", "purchaseinfo" };

	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public Database(Context context) {
		// Schema version 1 with an empty onUpgrade: raising the version runs no migration, so an
		// existing table keeps its old columns.
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				StringBuffer sql = new StringBuffer("CREATE TABLE " + TABLE
						+ " (_id integer primary key autoincrement");
				// Starts at 1 because _id is already declared; each other column becomes TEXT, for
				// example ", appkey TEXT".
				for (int i = 1; i < COLUMNS.length; i++) {
					sql.append(", " + COLUMNS[i] + " TEXT");
				}
				db.execSQL(sql.append(")").toString());
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		// On the first call getWritableDatabase creates the file and runs onCreate to build the
		// table.
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	/**
	 * id is not written, because SQLite assigns _id itself; insert returns the new row id, or -1
	 * on failure.
	 */
	public long insertData(StatisticInfo info) {
		ContentValues values = new ContentValues();
		values.put("appkey", info.getAppkey());
		values.put("version", info.getVersion());
		values.put("source", info.getSource());
		values.put("registertime", info.getRegistertime());
		values.put("deviceidentifier", info.getDeviceidentifier());
		values.put("devicename", info.getDevicename());
		values.put("devicesystem", info.getDevicesystem());
		values.put("devicemodel", info.getDevicemodel());
		values.put("launchtime", info.getLaunchtime());
		values.put("staysecond", info.getStaysecond());
		values.put("apicount", info.getApicount());
		values.put("pagesta", info.getPagesta());
		values.put("registerinfo", info.getRegisterInfo());
		values.put("purchaseinfo", info.getPurchaseInfo());
		return db.insert(TABLE, null, values);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor queryOne(long rowId) {
		return db.query(TABLE, COLUMNS, "_id = ?", new String[] { String.valueOf(rowId) },
				null, null, null);
	}

	public int queryAllCount() {
		Cursor cursor = db.query(TABLE, new String[] { "_id" }, null, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public String queryVersion(long rowId) {
		Cursor cursor = queryOne(rowId);
		// An unknown row id gives null rather than throwing.
		String version = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("version")) : null;
		cursor.close();
		return version;
	}

	public List<StatisticInfo> queryAll() {
		List<StatisticInfo> list = new ArrayList<StatisticInfo>();
		// Ordered by _id, which autoincrement only ever raises, so rows come back in insertion
		// order.
		Cursor cursor = db.query(TABLE, COLUMNS, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			StatisticInfo info = new StatisticInfo();
			// Indexes follow COLUMNS, from 0 for _id (stored as a string in StatisticInfo.id) up
			// to 14 for purchaseinfo.
			info.setId(cursor.getString(0));
			info.setAppkey(cursor.getString(1));
			info.setVersion(cursor.getString(2));
			info.setSource(cursor.getString(3));
			info.setRegistertime(cursor.getString(4));
			info.setDeviceidentifier(cursor.getString(5));
			info.setDevicename(cursor.getString(6));
			info.setDevicesystem(cursor.getString(7));
			info.setDevicemodel(cursor.getString(8));
			info.setLaunchtime(cursor.getString(9));
			info.setStaysecond(cursor.getString(10));
			info.setApicount(cursor.getString(11));
			info.setPagesta(cursor.getString(12));
			info.setRegisterInfo(cursor.getString(13));
			info.setPurchaseInfo(cursor.getString(14));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	public void delete(int rowId) {
		// Deleting an id that is not in the table changes nothing.
		db.delete(TABLE, "_id = ?", new String[] { String.valueOf(rowId) });
	}
}
