/*
 * Collects usage statistics for one app session in static state: API call counts, page visits and
 * time spent on each page, a registered user name, and purchases. All of it is gathered between
 * start(Activity) and end(). end serializes each list into a brace-and-parenthesis string, stores
 * one StatisticInfo row through Database, and saves that row id, the app version and the
 * isRegister flag in the "statistic" SharedPreferences. start must run first, because it sets up
 * db, settings, the appkey/source meta-data and the device fields, and launches StaRun when rows
 * from earlier sessions exist. StaRun posts registration and detail forms over HTTP, reads a
 * numeric code from the XML reply, and deletes each stored row whose upload answered 8.
 */
package com.welrolio.statistic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Statistic {
	/**
	 * Created in initStatistic and opened only around each use in start and end; end relies on
	 * start having set it.
	 */
	private static Database db;
	/**
	 * Session record begun in start with device and app fields and finished in end with the
	 * collected statistics.
	 */
	private static StatisticInfo staInfo;
	private static Activity act;
	private static String version;
	private static String appkey;
	private static String source;
	/**
	 * Launch moment as a string of whole epoch seconds; getTotalSecond subtracts it from endTime.
	 */
	private static String launchtime;
	private static String api;
	private static String apicount;
	private static String pageName;
	private static String pagesta;
	private static String registerInfo;
	private static String purchaseInfo;
	private static String registertime;
	private static String devicename;
	private static String devicesystem;
	private static String devicemodel;
	private static String deviceidentifier;
	private static String endTime;
	private static int regCode;
	private static int uplCode;
	/**
	 * Row id of the last record whose upload got HTTP 200; StaRun deletes the row by this value.
	 */
	private static String id;
	/**
	 * Set to true by register() on any HTTP 200 reply, saved by end, and reloaded from preferences
	 * by StaRun.
	 */
	private static boolean isRegister = false;
	/**
	 * Row id returned by the last insertData; used as the fallback when preferences hold no
	 * "rowId".
	 */
	private static long insertId = 0;
	/**
	 * Start second of the page most recently passed to callPage; pageEnd measures from it, so only
	 * one open page is tracked at a time.
	 */
	private static String pageTime ;
	private static String purTime;
	private static long sumTime = 0;
	private static SharedPreferences settings = null;
	/**
	 * The four lists accumulate across calls until end serializes and clears them.
	 */
	private static List<ApiInfo> list = new ArrayList<ApiInfo>();
	private static List<PageInfo> pList = new ArrayList<PageInfo>();
	private static List<RegisterInfo> uList = new ArrayList<RegisterInfo>();
	private static List<PurchaseInfo> puList = new ArrayList<PurchaseInfo>();

	/**
	 * Reads versionName and the "appkey" and "source" meta-data values. Only NameNotFoundException
	 * is caught; in that case the three fields keep their previous values.
	 */
	private static void initStatistic(Activity act) {
		Statistic.act = act;
		db = new Database(act);
		settings = act.getSharedPreferences("statistic", Context.MODE_PRIVATE);
		try {
			PackageInfo info = act.getPackageManager().getPackageInfo(
					act.getPackageName(), 0);
			ApplicationInfo ai = act.getPackageManager().getApplicationInfo(act
					.getPackageName(), PackageManager.GET_META_DATA);
			version = info.versionName;
			appkey = ai.metaData.getString("appkey");
			source = ai.metaData.getString("source");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 启动时间，即获取当前系统时间 */
	private static String getStartTime() {
		// Whole seconds since the epoch, truncated; for example 5123 ms gives "5".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** 停留时间 */
	private static String getTotalSecond() {
		 
		// Both values are epoch-second strings parsed as int; launch "1000" and end "1075" yield
		// "75". Calling this before start leaves launchtime null and the parse throws.
		System.out.println("秒数" + String.valueOf(Integer.valueOf(endTime) - Integer.valueOf(launchtime)));
		 
		String stayTime = String.valueOf(Integer.valueOf(endTime) - Integer.valueOf(launchtime));

		return stayTime;
	}

	/** 存储所有使用的api及调用次数 */
	public static void callApiCount(String url, String introduce) {
		ApiInfo apiInfo = new ApiInfo();
		api = url;
		int ac = 0;
		ac++;
		if (list.size() != 0) {
			boolean found = false;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getApi().equals(api)) {
					list.get(i).setCount(list.get(i).getCount() + 1);
					found = true;
					break;
				}
			}

			if (!found) {
				ApiInfo apiInfo1 = new ApiInfo();
				apiInfo1.setApi(api);
				apiInfo1.setIntroduce(introduce);
				apiInfo1.setCount(1);
				list.add(apiInfo1);
			}
		} else {
			apiInfo.setApi(api);
			apiInfo.setIntroduce(introduce);
			apiInfo.setCount(ac);
			list.add(apiInfo);
		}
	}

	/** 统计页面访问次数 */
	public static void callPage(String page) {
		pageTime = String.valueOf(System.currentTimeMillis() / 1000);

		PageInfo pageInfo = new PageInfo();
		int pg = 0;
		// Keeps only the text after the last dot, so "com.x.MainActivity" becomes "MainActivity";
		// pages with the same simple name in different packages share one entry.
		if (page.contains(".")) {
			pageName = page.substring(page.lastIndexOf(".") + 1);
		} else {
			pageName = page;
		}
		pg++;
		if (pList.size() != 0) {
			boolean found = false;
			for (int i = 0; i < pList.size(); i++) {
				if (pList.get(i).getName().equals(pageName)) {
					pList.get(i).setCount(pList.get(i).getCount() + 1);
					found = true;
					break;
				}
			}
			// A page seen for the first time starts with count 1 and zero time; pageEnd adds time
			// to it later.
			if (!found) {
				PageInfo pageInfo1 = new PageInfo();
				pageInfo1.setName(pageName);
				pageInfo1.setCount(pg);
				pageInfo1.setSumTime(0);
				pList.add(pageInfo1);
			}
		} else {
			pageInfo.setName(pageName);
			pageInfo.setCount(pg);
			pageInfo.setSumTime(0);
			pList.add(pageInfo);
		}
	}

	/** 统计每个页面的总共停留时间 */
	public static void pageEnd() {

		// Pairs with the latest callPage; with pageTime "100" and now "130", 30 seconds are added.
		// If callPage never ran, pageTime is null and the parse throws NumberFormatException.
		String enTime = String.valueOf(System.currentTimeMillis() / 1000);

		sumTime = Integer.valueOf(enTime) - Integer.valueOf(pageTime);

		System.out.println("sum = " + sumTime);
		for (int i = 0; i < pList.size(); i++) {
			// Matches on pageName, the name from the latest callPage, and updates only the first
			// matching entry.
			if (pList.get(i).getName().equals(pageName)) {
				pList.get(i).setSumTime(pList.get(i).getSumTime() + sumTime);

				break;
			}
		}
	}

	/** 注册 */
	public static void registers(String name) {
		// Only the first name in a session is kept; later calls do nothing until end clears uList.
		String regTime = String.valueOf(System.currentTimeMillis() / 1000);

		RegisterInfo regInfo = new RegisterInfo();
		if (uList.size() == 0) {
			regInfo.setUserName(name);
			regInfo.setRegisterTime(regTime);
			uList.add(regInfo);
		}
	}

	/** 消费 */
	public static void purchase(int source, double count, double money) {
		// Purchases are merged by their second; two purchases in the same second add count and
		// money to the first entry and keep its source.
		purTime = getStartTime();

		PurchaseInfo purInfo = new PurchaseInfo();

		// A purchase whose money is 0 is not recorded.
		if (money != 0 || money != 0 || money != 0) {
			if (puList.size() != 0) {
				boolean found = false;
				for (int i = 0; i < puList.size(); i++) {
					if (puList.get(i).getTime().equals(purTime)) {
						puList.get(i).setCount(puList.get(i).getCount() + count);

						puList.get(i).setMoney(puList.get(i).getMoney() + money);
						found = true;
						break;
					}
				}
				if (!found) {
					purInfo.setTime(purTime);
					purInfo.setSource(source);
					purInfo.setCount(count);
					purInfo.setMoney(money);
					puList.add(purInfo);
				}
			} else {
				purInfo.setTime(purTime);
				purInfo.setSource(source);
				purInfo.setCount(count);
				purInfo.setMoney(money);
				puList.add(purInfo);
			}
		}
	}

	/** 获取手机IMEI */
	private static String getIMEIStatus() {
		String deviceId;
		TelephonyManager tm = (TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Can return null; start then falls back to the Wi-Fi MAC address.
		deviceId = tm.getDeviceId();
		return deviceId;
	}

	/** 获取手机MAC */
	private static String getLocalMac() {
		WifiManager wifi = (WifiManager) act
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/** 注册 */
	private static int register() {
		// Local instance shadows the static db; it is opened and closed here so the background
		// thread does not share the UI-side connection.
		Database db = new Database(act);
		db.open();
		int resCode = 0;
		// Reads the row whose id end saved as "rowId", falling back to insertId, and moveToNext
		// positions the cursor on its first row.
		Cursor cursor = db.queryOne(settings.getLong("rowId", insertId));

		cursor.moveToNext();
		try {
			HttpPost httpPost = new HttpPost(
					"http://stats.example/api/v3/index.php?action=register");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appkey", cursor.getString(cursor
					.getColumnIndex("appkey"))));
			params.add(new BasicNameValuePair("version", cursor.getString(cursor
					.getColumnIndex("version"))));
			params.add(new BasicNameValuePair("registertime", cursor
					.getString(cursor.getColumnIndex("registertime"))));
			params.add(new BasicNameValuePair("deviceidentifier", cursor
					.getString(cursor.getColumnIndex("deviceidentifier"))));
			params.add(new BasicNameValuePair("devicename", cursor
					.getString(cursor.getColumnIndex("devicename"))));
			params.add(new BasicNameValuePair("devicesystem", cursor
					.getString(cursor.getColumnIndex("devicesystem"))));
			params.add(new BasicNameValuePair("devicemodel", cursor
					.getString(cursor.getColumnIndex("devicemodel"))));
			params.add(new BasicNameValuePair("source", cursor
					.getString(cursor.getColumnIndex("source"))));
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			// Any non-200 status leaves resCode 0. isRegister becomes true on 200 even when the
			// parsed code is not 8.
			if (response.getStatusLine().getStatusCode() == 200) {
				isRegister = true;
				String result = EntityUtils.toString(response.getEntity());

				System.out.println("result(reg) = " + result);

				// If the reply has no <code> element, get returns null and Integer.valueOf throws
				// NumberFormatException; it is caught and 0 is returned.
				resCode =Integer.valueOf((String) parserXML(result).get("code"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on every caught error, so the cursor and the local database are
			// always released.
			cursor.close();
			db.close();
		}
		return resCode;
	}

	/** 上传详情 */
	private static int uploaddetail() {
		Database db = new Database(act);
		db.open();
		int upCode = 0;
		Cursor cursor = db.queryOne(settings.getLong("rowId", insertId));
		cursor.moveToNext();
		try {
			HttpPost httpPost = new HttpPost(
					"http://stats.example/api/v3/index.php?action=uploaddetail");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appkey", cursor.getString(cursor
					.getColumnIndex("appkey"))));
			params.add(new BasicNameValuePair("version", cursor.getString(cursor
					.getColumnIndex("version"))));
			params.add(new BasicNameValuePair("launchtime", cursor
					.getString(cursor.getColumnIndex("launchtime"))));
			params.add(new BasicNameValuePair("deviceidentifier", cursor
					.getString(cursor.getColumnIndex("deviceidentifier"))));
			params.add(new BasicNameValuePair("staysecond", cursor
					.getString(cursor.getColumnIndex("staysecond"))));
			params.add(new BasicNameValuePair("apicount", cursor
					.getString(cursor.getColumnIndex("apicount"))));
			params.add(new BasicNameValuePair("pagesta", cursor
					.getString(cursor.getColumnIndex("pagesta"))));
			params.add(new BasicNameValuePair("registerinfo", cursor
					.getString(cursor.getColumnIndex("registerinfo"))));
			params.add(new BasicNameValuePair("consumeinfo", cursor
					.getString(cursor.getColumnIndex("purchaseinfo"))));
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				// Set on HTTP 200 before the code is parsed, so id names this row even if parsing
				// fails and 0 is returned.
				id = cursor.getString(cursor.getColumnIndex("_id"));
				String result = EntityUtils.toString(response.getEntity());

				System.out.println("result(upload) = " + result);

				upCode = Integer.valueOf((String) parserXML(result).get("code"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return upCode;
	}

	/** 解析XML */
	private static HashMap<String, String> parserXML(String result) {
		byte[] data = result.getBytes();
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(bis, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("code".equals(nodeName)) {
						// nextText moves the parser to the matching end tag, so the following
						// next() continues after the element.
						map.put("code", xmlPullParser.nextText());
					} else if ("message".equals(nodeName)) {
						map.put("message", xmlPullParser.nextText());
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/** 上传一条已保存的记录 */
	private static int uploaddetailAgin(StatisticInfo staInfo) {
		int upCode = 0;
		try {
			HttpPost httpPost = new HttpPost(
					"http://stats.example/api/v3/index.php?action=uploaddetail");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appkey", staInfo.getAppkey()));
			params.add(new BasicNameValuePair("version", staInfo.getVersion()));
			params.add(new BasicNameValuePair("launchtime", staInfo.getLaunchtime()));
			params.add(new BasicNameValuePair("deviceidentifier", staInfo.getDeviceidentifier()));
			params.add(new BasicNameValuePair("staysecond", staInfo.getStaysecond()));
			params.add(new BasicNameValuePair("apicount", staInfo.getApicount()));
			params.add(new BasicNameValuePair("pagesta", staInfo.getPagesta()));
			params.add(new BasicNameValuePair("registerinfo", staInfo.getRegisterInfo()));
			params.add(new BasicNameValuePair("consumeinfo", staInfo.getPurchaseInfo()));
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				id = staInfo.getId();
				String result = EntityUtils.toString(response.getEntity());

				System.out.println("result(upload) = " + result);

				upCode = Integer.valueOf((String) parserXML(result).get("code"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return upCode;
	}
	
	/**
	 * Order matters: initStatistic must come first because StaRun reads settings and version, and
	 * both are set there. The thread is started before the device fields below are filled in.
	 */
	public static void start(Activity act) {
		initStatistic(act);
		launchtime = getStartTime();

		System.out.println("launchtime = " + launchtime);
		db.open();
		// A nonzero count means earlier sessions left rows, so StaRun tries to register and upload
		// them in the background.
		if (db.queryAllCount() != 0) {
			System.out.println("Second.....");

			StaRun sr = new StaRun();
			new Thread(sr).start();
		}
		db.close();
		registertime = getStartTime();
		devicename = android.os.Build.USER;
		devicesystem = "Android " + android.os.Build.VERSION.RELEASE;
		devicemodel = android.os.Build.MANUFACTURER + " "
				+ android.os.Build.MODEL;
		// Queries the device id twice and falls back to the MAC only when the first query returns
		// null.
		if (getIMEIStatus() != null) {
			deviceidentifier = getIMEIStatus();
		} else {
			deviceidentifier = getLocalMac();
		}
		// Only device and app fields are set here; end adds the stay time and the serialized
		// statistics.
		staInfo = new StatisticInfo();
		staInfo.setAppkey(appkey);
		staInfo.setVersion(version);
		staInfo.setSource(source);
		staInfo.setRegistertime(registertime);
		staInfo.setDeviceidentifier(deviceidentifier);
		staInfo.setDevicename(devicename);
		staInfo.setDevicesystem(devicesystem);
		staInfo.setDevicemodel(devicemodel);
		staInfo.setLaunchtime(launchtime);
	}
	
	/**
	 * Requires start to have run, since it uses staInfo, db, settings and launchtime. Each list is
	 * cleared right after it is serialized, so the next session starts empty.
	 */
	public static void end() {
		endTime = getStartTime();
		apicount = apiListToJson(list);
		list.clear();
		pagesta = pageListToJson(pList);
		pList.clear();
		registerInfo = registerListToJson(uList);
		uList.clear();
		purchaseInfo = purchaseListToJson(puList);
		puList.clear();
		staInfo.setStaysecond(getTotalSecond());
		staInfo.setApicount(apicount);
		staInfo.setPagesta(pagesta);
		// An empty register or purchase list serializes to "{}" and is stored as an empty string.
		if (registerInfo.equals("{}")) {
			staInfo.setRegisterInfo("");
		} else {
			staInfo.setRegisterInfo(registerInfo);
		}
		if (purchaseInfo.equals("{}")) {
			staInfo.setPurchaseInfo("");
		} else {
			staInfo.setPurchaseInfo(purchaseInfo);
		}
		db.open();
		insertId = db.insertData(staInfo);	
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("rowId", insertId);
		editor.putString("version", version);
		// Saves isRegister as it stands now, which StaRun may already have changed on its thread.
		editor.putBoolean("isRegister", isRegister);
		editor.commit();
		db.close();	

	}

	/**
	 * Background upload pass started by start. It reloads isRegister and the last register and
	 * upload codes from preferences, registers if needed, and uploads either the single row at
	 * "rowId" or every stored row, deleting each row whose upload returns 8. The new codes are
	 * committed at the end.
	 */
	static class StaRun implements Runnable {
		@Override
		public void run() {

			SharedPreferences.Editor editor = settings.edit();
			Database DB = new Database(act);
			DB.open();
			// Prefers the version saved by end and falls back to the version column of the row at
			// "rowId".
			String lastVer = settings.getString("version", DB.queryVersion(settings.getLong("rowId", insertId)));
			String currentVer = version;
			System.out.println("Register or upVersion " + !isRegister + " " + currentVer + " " + lastVer );
			// Replaces the static flag with the persisted one before choosing a branch.
			isRegister = settings.getBoolean("isRegister", false);
			if (!isRegister) {

				System.out.println("Register....");

				int registerCode = settings.getInt("registerCode", 0);

				// Taken only when the stored register code is 8. In that case only the row at
				// "rowId" is uploaded after a successful register.
				if (registerCode == 8 && registerCode != 0) {
					regCode = register();

					editor.putInt("registerCode", regCode);
					if (regCode == 8) {

						uplCode = uploaddetail();
						editor.putInt("updateCode", uplCode);
						if (uplCode == 8) {
							
							// id was set by uploaddetail on HTTP 200 and is parsed as an int to
							// delete that row.
							DB.delete(Integer.valueOf(id));
						}
					}
				} else {
					int rCode = register();

					editor.putInt("registerCode", rCode);
					if (rCode == 8) {

						// Otherwise every stored row is posted. id holds the row just posted, so
						// each row is deleted only when its own upload returns 8.
						List<StatisticInfo> list = DB.queryAll();

						for (int i = 0; i < list.size(); i++) {
							if (uploaddetailAgin(list.get(i)) == 8) {
								DB.delete(Integer.valueOf(id));
							}
						}
					}
				}
			} else {
				System.out.println("Upload.....");
				int updateCode = settings.getInt("updateCode", 0);
				// Same choice for an already registered install: with a stored upload code of 8
				// only the latest row is sent, otherwise all rows are sent.
				if (updateCode == 8 && updateCode != 0) {
					int uplCode = uploaddetail();

					editor.putInt("updateCode", uplCode);
					if (uplCode == 8) {
						
						DB.delete(Integer.valueOf(id));
					}
				} else {
					List<StatisticInfo> list = DB.queryAll();

					for (int i = 0; i < list.size(); i++) {
						if (uploaddetailAgin(list.get(i)) == 8) {
							DB.delete(Integer.valueOf(id));
						}
					}
				}
			}
			
			// A version change clears the static flag; if end runs after this it saves false, and
			// the next pass takes the register branch.
			if (!currentVer.equals(lastVer)) {
				isRegister = false;
			}
			
			// Persists the registerCode and updateCode values written above.
			editor.commit();
			DB.close();
		}
	}

	/**
	 * Produces "{(url):(introduce):(count),...}"; two entries give "{(a):(x):(2),(b):(y):(1)}" and
	 * an empty list gives "{}".
	 */
	private static String apiListToJson(List<ApiInfo> set) {
		StringBuffer resultJson = new StringBuffer();
		try {
			resultJson.append("{");
			for (int j = 0; j < set.size(); j++) {
				ApiInfo model = set.get(j);
				resultJson.append("(" + model.getApi() + ")");
				resultJson.append(":");
				resultJson.append("(" + model.getIntroduce() + ")");
				resultJson.append(":");
				resultJson.append("(" + model.getCount() + ")");
				if (j != set.size() - 1) {
					resultJson.append(",");
				}
			}
			resultJson.append("}");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return resultJson.toString();
	}

	/**
	 * Same format with name, visit count and total seconds; for example "{(Main):(3):(42)}".
	 */
	private static String pageListToJson(List<PageInfo> set) {
		StringBuffer resultJson = new StringBuffer();

		try {
			resultJson.append("{");

			for (int j = 0; j < set.size(); j++) {

				PageInfo model = set.get(j);
				resultJson.append("(" + model.getName() + ")");
				resultJson.append(":");
				resultJson.append("(" + model.getCount() + ")");
				resultJson.append(":");
				resultJson.append("(" + model.getSumTime() + ")");
				if (j != set.size() - 1) {
					resultJson.append(",");
				}
			}
			resultJson.append("}");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return resultJson.toString();
	}

	/**
	 * Produces "{(name):(time)}"; it never holds more than one entry because registers only adds
	 * to an empty list.
	 */
	private static String registerListToJson(List<RegisterInfo> set) {
		StringBuffer resultJson = new StringBuffer();
		try {
			resultJson.append("{");
			for (int j = 0; j < set.size(); j++) {
				RegisterInfo model = set.get(j);
				resultJson.append("(" + model.getUserName() + ")");
				resultJson.append(":");
				resultJson.append("(" + model.getRegisterTime() + ")");
				if (j != set.size() - 1) {
					resultJson.append(",");
				}
			}
			resultJson.append("}");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return resultJson.toString();
	}

	/**
	 * Produces "(time):(source):(count):(money)" entries, with count and money printed as doubles;
	 * for example "{(1000):(1):(2.0):(9.5)}".
	 */
	private static String purchaseListToJson(List<PurchaseInfo> pur) {
		StringBuffer resultJson = new StringBuffer();
		try {
			resultJson.append("{");
			for (int j = 0; j < pur.size(); j++) {
				PurchaseInfo model = pur.get(j);
				resultJson.append("(" + model.getTime() + ")");
				resultJson.append(":");
				resultJson.append("(" + model.getSource() + ")");
				resultJson.append(":");
				resultJson.append("(" + model.getCount() + ")");
				resultJson.append(":");
				resultJson.append("(" + model.getMoney() + ")");
				if (j != pur.size() - 1) {
					resultJson.append(",");
				}
			}
			resultJson.append("}");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return resultJson.toString();
	}
}
