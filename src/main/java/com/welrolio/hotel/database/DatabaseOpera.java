/*
 * Stores hotel orders, saved hotels and error records for later retry in one SQLite file, and
 * looks up a city's pinyin in a table that only the seed file provides. Every public method opens
 * the file through openDatabase, usually by way of gettable, gettable2 or gettable3, which also
 * try to create their table. It then runs its query or change on the static sqldb handle and
 * closes that handle before returning. On first use, openDatabase copies the file into the app's
 * database folder, taking an older external copy if there is one and the bundled raw resource if
 * not. Each call replaces and closes the same static handle, so one call must finish before the
 * next one starts.
 */
package com.welrolio.hotel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.model.SubscribeModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据库操作
 * 
 */
public class DatabaseOpera {

	/**
	 * Holds the last context passed in; getFilepath reads it, so it must be set before a path is
	 * built.
	 */
	public static Context		context				= null;
	/**
	 * Recomputed on every openDatabase call, so it only reflects the most recent open.
	 */
	public static String		DATABASE_PATH		= null;
	public static String		DATABASE_NAME		= "newhotel.db";				// 数据库名称
	public static String		TABLE_NAME			= "HotelOrderList";				// 表名称
	public static String		TABLE_NAME2			= "myCollition";				// 表名称
	public static String		TABLE_NAME3			= "subErrorInfo";				// 表名称
	/**
	 * Shared handle that every method reassigns and then closes, so it is valid only inside a
	 * single call and never between calls.
	 */
	public static SQLiteDatabase	sqldb				= null;

// 创建表名称
	public static final String		CREATE_HOTEL_ORDER_LIST	
									= "CREATE TABLE "
											+ TABLE_NAME
	                                          + " (_id integer primary key autoincrement, orderId TEXT NOT NULL,resvClass TEXT,hotelId TEXT, cityName TEXT, hotelName TEXT, hotelImage TEXT, startDate TEXT, endDate TEXT, holdTime TEXT, nights TEXT, rateClass TEXT, rooms TEXT, adults TEXT, children TEXT, roomtype TEXT, roomtypename TEXT, firstName TEXT, lastName TEXT, phone TEXT, email TEXT, totalRevenue TEXT, currency TEXT, sign TEXT, status TEXT, orderTime TEXT, create_time TEXT, profitState TEXT, realPriceTotal TEXT, profitRevenue TEXT, auditStatus TEXT, is_checkin TEXT);";

	// 创建表名称
	public static final String	CREATE_MY_COLLECTION		= "CREATE TABLE "
			+ TABLE_NAME2
			+ " (_id integer primary key autoincrement, hotelId TEXT NOT NULL,dateIn TEXT,cityName TEXT,dateOut TEXT, jsonData TEXT );";
		// 创建表名称
	public static final String	CREATE_MY_subErrorInfo		= "CREATE TABLE "
			+ TABLE_NAME3
			+ " (_id integer primary key autoincrement, type TEXT NOT NULL,data TEXT,order_id TEXT);";

