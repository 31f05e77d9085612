/*
 * Collects a nearby-hotel search (stay dates, star level, price band, radius and keyword), posts
 * it as a form over HTTP, and broadcasts the response to a result screen. onCreate looks up the
 * views and attaches listeners. It then shows today and the next day as the default stay, and on a
 * worker thread reads the device location and maps the city name to an id in a local SQLite table.
 * Picker screens report choices through broadcasts that mReceiver writes into shared fields
 * (levelcursor, price bounds, date texts). The query button checks the dates and starts
 * GetRoomInfoTask, whose dopost reads those same fields and keeps the response body in URLmsg.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.calendar.MyCandlendarActivity;
import com.welrolio.hotel.activity.mapactivity.GetLatLon;
import com.welrolio.hotel.database.DatabaseOpera;
import com.welrolio.hotel.model.SubscribeModel;
import com.welrolio.hotel.network.GetCityJson;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RoundQuery extends Activity implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Sent as the "QVA" extra with each result broadcast; it is read before being set to 2, so the
	 * first successful query sends 0 and later ones send 2.
	 */
	private int QVA = 0;
	static final int DATE_DIALOG_intotime = 0;
	static final int DATE_DIALOG_checkintime = 1;
	private int year;
	private int month;
	private int day;
	private double longitude;// 经度
	private double latitude;// 纬度
	/**
	 * Set by getCityName on the worker thread and used as the lookup key in cityid.
	 */
	String cityname;
	Context context;

	/**
	 * City row id sent as the "city" form parameter; cityid assigns it only while it is still
	 * null, so the first match is kept.
	 */
	String cityids;

	private Button querbutton;

	private List<Map<String, Object>> leveldata;
	private List<Map<String, Object>> pricedata;

	/**
	 * Index into levelname, 0 meaning all levels; dopost's switch on it decides which star
	 * parameter, if any, is added.
	 */
	private int levelcursor = 0;
	/**
	 * Index into pricename, always set together with highestRate1 and lowestRate1.
	 */
	private int pricecursor;

	private EditText keyword;
	/**
	 * Price bounds default to 50 to 999999, the same values as the all-prices option; dopost
	 * rebuilds the two string copies from these ints before each request, so only the ints need
	 * updating.
	 */
	private int highestRate1 = 999999;
	private String highestRateprice = "" + highestRate1;
	private int lowestRate1 = 50;
	private String lowestRateprice = "" + lowestRate1;
	private String page = "15";
	/**
	 * Stays null until a location fix with a latitude other than "0.0" arrives, and is sent as-is
	 * as the "latlng" parameter.
	 */
	private String center;
	private String keywords;

	private SeekBar seekbar;
	private String distance;
	/**
	 * Radius sent as "tolerance"; starts at 3000 and follows the seek bar, with a bar value of 0
	 * replaced by 1000.
	 */
	private int newdistance = 3000;

	/**
	 * Dates in yyyy-MM-dd form captured when the query button is pressed and forwarded to the
	 * result screen.
	 */
	private String inData;
	private String outData;
	public TableRow hotel_intotimerow;
	public TableRow hotel_checkintimerow;
	public TableRow hotel_hotelevelrow;
	public TableRow hotel_pricerow;
	public TextView intotimeselect;
	public TextView checkintimeselect;
	public TextView levelselect;
	public TextView priceselect;
	public TextView intocityselect;
	public TextView hotel_intotime;
	public TextView intotimeshow;
	public TextView hotel_checkintime;
	public TextView checkintimeshow;
	public TextView hotel_hotellevel;
	public TextView hotel_levellshow;
	public TextView hotel_price;
	public TextView priceshow;
	private TextView hotel_km;
	public TextView hotel_radius;
	public TextView hotel_radiusshow;

	/**
	 * Body of the last response that came back with status 200, forwarded as the "urlmsg" extra.
	 */
	private String URLmsg;

	private LayoutInflater mInflater;
	private AlertDialog levelDialog;
	private AlertDialog priceDialog;
	/**
	 * The order matters: a row's position is stored as levelcursor, and dopost maps positions 1 to
	 * 4 to star filters.
	 */
	String[] levelname = new String[] { "全部", "五星级/豪华", "四星级/高档", "三星级/舒适",
			"二星级及以下/经济" };
	/**
	 * Position i here matches case i of both price switches, so reordering entries changes the
	 * price bounds sent.
	 */
	String[] pricename = new String[] { "全部", "300元以下", "300元至600元", "600元至900元",
			"900元以上" };
	private int idcursor;

	public static final String ACTION_TYPE_SELECT2 = "com.welrolio.ACTION_TYPE_SELECT2";
	public static final String ACTION_PRICE_SELECT2 = "com.welrolio.ACTION_PRICE_SELECT2";
	public static final String ACTION_ROUND_INDATA = "com.welrolio.ACTION_ROUND_INDATA";
	public static final String ACTION_ROUND_OUTDATA = "com.welrolio.ACTION_ROUND_OUTDATA";
	private String strData;
	private ProgressDialog mProgressDialog;
	
	// 监听
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// A single receiver handles all four actions; each action is tested separately, and an
		// unknown action changes nothing.
		public void onReceive(Context context, Intent intent) {
			// 获取 Action
			String strAction = intent.getAction();
			/**
			 * 获取酒店评级数据
			 */
			if (ACTION_TYPE_SELECT2.equals(strAction)) {
				// 获取 Bundle
				Bundle bundle = intent.getExtras();
				// 获取数据int类型:typeid
				int type = bundle.getInt("type");
				// A type outside the level list is ignored, so levelcursor stays a valid index into
				// levelname.
				if (type >= 0 && type < levelname.length) {
					levelcursor = type;
					// 设置到显示控件
					hotel_levellshow.setText(levelname[levelcursor]);
				}
			}
			/**
			 * 获取酒店价位数据
			 */
			if (ACTION_PRICE_SELECT2.equals(strAction)) {
				// 获取 Bundle
				Bundle bundle = intent.getExtras();
				// 获取数据int类型:typeid
				int priceType = bundle.getInt("type");
				// The same range check keeps pricecursor a valid index into pricename; for example
				// type 2 sets the bounds to 300 and 600 and shows the third label.
				if (priceType >= 0 && priceType < pricename.length) {
					pricecursor = priceType;
					switch (pricecursor) {
					case 0:
						highestRate1 = 999999;
						lowestRate1 = 50;
						break;
					case 1:
						highestRate1 = 300;
						lowestRate1 = 50;
						break;
					case 2:
						highestRate1 = 600;
						lowestRate1 = 300;
						break;
					case 3:
						highestRate1 = 900;
						lowestRate1 = 600;
						break;
					case 4:
						highestRate1 = 999999;
						lowestRate1 = 900;
						break;
					case 5:
						highestRate1 = 999999;
						lowestRate1 = 800;
						break;
					default:
						break;
					}
					priceshow.setText(pricename[pricecursor]);
				}
			}
			/**
			 * 获取入店时间
			 */
			if (ACTION_ROUND_INDATA.equals(strAction)) {
				// 获取 Bundle
				Bundle bundle = intent.getExtras();
				// 获取日期字符串:data
				strData = bundle.getString("data");
				// 设置到显示控件
				intotimeshow.setText(strData);
				// Picking a new check-in date also resets check-out to the day after it, so the
				// two stay one night apart until check-out is chosen on its own.
				checkintimeshow.setText(nextDate(strData));
			}
			/**
			 * 获取离开时间
			 */
			if (ACTION_ROUND_OUTDATA.equals(strAction)) {
				// 获取 Bundle
				Bundle bundle = intent.getExtras();
				// 获取日期字符串:data
				strData = bundle.getString("data");
				// 设置到显示控件
				checkintimeshow.setText(strData);
			}
			 
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of the calls below matters: hotelbuttonview must fill the view fields before
		// onClick and datenow touch them, and datenow must fill intotimeshow before the next-day
		// text is computed from it.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.hotel_roundquery);
		context = this;
		// The inflater and the progress dialog are both built from the parent activity, so this
		// screen expects to run embedded inside another activity.
		mInflater = LayoutInflater.from(getParent());
		hotelbuttonview();
		onClick();
		datenow();
		getALL();
		querbutton.requestFocus();
		// Shows check-out as the day after the default check-in date, formatted by nextDate.
		checkintimeshow.setText(nextDate(intotimeshow.getText().toString()));
		// 注册列表跳转
		IntentFilter TYPEfilter = new IntentFilter(ACTION_TYPE_SELECT2);
		IntentFilter PRICEfilter = new IntentFilter(ACTION_PRICE_SELECT2);
		IntentFilter roundIndataFilter = new IntentFilter(ACTION_ROUND_INDATA);
		IntentFilter roundOutdataFilter = new IntentFilter(ACTION_ROUND_OUTDATA);
		// One receiver is registered under four filters as not exported, so other apps cannot
		// deliver these actions to it; the single unregister in onDestroy removes all four
		// registrations.
		registerReceiver(mReceiver, TYPEfilter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiver, PRICEfilter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiver, roundIndataFilter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiver, roundOutdataFilter, Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Shows the progress dialog on the main thread, then does the location and database work on a
	 * new thread, because both may block; the empty message sent at the end makes handler close
	 * the dialog on the main thread.
	 */
	public void getALL() {
		showProgressDialog();
		new Thread() 
		{
					@Override
					public void run() {
						String[] local=GetLatLon.getLocal(context);
						// A latitude string of "0.0" counts as no fix: latitude and longitude keep
						// their previous values (0 at first), center stays null, and the city
						// lookup still runs with those values.
						if(!local[0].equals("0.0"))
						{			
						latitude =Double.parseDouble(local[0]);
						longitude = Double.parseDouble(local[1]);
						center = latitude + "," + longitude;
						}
						getCityName();
						handler.sendEmptyMessage(0);
	        	}
		}.start();	
	}
	
	/**
	 * Built during field setup on the main thread, so handleMessage runs there and may safely
	 * close the dialog opened by getALL.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			dismissProgressDialog();
		}
	};

	/**
	 * Adds one day to a yyyy-MM-dd string by checking the month length, and carries month 13 into
	 * January of the next year. The input must split into three numeric parts, or parseInt or the
	 * array index throws. For example day 30 of month 4 gives month 5 day 1, and day 28 of month 2
	 * gives day 29 only in a leap year.
	 */
	public String nextDate(String strDate) {
		String array[] = strDate.split("-");
		int next_year = Integer.parseInt(array[0]);
		int next_month = Integer.parseInt(array[1]);
		int next_day = Integer.parseInt(array[2]);
		int ii = next_month;
		ii++;
		System.out.println(ii);
		switch (next_month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			if (next_day == 31) {
				next_month++;
				next_day = 1;
			} else {
				next_day++;
			}
			break;
		case 2:
			// Gregorian leap rule: a year divisible by 4 is a leap year, except century years,
			// which count only when divisible by 400.
			if ((next_year % 4 == 0 && next_year % 100 != 0) || (next_year % 400 == 0)) {
				if (next_day == 29) {
					next_month++;
					next_day = 1;
				} else {
					next_day++;
				}
			} else {// 非闰年判断
				if (next_day == 28) {
					next_month++;
					next_day = 1;
				} else {
					next_day++;
				}
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			if (next_day == 30) {
				next_month++;
				next_day = 1;
			} else {
				next_day++;
			}
			break;
		// A month outside 1 to 12 leaves month and day unchanged, so the result is the input date
		// re-padded.
		default:
			System.out.println("Invalid month.");
			break;
		}
		// 跨年
		if (next_month > 12) {
			next_month = 1;
			next_year++;
		}
		String nextMonth = changeDate(next_month);
		String nextDay = changeDate(next_day);
		String strNextDate = next_year + "-" + nextMonth + "-" + nextDay;
		return strNextDate;
	}

	/**
	 * Must run before any other method reads the view fields, since they are all null until these
	 * lookups assign them.
	 */
	public void hotelbuttonview() {
		querbutton = (Button) findViewById(R.id.hotel_querybutton);
		seekbar = (SeekBar) findViewById(R.id.hotel_seekbar);
		intotimeshow = (TextView) findViewById(R.id.hotel_intotimeshow);
		checkintimeshow = (TextView) findViewById(R.id.hotel_checkintimeshow);
		hotel_levellshow = (TextView) findViewById(R.id.hotel_levellshow);
		priceshow = (TextView) findViewById(R.id.hotel_priceshow);
		hotel_intotime = (TextView) findViewById(R.id.hotel_intotime);
		intotimeshow = (TextView) findViewById(R.id.hotel_intotimeshow);
		hotel_checkintime = (TextView) findViewById(R.id.hotel_checkintime);
		checkintimeshow = (TextView) findViewById(R.id.hotel_checkintimeshow);
		hotel_hotellevel = (TextView) findViewById(R.id.hotel_hotellevel);
		hotel_levellshow = (TextView) findViewById(R.id.hotel_levellshow);
		hotel_price = (TextView) findViewById(R.id.hotel_price);
		priceshow = (TextView) findViewById(R.id.hotel_priceshow);
		hotel_km = (TextView) findViewById(R.id.hotel_km);
		keyword = (EditText) findViewById(R.id.hotel_keywordselect);
		hotel_hotelevelrow = (TableRow) findViewById(R.id.hotel_hotelevelrow);
		hotel_intotimerow = (TableRow) findViewById(R.id.hotel_intotimerow);
		hotel_checkintimerow = (TableRow) findViewById(R.id.hotel_checkintimerow);
		hotel_pricerow = (TableRow) findViewById(R.id.hotel_pricerow);
	}

	/**
	 * Wires the seek bar and the five clickable rows; the rows only open picker screens, and the
	 * chosen values come back later through mReceiver.
	 */
	public void onClick() {
		seekbar.setOnSeekBarChangeListener(this);
		hotel_intotimerow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The calendar receives the currently shown date as its start and a dateType tag
				// that tells the check-in request apart from the check-out one.
				Intent intent = new Intent(context,MyCandlendarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("intentData", intotimeshow.getText().toString());
				bundle.putString("dateType", "rIndate");
				bundle.putString("calandarName", "入店日期选择");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		hotel_checkintimerow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context,MyCandlendarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("intentData", checkintimeshow.getText().toString());
				bundle.putString("dateType", "rOutdate");
				bundle.putString("calandarName", "离店日期选择");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		hotel_hotelevelrow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// mReceiver takes the chosen level from ACTION_TYPE_SELECT2 broadcasts and keeps
				// it only if it is a valid levelname index.
				Intent intent = new Intent(context, HotelType.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});
		hotel_pricerow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, HotelPrice.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});
		querbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each summary joins a row's label with its current value; the four strings are
				// handed to the result screen as extras.
				Qintime = hotel_intotime.getText() + intotimeshow.getText().toString();
				Qoutime = hotel_checkintime.getText() + checkintimeshow.getText().toString();
				Qlevel = hotel_hotellevel.getText() + hotel_levellshow.getText().toString();
				Qprice = hotel_price.getText() + priceshow.getText().toString();
				inData = intotimeshow.getText().toString();
				outData = checkintimeshow.getText().toString();
				try {
					// Takes the keyword's bytes in the platform default charset and reads them as
					// ISO-8859-1, which maps each byte to exactly one char.
					keywords = new String(keyword.getText().toString().getBytes(), "ISO8859-1");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				try {
					keywords = new String(keyword.getText().toString().getBytes(), "ISO8859-1");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// Runs three checks in order: check-out before check-in, a stay longer than 20
				// days (1,728,000,000 ms is 20 × 86,400,000), and check-in equal to check-out.
				// Only a stay of 1 to 20 days sends the query, and exactly 20 days passes because
				// the test is strictly greater. Text that does not parse as yyyy-MM-dd throws
				// ParseException, and then nothing is shown or sent.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date dt1 = null;
				Date dt2 = null;
				try {
					dt1 = dateFormat.parse(inData);
					dt2 = dateFormat.parse(outData);
					long time = Long.valueOf("1728000000");
					
					if (dt1.getTime() - dt2.getTime() > 0) {
						Toast tos = Toast.makeText(context, "离开日期不能早于入住日期", Toast.LENGTH_SHORT);
						tos.show();

					} else if (dt2.getTime() - dt1.getTime() > time) {
						Toast tos = Toast.makeText(context, "入住日期不能超过20天", Toast.LENGTH_SHORT);
						tos.show();
					}
					else if(dt1.getTime() == dt2.getTime())
					{
						Toast tos = Toast.makeText(context, "入住日期和离开日期不能是同一天", Toast.LENGTH_SHORT);
						tos.show();
					}
					else {
						
						 // A new task is created on every press because an AsyncTask instance can
						 // be executed only once.
						 getroominfo = new GetRoomInfoTask();
						 
						 getroominfo.execute();
					}
				} catch (ParseException e) {
				} 
				
			}
		});
	}
	/**
	 * Runs dopost off the main thread and then, on the main thread, either shows a network toast
	 * or broadcasts the query and response to the result screen; the progress dialog spans the
	 * whole request.
	 */
	class GetRoomInfoTask extends AsyncTask<String, Boolean, Boolean>
	{
		boolean flag = false;
		
		Object result;
		String data;
		String data2;
		ArrayList<SubscribeModel> listData;
		@Override
		protected Boolean doInBackground(String... params) 
		{			
			data = dopost();
			// dopost returns exactly this sentence when the request throws or the status is not
			// 200, and an empty string on success, so this comparison is the only success test.
			if (data.equals("网络错误，请检查网络设置")) 
			{
				return flag;
			} 
			else
			{
				return true;
			}
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			showProgressDialog();
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			if (!result) 
			{
				Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				// The same intent is broadcast once or twice: first as a refresh when
				// HotelQueryResult.num shows an earlier query, then always as a start request,
				// with only the action changed in between.
				Intent newintent = new Intent();
				newintent.putExtra("QVA", QVA);
				newintent.putExtra("Qintime", Qintime);
				newintent.putExtra("Qoutime", Qoutime);
				newintent.putExtra("Qlevel", Qlevel);
				newintent.putExtra("Qprice", Qprice);
				newintent.putExtra("urlmsg", URLmsg);
				newintent.putExtra("inData", inData);
				newintent.putExtra("outData", outData);
				QVA = 2;
				newintent.putExtra("class", HotelQueryResult.class);
				newintent.putExtra("classname", "queryresult");
				if (com.welrolio.hotel.activity.query.HotelQueryResult.num > 0) {
					newintent.setAction(LogInfo.QUERY_RESULT_REFRESH_ACTION);
					sendBroadcast(newintent);
				}
				// The counter goes up after the check, so the first query sends only the start
				// broadcast and every later one also sends a refresh.
				HotelQueryResult.num++;
				newintent.setAction(LogInfo.START_ACTIVITY_ACTION);
				sendBroadcast(newintent);
			}
			// Runs in both branches, so the dialog opened in onPreExecute always closes.
			dismissProgressDialog();
		}	
	}
	GetRoomInfoTask getroominfo;
	private String Qintime;
	private String Qoutime;
	private String Qlevel;
	private String Qprice;

	/**
	 * Calendar.MONTH is zero-based, which is why the display adds 1 to month.
	 */
	public void datenow() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// 显示日期
		updateDisplayintotime();
	}

	// 不足两位时补零
	public String changeDate(int date) {
		String dateChanged = null;
		if (date < 10) {
			dateChanged = "0" + date;
		} else {
			dateChanged = date + "";
		}
		return dateChanged;
	}

	public void updateDisplayintotime() {
		intotimeshow.setText(year + "-" + changeDate(month + 1) + "-" + changeDate(day));
	}

	public void updateDisplaycheckintime() {
		checkintimeshow.setText(year + "-" + changeDate(month + 1) + "-" + changeDate(day));
	}

	/**
	 * Level picker: the row id from the SimpleAdapter is its position, so levelcursor follows the order of
	 * levelname.
	 */
	public View createlevelDialogView(final String[] arraylevel) {
		// Built with the parent activity's inflater; levelDialog must already hold the dialog
		// showing this view, because a row click cancels it.
		View levelView = mInflater.inflate(R.layout.hotel_hotellevellist, null);
		final ListView levlist = (ListView) levelView.findViewById(R.id.levelList);
		levlist.setCacheColorHint(0);
		// Rebuilds both row lists on each call, so the adapter always reflects the current
		// levelname entries.
		prepareData();
		SimpleAdapter citylistshow = new SimpleAdapter(this, leveldata,
				R.layout.hotel_hotellevelshow, new String[] { "类型" },
				new int[] { R.id.item_hotellevelshow });
		levlist.setAdapter(citylistshow);

		levlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View item, int position, long id) {
				idcursor = (int) levlist.getAdapter().getItemId(position);
				switch (idcursor) {
				case 0:
					levelcursor = 0;
					break;
				case 1:
					levelcursor = 1;
					break;
				case 2:
					levelcursor = 2;
					break;
				case 3:
					levelcursor = 3;
					break;
				case 4:
					levelcursor = 4;
					break;
				default:
					break;
				}
				String content = arraylevel[position];
				hotel_levellshow.setText(content);
				levelDialog.cancel();
			}
		});
		return levelView;
	}

	/**
	 * Works like the level picker, but a row click sets the price bounds; for example position 3
	 * sets them to 600 and 900. priceDialog must already be assigned before a row is clicked.
	 */
	public View createpriceDialogView(final String[] arrayprice) {
		View priceView = mInflater.inflate(R.layout.hotel_hotelpricelist, null);
		final ListView pricelist = (ListView) priceView.findViewById(R.id.priceList);
		pricelist.setCacheColorHint(0);
		prepareData();
		SimpleAdapter citylistshow = new SimpleAdapter(this, pricedata,
				R.layout.hotel_hotelpriceshow, new String[] { "价格" },
				new int[] { R.id.item_hotelpriceshow });
		pricelist.setAdapter(citylistshow);
		pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View item, int position, long id) {
				pricecursor = (int) pricelist.getAdapter().getItemId(position);
				switch (pricecursor) {
				case 0:
					highestRate1 = 999999;
					lowestRate1 = 50;
					break;
				case 1:
					highestRate1 = 300;
					lowestRate1 = 50;
					break;
				case 2:
					highestRate1 = 600;
					lowestRate1 = 300;
					break;
				case 3:
					highestRate1 = 900;
					lowestRate1 = 600;
					break;
				case 4:
					highestRate1 = 999999;
					lowestRate1 = 900;
					break;
				case 5:
					highestRate1 = 999999;
					lowestRate1 = 800;
					break;
				default:
					break;
				}
				String content = arrayprice[position];
				priceshow.setText(content);
				priceDialog.cancel();
			}
		});
		return priceView;
	}

	/**
	 * Builds one single-key map per label, using the keys that the two SimpleAdapters bind to
	 * their text views, and keeps the array order so a row's position equals its index.
	 */
	private void prepareData() {
		leveldata = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < levelname.length; i++) {
			Map<String, Object> levelkitem = new HashMap<String, Object>();
			levelkitem.put("类型", levelname[i]);
			leveldata.add(levelkitem);
		}

		pricedata = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < pricename.length; i++) {
			Map<String, Object> pricekitem = new HashMap<String, Object>();
			pricekitem.put("价格", pricename[i]);
			pricedata.add(pricekitem);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == R.id.hotel_seekbar) {
			hotel_km.setText("" + progress);
			distance = hotel_km.getText().toString();
			newdistance = Integer.valueOf(distance);
			if (newdistance == 0) {
				newdistance = 1000;
			}
		}
	}
	/**
	 * Opens a new database handle each time; the caller must close it, as cityid does.
	 */
	private SQLiteDatabase getWelrolioHotelDB() {
		SQLiteDatabase database = DatabaseOpera.openDatabase(this);
		return database;
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	// -------------------------------------参数发布----------------------------------------//
	public String dopost() {
		// 创建HttpPost对象。
		String urlStr = "http://hotel.example/api/elapi/searchnew.php";
		Statistic.callApiCount(urlStr, "周边查询接口");
		HttpPost request = new HttpPost(urlStr);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The string bounds are refreshed from the ints so that values set by either picker path
		// are the ones sent.
		highestRateprice = "" + highestRate1;
		lowestRateprice = "" + lowestRate1;
		// levelcursor selects the star filter. Level 0 adds none, level 1 adds proptype 5, and levels 2 to
		// 4 add diamondrating 4, 3 and 2. Any other value sends no parameters at all.
		switch (levelcursor) {
		case 0:
			params.add(new BasicNameValuePair("city", cityids));
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("tolerance", "" + newdistance));
			params.add(new BasicNameValuePair("latlng", center));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		case 1:
			params.add(new BasicNameValuePair("city", cityids));
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("proptype", "5"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("tolerance", "" + newdistance));
			params.add(new BasicNameValuePair("latlng", center));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		case 2:
			params.add(new BasicNameValuePair("city", cityids));
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("diamondrating", "4"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("tolerance", "" + newdistance));
			params.add(new BasicNameValuePair("latlng", center));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		case 3:
			params.add(new BasicNameValuePair("city", cityids));
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("diamondrating", "3"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("tolerance", "" + newdistance));
			params.add(new BasicNameValuePair("latlng", center));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		case 4:
			params.add(new BasicNameValuePair("city", cityids));
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("diamondrating", "2"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("tolerance", "" + newdistance));
			params.add(new BasicNameValuePair("latlng", center));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		default:
			break;
		}

		String s = "网络错误，请检查网络设置";
		try {
			// 设置HTTP POST请求参数必须用NameValuePair对象。
			request.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = new DefaultHttpClient().execute(request);// 发出HTTP请求
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 如果服务器成功地返回响应
				s = EntityUtils.toString(response.getEntity());// 获得服务器响应的字符串
				URLmsg = s;
				// Clearing s is what tells doInBackground the call succeeded; the response body
				// is kept in URLmsg instead.
				s = "";
			}
			// Reached whenever execute returns, even with a status other than 200, so the
			// parameters of that request are still recorded.
			LogInfo.paramsmesg = params;
		} catch (Exception e) {
			
		}
		return s;
	}
	
	/**
	 * Each call replaces mProgressDialog, so dismissProgressDialog closes only the most recently
	 * shown dialog; the window is fixed at 300 by 300 pixels.
	 */
	private ProgressDialog showProgressDialog() {
		mProgressDialog = ProgressDialog.show(getParent(), null, "请稍候...");
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}

	/**
	 * The IllegalArgumentException is caught so that closing a dialog whose window is already gone
	 * does not crash the screen.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.cancel();
		} catch (IllegalArgumentException e) {
		}
	}

	// 获取当前的城市名称
	public void getCityName() {

		GetCityJson getCity = new GetCityJson();

		getCity.get(latitude, longitude);
		getCity.getCityName();
		cityname = getCity.getCityName();

		cityid();

	}

	/**
	 * Queries the citys table for rows whose cityname equals the name, passed as a bound argument,
	 * and takes the _id of the first row only if cityids is still null. The loop always stops
	 * after its first pass, and no match leaves cityids unchanged. Both the cursor and the
	 * database are closed afterwards.
	 */
	public void cityid() {
		SQLiteDatabase mdb = getWelrolioHotelDB();
		Cursor cursor = mdb.query("citys", new String[] { "_id" }, "cityname = ?",
				new String[] { String.valueOf(cityname) }, null, null, null);
		Integer num = cursor.getCount();
		if (num != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (cityids == null) {
					cityids = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				}
				break;
			}

		}
		cursor.close();
		mdb.close();
	}

	@Override
	protected void onPause() 
	{
		// Page timing is ended here and started again in onResume, so each visible stretch of the
		// screen is reported separately.
		super.onPause();
		Statistic.pageEnd();	
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		Statistic.callPage(getClass().getName());		
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		Statistic.pageEnd();
		// Unregistering here pairs with the registrations made in onCreate; the receiver stays
		// active while the screen is paused, so picker broadcasts still arrive.
		unregisterReceiver(mReceiver);
	}
	
}
