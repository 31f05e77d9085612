/*
 * Hotel search form: it shows check-in and check-out dates, city, business district, star level,
 * price range and a keyword, and turns them into a search request. Other screens report selections
 * through six in-app broadcasts. mReceiver handles these by updating the display views and the
 * pending fields cityid1, cbdsid1, levelcursor, highestRate1 and lowestRate1. A query press
 * validates the dates, copies the pending fields into the values actually sent, saves the form to
 * SharedPreferences and runs GetRoomInfoTask. The task calls dopost off the UI thread and, on
 * success, broadcasts the raw response with display labels so the host opens or refreshes the
 * results screen.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.welrolio.hotel.database.DatabaseOpera;
import com.welrolio.hotel.model.SubscribeModel;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Genvalquery extends Activity{ 

	private int year; //年份
	/**
	 * Zero-based like Calendar.MONTH, so January is 0; updateDisplayintotime adds one before
	 * showing it.
	 */
	private int month; //月份
	private int day; //具体日期
	
	static final int DATE_DIALOG_intotime = 0; //定义一个日期对话框的ID
	static final int DATE_DIALOG_checkintime = 1; //定义一个日期对话框的ID

	/**
	 * These six actions are registered as not exported in onCreate, so mReceiver gets them only
	 * from this app, not from other apps.
	 */
	public static final String ACTION_CITY_SELECT = "com.welrolio.ACTION_CITY_SELECT";
	public static final String ACTION_CBD_SELECT = "com.welrolio.ACTION_CBD_SELECT";
	public static final String ACTION_TYPE_SELECT = "com.welrolio.ACTION_TYPE_SELECT";
	public static final String ACTION_PRICE_SELECT = "com.welrolio.ACTION_PRICE_SELECT";
	public static final String ACTION_NORMAL_INDATE = "com.welrolio.ACTION_NORMAL_INDATE";
	public static final String ACTION_NORMAL_OUTDATE = "com.welrolio.ACTION_NORMAL_OUTDATE";
	
	
	private LayoutInflater mInflater;
	
	public TextView hotel_intotime;               //入店日期tv
	public TextView intotimeshow;              //显示所选入住日期
	public TextView hotel_checkintime;            //离店日期tv
	public TextView checkintimeshow;           //显示所选离开日期
	public TextView hotel_intocity;              //入住城市Tv
	public TextView intocityshow;              //显示所选入住城市
	public TextView hotel_CBDsite;               //商圈tv
	public TextView cdbsiteshow;               //显示所选商圈
	public TextView hotel_hotellevel;            //酒店级别tv
	public TextView hotel_levellshow;          //显示酒店级别
	public TextView hotel_price;                 //价格tv
	public TextView priceshow;                 //显示所选价格
	public EditText keyword;                   //关键字
	public TableRow hotel_radiusrow;             //半径行
	public TableRow hotel_intocityrow;            //入住城市行
	public TableRow hotel_CBDrow;                 //商圈行
	public TableRow hotel_hotelevelrow;         //酒店级别行
	public TableRow hotel_intotimerow;         //入住日期行
	public TableRow hotel_checkintimerow;      //离店日期行
	public TableRow hotel_pricerow;              //价格行
	private TextView hotel_km;                   //千米数
	public Button querbutton;                   //查询按钮
	public AlertDialog myclistDialog;
	private AlertDialog levelDialog;
	private AlertDialog priceDialog;
	
	/**
	 * A fresh task is created on every accepted query press.
	 */
	GetRoomInfoTask getroominfo;
	private ProgressDialog getMessageDialog;

	private String Qintime;
	private String Qoutime;
	/**
	 * City id from the latest city broadcast; it is passed to the district list so that list
	 * matches the chosen city.
	 */
	private String cityids = "0101";
	private String Qcity;
	private String Qcbd;
	private String Qlevel;
	private String Qprice;

	/**
	 * Value sent as the "city" form field. It is copied from cityid1 only when a query passes
	 * validation, so picking a city alone changes nothing that is sent.
	 */
	public String cityid = "0101";
	private String cityname;
	private String cityid1 = "0101";
	private String keywords;
	private String center;
	private double latitude;	//当前纬度
	private double longitude;	//当前经度
	public TextView intotimeselect;
	public TextView checkintimeselect;
	public TextView subcheckintimeshow;
	public TextView intocityselect;
	public TextView cdbsiteselect;
	public TextView levelselect;
	public TextView priceselect;
	/**
	 * Used for the Qcity label and the district screen; it falls back to 北京 when a city broadcast
	 * carries an empty name.
	 */
	private String citynameshow = "北京";
	private List<Map<String, Object>> leveldata;
	private List<Map<String, Object>> pricedata;
	/**
	 * Index 0–4 into levelname; dopost maps it to the star rating sent (1→5, 2→4, 3→3, 4→2, and 0
	 * sends none).
	 */
	private int levelcursor = 0;
	private int idcursor;
	private int pricecursor;
	private String cbds;
	/**
	 * Built while cbds is still null, so it starts as the text "null" until a query copies cbdsid1
	 * into it.
	 */
	public String cbdsid = "" + cbds;
	private String cbdsid1;
	private String clcityname;
	/**
	 * highestRate1 and lowestRate1 hold the pending price bounds from a selection; the *price
	 * strings below are the committed values dopost sends.
	 */
	private int highestRate = 999999;
	private int highestRate1 = 999999;
	private String highestRateprice = "" + highestRate;
	private int lowestRate1 = 50;
	private int lowestRate;
	/**
	 * lowestRate is 0 here, so this starts as "0" until the first query.
	 */
	private String lowestRateprice = "" + lowestRate;
	private int QVA = 0;
	private String URLmsg;
	/**
	 * Sent as pageSize.
	 */
	private String page = "15";
	private String distance;
	private int newdistance = 3000;
	Context context;
	
	/**
	 * Positions in both arrays match the switch cases in the level and price handlers, so
	 * reordering an array changes what each choice sends.
	 */
	String[] levelname = { "全部", "五星级/豪华", "四星级/高档", "三星级/舒适", "二星级及以下/经济" };
	String[] pricename = { "全部", "300元以下", "300元至600元", "600元至900元", "900元以上" };
	String[] alphabet = { "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	SharedPreferences sp;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_genvalquery);
		
		IntentFilter filter = new IntentFilter(ACTION_CITY_SELECT);
		IntentFilter cbdfilter = new IntentFilter(ACTION_CBD_SELECT);
		IntentFilter TYPEfilter = new IntentFilter(ACTION_TYPE_SELECT);
		IntentFilter PRICEfilter = new IntentFilter(ACTION_PRICE_SELECT);
		IntentFilter mormal_inDatafilter = new IntentFilter(ACTION_NORMAL_INDATE);
		IntentFilter mormal_outDatafilter = new IntentFilter(ACTION_NORMAL_OUTDATE);
		// One receiver object serves all six filters; the single unregisterReceiver call in
		// onDestroy removes it for all of them.
		registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiver, cbdfilter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiver, TYPEfilter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiver, PRICEfilter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiver, mormal_inDatafilter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiver, mormal_outDatafilter, Context.RECEIVER_NOT_EXPORTED);
		
		context = this;
		// This activity runs inside a parent activity, so inflating, dialogs and some intents use
		// the parent's context.
		mInflater = LayoutInflater.from(getParent());
		sp = getSharedPreferences("genvalquery",0);
		
		// Must run before onClick, because the listeners are attached to the views this binds.
		hotelbuttonview(); //酒店首页按钮

		onClick(); //点击事件

		// Writes today's date into the check-in view before the lines below read it.
		datenow();//获取日期对象

		querbutton.requestFocus();//获取焦点
		
		//隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
		
		inData = intotimeshow.getText().toString();
		// Read before the next line moves check-out to the day after check-in; a query press reads
		// both views again anyway.
		outData = checkintimeshow.getText().toString();
		checkintimeshow.setText(nextDate(intotimeshow.getText().toString()));
		// The initial city name; the city broadcast compares against it to reset the district
		// label.
		clcityname = intocityshow.getText().toString();
	}
	
	/**
	 * Takes a "yyyy-MM-dd" string and returns the following day in the same format, rolling the
	 * month at its last day and the year after December. For example, "2023-12-31" gives
	 * "2024-01-01" and "2024-02-28" gives "2024-02-29". The input needs two dashes and numeric
	 * parts, or parsing throws.
	 */
	public String nextDate(String strDate) {  
		
		// parseInt accepts leading zeros, so "02" reads as 2.
		String[] date= strDate.split("-");
		int next_year = Integer.parseInt(date[0]);   
		int next_month = Integer.parseInt(date[1]);   
		int next_day = Integer.parseInt(date[2]);
		String strNextDate = null;
		int maxDay;  
		System.out.println(next_month+1);
		switch(next_month) {    
	        case 4:   
	        case 6:   
	        case 9:   
	        case 11:   
	            maxDay = 30;   
            	if (next_day == maxDay) {
            		next_month++;
            		next_day = 1;
            	} else {
            		next_day++;
            	}
	            break;   
	        case 2:   
	            // Gregorian leap rule: 2024 and 2000 have 29 days in February, while 1900 has 28.
	            if ((next_year % 4 == 0 && next_year % 100 != 0) || next_year % 400 == 0)   
	                maxDay = 29;   
	            else  
	                maxDay = 28;   
            	if (next_day == maxDay) {
	        		next_month++;
	        		next_day = 1;
	        	} else {
	        		next_day++;
	        	}
	            break;   
	        case 1:   
	        case 3:   
	        case 5:   
	        case 7:   
	        case 8:   
	        case 10:   
	        case 12:     
	            maxDay = 31;   
            	if (next_day == maxDay) {
            		next_month++;
            		next_day = 1;
            	} else {
            		next_day++;
            	}
	            break;   
	        default:   
	            System.out.println("Invalid month.");     
	    }
		// 12月31日的下一天是次年1月1日
		if (next_month > 12) {
			next_month = 1;
			next_year++;
		}
		// Pads back to two digits so the result parses with the same pattern.
		String nextMonth = changeDate(next_month);
		String nextDay = changeDate(next_day);
		strNextDate = next_year + "-" + nextMonth + "-" + nextDay;
		return strNextDate; 
	}
	
	/**
	 * Looks up every form view once; the other methods rely on these fields being set.
	 */
	public void hotelbuttonview() {
		querbutton = (Button) findViewById(R.id.hotel_querybutton); //查询按钮

		hotel_intotime = (TextView) findViewById(R.id.hotel_intotime);//入店日期tv
		intotimeshow = (TextView) findViewById(R.id.hotel_intotimeshow);//显示所选入住日期
		hotel_checkintime = (TextView) findViewById(R.id.hotel_checkintime);//离店日期tv
		checkintimeshow = (TextView) findViewById(R.id.hotel_checkintimeshow);//显示所选离开日期

		hotel_intocity = (TextView) findViewById(R.id.hotel_intocity);//入住城市Tv
		intocityshow = (TextView) findViewById(R.id.hotel_intocityshow);//显示所选入住城市
		hotel_CBDsite = (TextView) findViewById(R.id.hotel_CBDsite); //商圈Tv
		cdbsiteshow = (TextView) findViewById(R.id.hotel_CBDsiteshow);//显示所选商圈

		hotel_hotellevel = (TextView) findViewById(R.id.hotel_hotellevel); //酒店级别Tv
		hotel_levellshow = (TextView) findViewById(R.id.hotel_levellshow);//显示所选酒店级别
		hotel_price = (TextView) findViewById(R.id.hotel_price); //价格Tv
		priceshow = (TextView) findViewById(R.id.hotel_priceshow);//显示所选价格

		keyword = (EditText) findViewById(R.id.hotel_keywordselect);//关键字

		hotel_radiusrow = (TableRow) findViewById(R.id.hotel_radiusrow);//半径行

		hotel_intocityrow = (TableRow) findViewById(R.id.hotel_intocityrow);//入住城市行
		hotel_CBDrow = (TableRow) findViewById(R.id.hotel_CBDrow);//商圈行
		
		hotel_radiusrow = (TableRow) findViewById(R.id.hotel_radiusrow);//半径
		hotel_hotelevelrow = (TableRow) findViewById(R.id.hotel_hotelevelrow);//酒店级别行
		hotel_intotimerow = (TableRow) findViewById(R.id.hotel_intotimerow);//入住日期
		hotel_checkintimerow = (TableRow) findViewById(R.id.hotel_checkintimerow);//离店日期
		hotel_pricerow = (TableRow) findViewById(R.id.hotel_pricerow);//价格行
		hotel_km = (TextView)findViewById(R.id.hotel_km);//千米数
		
	}
	
	// 获得数据库 
	private SQLiteDatabase getWelrolioHotelDB() { 
	    return DatabaseOpera.openDatabase(this);
	}

	/**
	 * Attaches all click handlers. The date, level and price rows open picker screens, the city
	 * and district rows open lists from the grandparent context, and the query button validates
	 * and starts the search.
	 */
	public void onClick(){
		// 入店时间TableRow
		hotel_intotimerow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, MyCandlendarActivity.class);
				Bundle bundle = new Bundle();
				// The date now shown is passed so the calendar can open on it.
				bundle.putString("intentData", intotimeshow.getText().toString());
				bundle.putString("dateType", "nIndate");
				bundle.putString("calandarName", "入店日期选择");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 离店时间TableRow
		hotel_checkintimerow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, MyCandlendarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("intentData", checkintimeshow.getText().toString());
				bundle.putString("dateType", "nOutdate");
				bundle.putString("calandarName", "离店日期选择");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 目的地选择城市TableRow 
		hotel_intocityrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getParent().getParent(), HotelCityList.class);
				// The request code reuses a layout id.
				startActivityForResult(intent,R.layout.hotel_citylist);
				// Changing city clears the pending district id and resets its label, so an old
				// district is not sent with a new city.
				cbdsid1 = "";
				cdbsiteshow.setText("全部");
			}
		});
		//商圈选择TableRow
		hotel_CBDrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getParent().getParent(), CityZoneList.class);
				// Passes the current city id and name so the list shows that city's districts.
				intent.putExtra("cID", cityids);
				intent.putExtra("cityname", citynameshow);
				startActivityForResult(intent,R.layout.hotel_cbdshow);
			}
		});
		//入住酒店星级选择TableRow
		hotel_hotelevelrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, HotelType.class);
				intent.putExtra("type", 1);				
				startActivity(intent);
			}
		});
		//价格选择TableRow
		hotel_pricerow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, HotelPrice.class);
				intent.putExtra("type", 1);				
				startActivity(intent);
			}
		});
		
		
		//关键字输入keyword
		keyword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the field clears any previous keyword.
				keyword.setText("");
			}
		});
		//查询按钮
		querbutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				try {
					// Each Q* string joins a row's label text with its shown value. They only
					// travel as display extras to the results screen.
					Qintime = "" + hotel_intotime.getText() + intotimeshow.getText();

					Qoutime = "" + hotel_checkintime.getText() + checkintimeshow.getText();

					Qcity = hotel_intocity.getText() + citynameshow;

					Qcbd = "" + hotel_CBDsite.getText() + cdbsiteshow.getText();

					Qlevel = "" + hotel_hotellevel.getText() + hotel_levellshow.getText();

					Qprice = "" + hotel_price.getText() + priceshow.getText();

					// Decodes the keyword's default-charset bytes as ISO-8859-1, one character per
					// byte. The form entity later encodes those characters back to the same bytes,
					// so the server receives the original UTF-8 bytes percent-encoded.
					keywords = new String(keyword.getText().toString().getBytes(), "ISO8859-1");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Pending selections become the sent values only here, before validation; a
				// rejected query still updates them.
				cityid = cityid1;

				cbdsid = cbdsid1;

				highestRateprice = "" + highestRate1;
				lowestRateprice = "" + lowestRate1;
				
				inData = intotimeshow.getText().toString();
				outData = checkintimeshow.getText().toString();
				
	            // 20 days × 86,400,000 ms per day.
	            Long time = 1728000000L;  //20 day
				SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
	            try {  
	            	Date checkinDate = dateFormat.parse(inData);
	            	Date checkoutDate = dateFormat.parse(outData);
	            	// The checks run in this order: check-out before check-in, then a stay over 20
	            	// days, then the same day. For example, 2024-05-01 to 2024-05-22 is 21 days
	            	// and is rejected, while 05-21 is exactly 20 days and is not greater, so it
	            	// passes.
	            	if(checkinDate.getTime() - checkoutDate.getTime()>0){
                		Toast.makeText(context,"离开日期不能早于入住日期",Toast.LENGTH_SHORT).show();
                	}
	                else if(checkoutDate.getTime() - checkinDate.getTime()>time){
                		Toast.makeText(context,"入住日期不能超过20天",Toast.LENGTH_SHORT).show();
	                }
	                else{
	                	if(checkinDate.getTime() == checkoutDate.getTime()){
	                		Toast.makeText(context,"入住日期和离开日期不能是同一天",Toast.LENGTH_SHORT).show();
	                	}
	                	else{
						// Saves the form under the "genvalquery" preferences before the request
						// starts, so it is stored even if the request then fails.
						sp.edit().putString("indate", inData)
						.putString("outdate", outData)//离店日期
						.putString("cityname", intocityshow.getText().toString())//入住城市
						.putString("citynameid", cityid)//入住城市id
						.putString("cbdname", cdbsiteshow.getText().toString())//商圈
						.putString("cbdnameid", cbdsid)
						.putString("highprice", highestRateprice)
						.putString("lowprice", lowestRateprice)
						.putString("price", priceshow.getText().toString())
						.putString("type", hotel_levellshow.getText().toString())
						.putInt("typeid", levelcursor)
						.putString("keywords", keywords)
						.commit();
				        getroominfo = new GetRoomInfoTask();
				        getroominfo.execute();	    
	                	}
	                }
	            } catch (ParseException e) { 
	            }

			}
		});
	}
    /**
     * Runs dopost in the background. The result is false only when dopost returns its
     * network-error text, and on the UI thread that result either shows a toast or broadcasts the
     * results intent.
     */
    class GetRoomInfoTask extends AsyncTask<String, Boolean, Boolean> {
    	boolean flag = false;
		String data;
		String data2;
	    ArrayList<SubscribeModel> listData;
	    Object result;

    	public GetRoomInfoTask() {
		}
    	
		@Override
		protected Boolean doInBackground(String... params) {
			// dopost returns "" on success and stores the response body in URLmsg, which
			// onPostExecute then reads.
			data = dopost();

			if(data.equals("网络错误，请检查网络设置")) {
				// flag is still false here, so this is the failure result.
				return flag;
			} 

			return true;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);
			dismissProgressDialog();
			if(!flag){//网络错误，
				Toast.makeText(context, "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
			}else{

			    Intent intent = new Intent();
			    // Set to 1 before sending; the results screen receives it as the QVA extra.
			    QVA = 1;
			    intent.putExtra("QVA", QVA);
				intent.putExtra("Qintime", Qintime);
				intent.putExtra("Qoutime", Qoutime);
				intent.putExtra("Qcity", Qcity);
				intent.putExtra("Qcbd", Qcbd);
				intent.putExtra("Qlevel", Qlevel);
				intent.putExtra("Qprice", Qprice);
				intent.putExtra("urlmsg", URLmsg);
				intent.putExtra("inData", inData);
				intent.putExtra("outData", outData);
				
				intent.putExtra("urlmsg", URLmsg);
				intent.putExtra("inData", inData);
				intent.putExtra("outData", outData);
				
				intent.putExtra("class", HotelQueryResult.class);
				intent.putExtra("classname", "queryresult");
				// HotelQueryResult.num counts queries sent. On the first query only the start
				// action goes out; from the second on, a refresh broadcast with the same extras
				// goes first, then the start action.
				if (HotelQueryResult.num > 0) {
					intent.setAction(LogInfo.QUERY_RESULT_REFRESH_ACTION);
					sendBroadcast(intent);
				}
				HotelQueryResult.num++;
				intent.setAction(LogInfo.START_ACTIVITY_ACTION);
				sendBroadcast(intent);

			}
		}
    }
    
    
    
	/**
	 * Fills year, month and day from the device clock and shows them as the check-in date.
	 */
	public void datenow() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);//获取当前年份。
		month = c.get(Calendar.MONTH);//获取当前月份
		day = c.get(Calendar.DAY_OF_MONTH);//获取当前日期
		updateDisplayintotime();//应用到入住日期tv
	}

	/**
	 * Pads values below 10 with a leading zero: 5 becomes "05" and 12 stays "12".
	 */
	public String changeDate(int date) {
		String dateChanged = null;
		if (date < 10) {
			dateChanged = "0" + date;
		} else {
			dateChanged = "" + date;
		}
		return dateChanged;
	}

	//显示入住时间
	public void updateDisplayintotime() {
		// 将计算的时间显示给用户 (月份需要加一)
		intotimeshow.setText(year + "-" + changeDate(month + 1) + "-" + changeDate(day));
	}

	//酒店星级选择
	public View createlevelDialogView(final String[] arraylevel) {
		// Inflates with mInflater, which comes from the parent activity.
		View levelView = mInflater.inflate(R.layout.hotel_hotellevellist, null);
		final ListView levlist = (ListView) levelView.findViewById(R.id.levelList);
		levlist.setCacheColorHint(0);
		// Rebuilds both level and price lists each time, so leveldata mirrors levelname.
		prepareData();

		SimpleAdapter citylistshow = new SimpleAdapter(this, leveldata, 
				R.layout.hotel_hotellevelshow, new String[] { "类型" }, new int[] { R.id.item_hotellevelshow });

		levlist.setAdapter(citylistshow);

		levlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View item,
					int position, long id) {
				// SimpleAdapter returns the position as the item id, so idcursor equals the tapped
				// row.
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
				}
				
				String content = arraylevel[position];
				hotel_levellshow.setText(content);
				// levelDialog must already hold the dialog showing this view, because the click
				// cancels it.
				levelDialog.cancel();
				
			}
		});
		return levelView;
	}

	//酒店价格选择
	public View createpriceDialogView(final String[] arrayprice) {
			View priceView = mInflater.inflate(R.layout.hotel_hotelpricelist, null);
			final ListView pricelist = (ListView) priceView.findViewById(R.id.priceList);
			pricelist.setCacheColorHint(0);
			prepareData();
	
			SimpleAdapter citylistshow = new SimpleAdapter(this, pricedata, 
					R.layout.hotel_hotelpriceshow, new String[] { "价格" }, new int[] { R.id.item_hotelpriceshow });
	
			pricelist.setAdapter(citylistshow);
	
			pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View item,
						int position, long id) {
	
				// As with levels, the item id equals the row position.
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
				// Row 2 ("300元至600元") sets the bounds to 300–600.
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
				}
				
				// The label comes from the passed array at the same position, so it must line up
				// with pricename.
				String content = arrayprice[position];
				priceshow.setText(content);
				// priceDialog must already hold the dialog showing this view.
				priceDialog.cancel();
				
			}
		});
		return priceView;
	}
	
	/**
	 * Each row map holds a single key that the adapters bind to the list item's text view.
	 */
	private void prepareData() {
		leveldata = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < levelname.length; i++) {
			HashMap<String, Object> levelkitem = new HashMap<String, Object>();

			levelkitem.put("类型", levelname[i]);
			leveldata.add(levelkitem);
		}
		
		pricedata = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < pricename.length; i++) {
			HashMap<String, Object> pricekitem = new HashMap<String, Object>();

			pricekitem.put("价格", pricename[i]);
			pricedata.add(pricekitem);
		}
	}

	/**
	 * Handles the selection broadcasts from the picker screens. Each branch updates the visible
	 * label and the pending field that the next query commits.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			if (ACTION_CITY_SELECT.equals(strAction)) { // 城市选择广播
				
				// A different city name, or none (equals(null) is false), resets the district
				// label to 不限; the pending district id is left as it is.
				if(!clcityname.equals(intent.getStringExtra("cityname"))){
					cdbsiteshow.setText("不限");
				}
				
				intocityshow.setText(intent.getStringExtra("cityname"));
				Bundle bundle = intent.getExtras();
				cityids = bundle.getString("cityid");
				cityname = intocityshow.getText().toString();
				
				if(cityname.equals("")){
					citynameshow = "北京";
				}else{
					citynameshow = cityname;
				}
				// Concatenation turns a missing cityid into the text "null".
				cityid1 = "" + cityids;
			}
			if (ACTION_CBD_SELECT.equals(strAction)) { // 商圈选择广播
				cdbsiteshow.setText(intent.getStringExtra("cbdname"));
				Bundle bundle = intent.getExtras();
				cbds = bundle.getString("cbdid");
				// As with the city id, a missing cbdid becomes "null".
				cbdsid1 = "" + cbds;
			}
			
			
			if (ACTION_TYPE_SELECT.equals(strAction)) { // 星级选择广播
				// A missing extra defaults to 0 (全部), and any out-of-range value is ignored.
				int type = intent.getIntExtra("type", 0);
				if (type >= 0 && type < levelname.length) {
					levelcursor = type;
					hotel_levellshow.setText(levelname[levelcursor]);
				}
			}
			if (ACTION_PRICE_SELECT.equals(strAction)) { // 价格选择广播
				int type = intent.getIntExtra("type", 0);
				// Out-of-range values leave the current price untouched.
				if (type < 0 || type >= pricename.length) {
					return;
				}
				pricecursor = type;
				// Uses the same bounds as the price dialog; the two mappings must stay in step.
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
				}
				priceshow.setText(pricename[pricecursor]);
			}
			if (ACTION_NORMAL_INDATE.equals(strAction)) { // 入住日期修改广播
				Bundle bundle = intent.getExtras();
				// The "data" extra must be a yyyy-MM-dd date, because nextDate parses it below.
				strData = bundle.getString("data");
				intotimeshow.setText(strData);
				// A new check-in date always moves check-out to the following day.
				checkintimeshow.setText(nextDate(strData));
			}
			if (ACTION_NORMAL_OUTDATE.equals(strAction)) { // 离店日期修改广播
				Bundle bundle = intent.getExtras();
				strData = bundle.getString("data");
				// Only check-out changes here; the query press checks that it follows check-in.
				checkintimeshow.setText(strData);
			}
		}
	};
	/**
	 * The last date received by either date branch.
	 */
	private String strData;
	/**
	 * Static, so shared by every instance of this activity. Set in onCreate and on each query
	 * press, and sent as extras.
	 */
	private static String inData;
	private static String outData;

	/**
	 * Posts the committed search fields as a URL-encoded form. It stores a 200 response body in
	 * URLmsg and returns "". A non-200 status or any exception returns the network-error text that
	 * GetRoomInfoTask checks.
	 */
	public String dopost() {

		String strResult = "";//出错时为错误提示
		
		/*post*/
		String url = "http://hotel-api.example/api/elapi/searchnew.php";
		Statistic.callApiCount(url, "酒店列表接口");
		HttpPost request = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every case sends the same fields; only levels 1–4 add starrating. A levelcursor outside
		// 0–4 would leave params empty.
		switch (levelcursor) {
		case 0:
			params.add(new BasicNameValuePair("city", cityid));//地区编号
			params.add(new BasicNameValuePair("orderBy", "1"));//排序
			params.add(new BasicNameValuePair("district", cbdsid));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));//最高价
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));//最低价
			params.add(new BasicNameValuePair("pageSize", page));//页容量
			params.add(new BasicNameValuePair("keywords", keywords));//关键字
			break;
		case 1:
			params.add(new BasicNameValuePair("city", cityid));//地区编号
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("district", cbdsid));
			params.add(new BasicNameValuePair("starrating", "5"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		case 2:
			params.add(new BasicNameValuePair("city", cityid));//地区编号
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("district", cbdsid));
			params.add(new BasicNameValuePair("starrating", "4"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		case 3:
			params.add(new BasicNameValuePair("city", cityid));//地区编号
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("district", cbdsid));
			params.add(new BasicNameValuePair("starrating", "3"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		case 4:
			params.add(new BasicNameValuePair("city", cityid));//地区编号
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("district", cbdsid));
			params.add(new BasicNameValuePair("starrating", "2"));
			params.add(new BasicNameValuePair("highestRate", highestRateprice));
			params.add(new BasicNameValuePair("lowestRate", lowestRateprice));
			params.add(new BasicNameValuePair("pageSize", page));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
		}
		try {
			request.setEntity(new UrlEncodedFormEntity(params));
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			// Any status other than 200 leaves URLmsg with its previous value.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				URLmsg = EntityUtils.toString(response.getEntity());
			} else {
				strResult = "网络错误，请检查网络设置";
			}
			// Reached after any response status, but not after an exception.
			LogInfo.paramsmesg = params;
		} catch (Exception e) {
			e.printStackTrace();
			strResult = "网络错误，请检查网络设置";
		}
		return strResult;
	}
	/**
	 * Converts seek bar progress to whole kilometres by integer division, then to metres with a
	 * 1000 m minimum. For example, progress 37 shows "3" and sets 3000, and progress 5 shows "0"
	 * and sets 1000.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		int id = seekBar.getId();
		if(id==R.id.hotel_seekbar){
			hotel_km.setText(""+progress/10);
			distance = hotel_km.getText().toString();
            if(distance.equals("0")){
            	newdistance = 1000;
            }
            else{
            	newdistance = Integer.valueOf(distance)*1000;
            }
		}
	}
	public void onStartTrackingTouch(SeekBar seekBar) {

	}
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	
	//菊花
	private ProgressDialog showProgressDialog(){			   
        // Shown on the parent activity's context as a fixed 300×300 pixel window.
        getMessageDialog = ProgressDialog.show(Genvalquery.this.getParent(),null, "请稍候...");
        getMessageDialog.getWindow().setLayout(300, 300);
		return getMessageDialog;
	}

	/**
	 * Cancelling a dialog whose window is already detached can throw IllegalArgumentException,
	 * which is ignored here so onPostExecute can continue.
	 */
	private void dismissProgressDialog(){
		try{
	        if(getMessageDialog!=null){
	            getMessageDialog.cancel();
	        }
		}catch(IllegalArgumentException e){
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with pageEnd in onPause so each visible period is recorded.
		Statistic.callPage(this.getClass().getName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the receiver would outlive the activity and keep touching its views.
		unregisterReceiver(mReceiver);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			Intent intent = new Intent();
			intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
			sendBroadcast(intent);
		}
		return true;
	}
}