	/**
	 * Column-name constants. CITY_NAME and CITYS_NAME have the same value and are interchangeable.
	 * ORDER_IDS is the order_id column of the error table, not orderId in the order table.
	 */
	public static final String ORDER_ID = "orderId";
	public static final String HOTEL_ID = "hotelId";
	public static final String CITY_NAME = "cityName";
	public static final String CITYS_NAME = "cityName";
	public static final String HOTEL_IMAGE = "hotelImage";
	public static final String HOTEL_NAME = "hotelName";
	public static final String START_DATE = "startDate";
	public static final String END_DATE = "endDate";
	public static final String HOLD_TIME = "holdTime";
	public static final String NIGHTS = "nights";
	public static final String RATE_CLASS = "rateClass";
	public static final String ROOMS = "rooms";
	public static final String RESV_CLASS = "resvClass";
	public static final String ROOM_TYPE_NAME = "roomtypename";
	public static final String ROOM_TYPE = "roomtype";
	public static final String ADULTS = "adults";
	public static final String CHILDREN = "children";
	public static final String FIRST_NAME = "firstName";
	public static final String LAST_NAME = "lastName";
	public static final String PHONE = "phone";
	public static final String EMAIL = "email";
	public static final String TOTAL_REVENUE = "totalRevenue";
	public static final String CURRENCY = "currency";
	public static final String SIGN = "sign";
	public static final String STATUS = "status";
	public static final String ORDER_TIME = "orderTime";
	public static final String CREATE_TIME = "create_time";
	public static final String PROFITSTATE = "profitState";
	public static final String REAL_PRICE_TOTAL = "realPriceTotal";
	public static final String PROFIT_REVENUE = "profitRevenue";
	public static final String AUDIT_STATUS = "auditStatus";
	public static final String IS_CHECKIN = "is_checkin";
	public static final String DATE_IN = "dateIn";
	public static final String DATE_OUT = "dateOut";
	public static final String JSON_DATA = "jsonData";
	public static final String TYPE = "type";
	public static final String DATA = "data";
	public static final String ORDER_IDS = "order_id";

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public static ArrayList<SubscribeModel> getData(Context context) {
		gettable(context);
		ArrayList<SubscribeModel> listData = new ArrayList<SubscribeModel>();
		SubscribeModel subModel = new SubscribeModel();
		Cursor cursor;
		// The projection comes from getNodeArray, so every column read below with
		// getColumnIndexOrThrow must appear in that array, or the read throws
		// IllegalArgumentException.
		cursor = sqldb.query(TABLE_NAME, subModel.getNodeArray(), null, null, null,
				null, null);
		Integer count = cursor.getCount();
		// An empty table yields an empty list, never null, after both the cursor and the database
		// are closed.
		if (count == 0) {
			cursor.close();
			sqldb.close();
			return listData;
		}
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			SubscribeModel subModel2 = new SubscribeModel();
			subModel2.setData(ORDER_ID,
					cursor.getString(cursor.getColumnIndexOrThrow(ORDER_ID)));
			subModel2.setData(RESV_CLASS,
					cursor.getString(cursor.getColumnIndexOrThrow(RESV_CLASS)));
			subModel2.setData(HOTEL_ID,
					cursor.getString(cursor.getColumnIndexOrThrow(HOTEL_ID)));
			subModel2.setData(CITY_NAME, cursor.getString(cursor
					.getColumnIndexOrThrow(CITY_NAME)));
			subModel2.setData(HOTEL_NAME, cursor.getString(cursor
					.getColumnIndexOrThrow(HOTEL_NAME)));
			subModel2.setData(HOTEL_IMAGE, cursor.getString(cursor
					.getColumnIndexOrThrow(HOTEL_IMAGE)));
			subModel2.setData(START_DATE, cursor.getString(cursor
					.getColumnIndexOrThrow(START_DATE)));
			subModel2.setData(END_DATE,
					cursor.getString(cursor.getColumnIndexOrThrow(END_DATE)));
			subModel2.setData(HOLD_TIME,
					cursor.getString(cursor.getColumnIndexOrThrow(HOLD_TIME)));
			subModel2.setData(NIGHTS,
					cursor.getString(cursor.getColumnIndexOrThrow(NIGHTS)));
			subModel2.setData(RATE_CLASS,
					cursor.getString(cursor.getColumnIndexOrThrow(RATE_CLASS)));
			subModel2.setData(ROOMS,
					cursor.getString(cursor.getColumnIndexOrThrow(ROOMS)));
			subModel2.setData(ADULTS,
					cursor.getString(cursor.getColumnIndexOrThrow(ADULTS)));
			subModel2.setData(CHILDREN,
					cursor.getString(cursor.getColumnIndexOrThrow(CHILDREN)));
			subModel2.setData(ROOM_TYPE,
					cursor.getString(cursor.getColumnIndexOrThrow(ROOM_TYPE)));
			subModel2.setData(ROOM_TYPE_NAME, cursor.getString(cursor
					.getColumnIndexOrThrow(ROOM_TYPE_NAME)));
			subModel2.setData(FIRST_NAME,
					cursor.getString(cursor.getColumnIndexOrThrow(FIRST_NAME)));
			subModel2.setData(LAST_NAME,
					cursor.getString(cursor.getColumnIndexOrThrow(LAST_NAME)));
			subModel2.setData(PHONE,
					cursor.getString(cursor.getColumnIndexOrThrow(PHONE)));
			subModel2.setData(EMAIL,
					cursor.getString(cursor.getColumnIndexOrThrow(EMAIL)));
			subModel2.setData(TOTAL_REVENUE, cursor.getString(cursor
					.getColumnIndexOrThrow(TOTAL_REVENUE)));
			subModel2.setData(CURRENCY,
					cursor.getString(cursor.getColumnIndexOrThrow(CURRENCY)));
			subModel2.setData(SIGN,
					cursor.getString(cursor.getColumnIndexOrThrow(SIGN)));
			subModel2.setData(STATUS,
					cursor.getString(cursor.getColumnIndexOrThrow(STATUS)));
			subModel2.setData(ORDER_TIME,
					cursor.getString(cursor.getColumnIndexOrThrow(ORDER_TIME)));
			subModel2.setData(CREATE_TIME,
					cursor.getString(cursor.getColumnIndexOrThrow(CREATE_TIME)));
			subModel2.setData(PROFITSTATE,
					cursor.getString(cursor.getColumnIndexOrThrow(PROFITSTATE)));
			subModel2.setData(REAL_PRICE_TOTAL, cursor.getString(cursor
					.getColumnIndexOrThrow(REAL_PRICE_TOTAL)));
			subModel2.setData(PROFIT_REVENUE, cursor.getString(cursor
					.getColumnIndexOrThrow(PROFIT_REVENUE)));
			subModel2.setData(AUDIT_STATUS,
					cursor.getString(cursor.getColumnIndexOrThrow(AUDIT_STATUS)));
			subModel2.setData(IS_CHECKIN,
					cursor.getString(cursor.getColumnIndexOrThrow(IS_CHECKIN)));
			// One model is built per row, so the list keeps the row order SQLite returns for an
			// unordered query.
			listData.add(subModel2);
			cursor.moveToNext();
		}
		cursor.close();
		// Every value has already been copied into the models, so closing the cursor and the
		// database here leaves the returned list usable.
		sqldb.close();
		return listData;
	}

	/**
	 * 打开数据库并创建表（表已存在时忽略）
	 */
	private static void gettable(Context context2) {
		context = context2;
		sqldb = openDatabase(context);
		try {
			// The CREATE TABLE has no IF NOT EXISTS, so it throws once the table exists. The empty
			// catch makes repeated calls harmless, but it also hides any other failure to create
			// the table.
			sqldb.execSQL(CREATE_HOTEL_ORDER_LIST);
		} catch (Exception e) {
		}
	}

	/**
	 * 更新数据
	 * 
	 * @return
	 */
	public static boolean updata(Context context2, SubscribeModel subModel) {
		gettable(context2);
		ContentValues initialValues = new ContentValues();
			// putData fills and returns the same instance, so the reassignment does not change
			// which object is used.
			initialValues = putData(initialValues, subModel);
		try {
			
			// Changes every row whose orderId matches. The count returned by update is ignored, so
			// the method reports true even when no row matched, and false only if an exception was
			// thrown.
			sqldb.update(TABLE_NAME, initialValues, ORDER_ID + "=?", new String[] { String.valueOf(subModel.getOrderId()) });
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}

		/**
		 * 删除数据
		 * 
		 * @return
		 */
		public static boolean delData(Context context2, String orderid) {
			gettable(context2);
			try {
				// Removes every row with this orderId. As with updata, true means no exception was
				// thrown, not that a row was removed.
				sqldb.delete(TABLE_NAME, ORDER_ID + "=?", new String[] { String.valueOf(orderid) });
			} catch (Exception e) {
				return false;
			} finally {
				sqldb.close();
			}
			return true;
		}

			/**
			 * 删除数据
			 * 
			 * @return
			 */
			public static boolean delAll(Context context2) {
				gettable(context2);
				try {
					// A null where clause deletes every order row while keeping the table.
					sqldb.delete(TABLE_NAME, null, null);
				} catch (Exception e) {
					return false;
				} finally {
					sqldb.close();
				}
				return true;
			}

	/**
	 * 添加一条数据
	 * 
	 * @return
	 */
	public static boolean addData(Context context2, SubscribeModel subModel) {
		gettable(context2);
		ContentValues initialValues = new ContentValues();
		initialValues = putData(initialValues, subModel);
		try {
			// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, and
			// that value is not checked here.
			sqldb.insert(TABLE_NAME, null, initialValues);
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}

	/**
	 * 批量添加数据
	 * 
	 * @return
	 */
	public static boolean addData(Context context2, ArrayList<SubscribeModel> listData) {
		// The database is opened once for the whole batch and closed only after the loop, instead
		// of once per row.
		gettable(context2);
		SubscribeModel subModel = new SubscribeModel();
		String[] array = subModel.getNodeArray();

		for (int i = 0; i < listData.size(); i++) {
			SubscribeModel subModel2 = listData.get(i);
			String orderid = subModel2.getOrderId();
			// 检查该订单是否存在，如果存在就不添加
			Cursor cursor;
			// Checks each order against the table before inserting it, so orders already stored
			// keep their saved values. Rows inserted earlier in the same loop are also seen: for
			// the list [A, B, A] with A already stored, only B is added.
			cursor = sqldb.query(TABLE_NAME, array, "orderId = ?", new String[] { String.valueOf(orderid) }, null,
					null, null);
			int count = cursor.getCount();
			cursor.close();
			//如果数据库中无此订单信息，清添加到数据库，否则不变更数据
			if (count == 0) {
				ContentValues initialValues = new ContentValues();
				initialValues = putData(initialValues, subModel2);
				sqldb.insert(TABLE_NAME, null, initialValues);
			}
		}
		// There is no try/finally here, so an exception from query or insert reaches the caller
		// instead of turning into a false return.
		sqldb.close();// 批量插入数据时，放在最后面关闭数据库
		return true;
	}

	/**
	 * Copies the model's getters into the ContentValues under literal column names that match the
	 * constants. A null getter value is stored as SQL NULL, which the schema refuses for orderId
	 * only.
	 */
	public static ContentValues putData(ContentValues initialValues,
			SubscribeModel subModel) {
		initialValues.put("orderId", subModel.getOrderId());
		initialValues.put("resvClass", subModel.getResvClass());
		initialValues.put("hotelId", subModel.getHotelId());
		initialValues.put("cityName", subModel.getCityName());
		initialValues.put("hotelName", subModel.getHotelName());
		initialValues.put("hotelImage", subModel.getHotelImage());
		initialValues.put("startDate", subModel.getStartDate());
		initialValues.put("endDate", subModel.getEndDate());
		initialValues.put("nights", subModel.getNights());
		initialValues.put("rateClass", subModel.getRateClass());
		initialValues.put("rooms", subModel.getRooms());
		initialValues.put("adults", subModel.getAdults());
		initialValues.put("children", subModel.getChildren());
		initialValues.put("roomtype", subModel.getRoomtype());
		initialValues.put("roomtypename", subModel.getRoomtypename());
		initialValues.put("firstName", subModel.getFirstName());
		initialValues.put("lastName", subModel.getLastName());
		initialValues.put("phone", subModel.getPhone());
		initialValues.put("email", subModel.getEmail());
		initialValues.put("totalRevenue", subModel.getTotalRevenue());
		initialValues.put("currency", subModel.getCurrency());
		initialValues.put("sign", subModel.getSign());
		initialValues.put("status", subModel.getStatus());
		initialValues.put("orderTime", subModel.getOrderTime());
		initialValues.put("create_time", subModel.getCreate_time());
		initialValues.put("profitState", subModel.getProfitState());
		initialValues.put("realPriceTotal", subModel.getRealPriceTotal());
		initialValues.put("profitRevenue", subModel.getProfitRevenue());
		initialValues.put("auditStatus", subModel.getAuditStatus());
		initialValues.put("is_checkin", subModel.getIs_checkin());
		return initialValues;

	}

	// 打开数据库
	public static SQLiteDatabase openDatabase(Context context) {
		// Must come before getFilepath, which resolves the folder through this static context.
		DatabaseOpera.context = context;
		DATABASE_PATH = getFilepath();

		// The full path is the app's database folder plus "/newhotel.db".
		String databaseFilename = DATABASE_PATH + "/" + DATABASE_NAME;

		try {
			// Seeding happens only when the file is absent, so an existing database is never
			// overwritten.
			if (!(new File(databaseFilename)).exists()) {
				File legacyFile = new File("/sdcard/hotel/" + DATABASE_NAME);
				boolean fromLegacy = legacyFile.exists();
				// An older copy on external storage wins over the bundled resource, so data a user
				// already has is carried over instead of starting from the seed.
				InputStream is = fromLegacy ? new FileInputStream(legacyFile)
						: context.getResources().openRawResource(
						R.raw.newhotel);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				// Copies in 512-byte chunks. read returns -1 at end of stream, which ends the loop
				// because of the count > 0 test.
				byte[] buffer = new byte[512];
				int count = is.read(buffer);
				while (count > 0) {
					fos.write(buffer, 0, count);
					count = is.read(buffer);
				}
				fos.close();
				is.close();
				// The old copy is deleted only after the copy completes, which makes the transfer
				// a move.
				if (fromLegacy) {
					legacyFile.delete();
				}
			}

		} catch (Exception e) {
			// A seeding failure is only printed. The open below still runs and creates an empty
			// file if none exists, and that file would lack the citys table.
			e.printStackTrace();
		}
		try {
			System.out.println("dbFileName" + databaseFilename);
			// If this open fails, sqldb keeps whatever handle it held before, which an earlier
			// call may already have closed.
			sqldb = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sqldb;
	}

	private static String getFilepath() {
		// Uses the folder Android assigns to the named database and creates it when missing, so
		// FileOutputStream can write the seed copy there.
		File file = context.getDatabasePath(DATABASE_NAME).getParentFile();
		if (!file.exists()) {
			file.mkdirs();
		}

		return file.getPath();
	}

	/**
	 * 打开数据库并创建收藏表（表已存在时忽略）
	 */
	private static void gettable2(Context context2) {
		context = context2;

		sqldb = openDatabase(context);
		try {
			// Same pattern as gettable: the exception thrown once the saved-hotel table exists is
			// swallowed.
			sqldb.execSQL(CREATE_MY_COLLECTION);
		} catch (Exception e) {
		}
	}
	// 添加数据记录
	public static boolean addData2(Context context2, String hotelId,String dateIn,String dateOut,String jsonData,String cityName) {
		//先查询有没有此条数据
		boolean exists = queryData2(context2,hotelId);		
		 if(exists){
			return false;
		}
		gettable2(context2);
		try {
			// 检查该记录是否存在，如果存在就不添加
			Cursor cursor;
			// Repeats the existence check on the newly opened handle, so the insert still happens
			// only when no row has this hotelId.
			cursor = sqldb.query(TABLE_NAME2, new String[] { HOTEL_ID,
					"dateIn", "dateOut", "jsonData", CITY_NAME }, HOTEL_ID + " = ?", new String[] { String.valueOf(hotelId) },
					null, null, null);

			int count = cursor.getCount();
			cursor.close();

			// 如果不存在才添加
			if (count == 0) {
				ContentValues initialValues = new ContentValues();
				initialValues.put("dateIn", dateIn);
				initialValues.put("dateOut", dateOut);
				initialValues.put(HOTEL_ID, hotelId);
				initialValues.put("jsonData", jsonData);
				initialValues.put(CITY_NAME,cityName);
				sqldb.insert(TABLE_NAME2, null, initialValues);
				// Returning inside the try still runs the finally block, which closes the
				// database.
				return true;
			} else {

				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			sqldb.close();
		}
	}
	  //查询指定数据
		public static boolean queryData2(Context context2, String id) { 
			gettable2(context2);
			Cursor cursor =null;
			int count=0;
			try {
				  // True only when at least one saved row has this hotelId. Duplicates still give
				  // true.
				  cursor = sqldb.query(TABLE_NAME2, new String[]{HOTEL_ID,"dateIn","dateOut","jsonData","cityName"}, HOTEL_ID+" = ?",new String[]{String.valueOf(id)}, null, null,null); 			  
				 count = cursor.getCount();
				 cursor.close();	 
			  } catch (Exception e) {
				  e.printStackTrace();
				  //无查询结果
				  return false;
			  } finally { 
				  sqldb.close(); 
				  }
				// A failed query leaves count at 0 and returns early, so errors and absence both
				// read as not saved.
				if(count==0){
				   //无查询结果
				  return false;
			 }
			return true;
		}
	/**
	 * 删除一条数据
	 * 
	 * @return
	 */
	public static boolean delData2(Context context2, String hotelId) {
		gettable2(context2);
		try {
			// Removes every saved row for this hotelId, and reports true whenever no exception was
			// thrown.
			sqldb.delete(TABLE_NAME2,HOTEL_ID+"=?", new String[]{String.valueOf(hotelId)});	
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}
	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getData2(Context context2) {
		gettable2(context2);
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		Cursor cursor;
		cursor = sqldb.query(TABLE_NAME2, new String[] { HOTEL_ID, "dateIn", "dateOut",
				"jsonData", CITY_NAME }, null, null, null, null, null);
		Integer count = cursor.getCount();
		if (count == 0) {
			cursor.close();
			sqldb.close();
			return listData;
		}
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			// Each map is keyed by column name, and a value is null where the column holds NULL.
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put(HOTEL_ID, cursor.getString(cursor
					.getColumnIndexOrThrow(HOTEL_ID)));
			hashmap.put("dateIn", cursor.getString(cursor
					.getColumnIndexOrThrow("dateIn")));
			hashmap.put("dateOut", cursor.getString(cursor
					.getColumnIndexOrThrow("dateOut")));
			hashmap.put("jsonData", cursor.getString(cursor
					.getColumnIndexOrThrow("jsonData")));
			hashmap.put(CITY_NAME, cursor.getString(cursor
					.getColumnIndexOrThrow(CITY_NAME)));
			listData.add(hashmap);
			cursor.moveToNext();
		}
		cursor.close();
		sqldb.close();
		return listData;
	}

	// 按城市名查询拼音
	public static String getPinYin(Context context2, String cityName) {
		String pinYin = "";

		context = context2;
		// Opens without creating any table, because the citys table is expected to come from the
		// seeded file.
		sqldb = openDatabase(context);

		Log.d("log", cityName);
		Cursor cursor;
		// cityname here is the citys table's column, not the cityName columns of the tables
		// created in this code.
		cursor = sqldb.query("citys", new String[] { "pinyin" }, "cityname = ?", new String[] { String.valueOf(cityName) },
				null, null, null);
		Integer count = cursor.getCount();
		// No match returns the empty string that pinYin started with, not null.
		if (count == 0) {
			cursor.close();
			sqldb.close();
			return pinYin;
		}

		cursor.moveToFirst();
		// When several rows share the city name, the loop overwrites pinYin each time, so the last
		// row read wins.
		while (cursor.isAfterLast() == false) {
			pinYin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));

			cursor.moveToNext();
		}
		cursor.close();

		sqldb.close();
		return pinYin;
	}
	
		private static void gettable3(Context context2) {
			context = context2;

			sqldb = openDatabase(context);
			try {
				// Same pattern as gettable: creating the error table is attempted on every open,
				// and the exception once it exists is ignored.
				sqldb.execSQL(CREATE_MY_subErrorInfo);
			} catch (Exception e) {
			}
		}

	/**
	 * 添加一条数据
	 * 
	 * @return
	 */
	public static boolean addData3(Context context2, String type, String data,
			String order_id) {
		gettable3(context2);
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("type", type);
			initialValues.put(DATA, data);
			initialValues.put(ORDER_IDS, order_id);
			// Appends a row even when this order_id is already present, so one order can collect
			// several error records.
			sqldb.insert(TABLE_NAME3, null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}

	/**
	 * 删除一条数据
	 * 
	 * @return
	 */
	public static boolean delData3(Context context2, String order_id) {
		gettable3(context2);
		try {
			// Removes every error record stored for this order_id, however many addData3 added.
			sqldb.delete(TABLE_NAME3, ORDER_IDS + "=?", new String[] { String.valueOf(order_id) });
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getData3(Context context2) {
		gettable3(context2);
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		Cursor cursor;
		// Returns all error records with no filter, each as a map keyed by type, data and
		// order_id.
		cursor = sqldb.query(TABLE_NAME3, new String[] { "type", "data",
				"order_id" }, null, null, null, null, null);
		Integer count = cursor.getCount();
		if (count == 0) {
			cursor.close();
			sqldb.close();
			return listData;
		}
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("type", cursor.getString(cursor
					.getColumnIndexOrThrow("type")));
			hashmap.put("data", cursor.getString(cursor
					.getColumnIndexOrThrow("data")));
			hashmap.put("order_id", cursor.getString(cursor
					.getColumnIndexOrThrow("order_id")));
			listData.add(hashmap);
			cursor.moveToNext();
		}
		cursor.close();
		// The maps already hold copied strings, so closing here is safe for the caller, and an
		// empty table returns an empty list above.
		sqldb.close();
		return listData;
	}
}
