/*
 * Shows one hotel's detail screen for a check-in/check-out range: header facts, a photo gallery,
 * and one row per room that can start a booking. initData reads the launch extras and starts
 * GetRoomInfoTask. Its background step posts the room-price request, where roompricepost hands the
 * reply to priceJSON, which fills dataArray; it then fetches the hotel detail. Back on the UI
 * thread, hotelmess fills the header views and roominfo builds the room rows. Date changes arrive
 * as broadcasts: a check-in pick opens the calendar for check-out, and the check-out pick goes
 * through dataPanDuan before the task runs again. Dates, hotel id and the detail JSON live in
 * static fields, shared by every instance and readable from other classes.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.calendar.MyCandlendarActivity;
import com.welrolio.hotel.activity.mapactivity.MapModel;
import com.welrolio.hotel.database.DatabaseOpera;
import com.welrolio.hotel.model.Beauty;
import com.welrolio.hotel.model.EveryDatePrice;
import com.welrolio.hotel.model.SubmitInfoModel;
import com.welrolio.hotel.model.SubscribeModel;
import com.welrolio.hotel.network.GetImageTaskGallery;
import com.welrolio.hotel.network.HttpGetData;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;


public class HotelDatel2 extends Activity {
	
	private ArrayList<PricePlan> listpp;
	/**
	 * A new list is made for each room in priceJSON, so each room keeps its own list; after
	 * parsing, this field holds the last room's list.
	 */
	private ArrayList<Rates2> listrate;
	private ArrayList<BookingRules2> listbookingurles;
	private ArrayList<GaranteeRules2> GRlist;
	private ArrayList<RuleValues> RVlist;
	
	private Gallery hotel_photoshow;

	private ImageView hotel_hotellogo;
	private TextView hotel_hotelrelate;
	private TextView hotel_hotelsynopsist;
	private TextView hotel_hotelserveshow;
	private TextView hotel_trechometer;
	private ImageView hotel_hoteldetallevel;
	private TextView hotel_hotelmesg;
	private TextView hotel_hoteladd;
	private TextView mapshow;

	public static int num = 0;

	public Button shouc;
	public TextView hotel_yudings;
	private ProgressDialog mProgressDialog;

	List<Map<String, Object>> showdata;
	String roomNP;
	String roomRH;
	String roomRate;

	Context context;
	LayoutInflater inflater;

	/**
	 * Raw JSON of the hotel detail object, set by hotelmess and stored with a bookmark in the
	 * collect handler.
	 */
	public static String results;
	boolean collected;

	private ImageAdapter imageAdapter;

	/**
	 * Endpoint of the form-encoded POST in roompricepost, also passed to Statistic.callApiCount.
	 */
	public static String roomUrl = "http://hotelapi.example/api/elapi/hoteldetinfo.php";
	private String URLmsg;
	/**
	 * Whole days between check-in and check-out, set by dealDate.
	 */
	private  static int nights;

	private String hotelDescAlls;
	private String totalroomss;
	private String trechometer;
	public String hotelAddrs;
	public String hotelphones;
	private String hotelopenDatas;
	private String hotelzips;
	private String type;
	private int namepass=0;
	private ArrayList<Beauty> beauties = new ArrayList<Beauty>();
	public String[] hotel_price;
	public String[] hotel_room;
	private ArrayList<EveryDatePrice> edp = new ArrayList<EveryDatePrice>();

	/**
	 * Check-in and check-out as yyyy-MM-dd text. They are static, so they outlive this screen and
	 * feed the price request, the bookmark and the booking intent.
	 */
	public static String inData;
	public static String outData;
	String datas;
	ArrayList<String> imgUrl = new ArrayList<String>();
	
	/**
	 * Actions handled by mReceiverss for the check-in and check-out calendar picks; each broadcast
	 * carries the picked day in its "data" extra.
	 */
	public static final String ACTION_HOTELDATEL_INDATE_DIALOG = "com.welrolio.ACTION_HOTELDATEL_INDATE_DIALOG";
	public static final String ACTION_HOTELDATEL_OUTDATE_DIALOG = "com.welrolio.ACTION_HOTELDATEL_OUTDATE_DIALOG";
	
	private Button mBtn_dataChange;
	private TextView mTv_intime;
	private TextView mTv_outtime;
	private String cityname;
	/**
	 * Mode taken from the launch extras. With 8, the detail JSON arrived with the intent and is
	 * used if the fetch fails. With 1, hotelmess reads a "data" array and builds no map entry.
	 * GetRoomInfoTask sets it to 1 after a successful fetch.
	 */
	int flag_ID = 0;
	String jsonString = "";
	public static String hotelid;

	SubmitInfoModel submitInfo = new SubmitInfoModel();
	ArrayList<MapModel> mapList = new ArrayList<MapModel>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_hoteldetailnew2);
		
		LinearLayout lin = (LinearLayout) findViewById(R.id.denglu);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);  
		lin.setAnimation(animation);

		context = this;

		inflater = LayoutInflater.from(context);

		Intent intent = getIntent();
		Log.d("ZSM", "INTENT");

		IntentFilter filter2 = new IntentFilter(LogInfo.HOTEL_DETAIL_REFRESH_ACTION);
		IntentFilter filterIndateDialog = new IntentFilter(ACTION_HOTELDATEL_INDATE_DIALOG);
		IntentFilter filterOutdateDialog = new IntentFilter(ACTION_HOTELDATEL_OUTDATE_DIALOG);
		
		// One receiver serves all three filters, and the single unregisterReceiver in onDestroy
		// removes it for every filter. RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent
		// from within this app.
		this.registerReceiver(mReceiverss, filter2, Context.RECEIVER_NOT_EXPORTED);
		this.registerReceiver(mReceiverss, filterIndateDialog, Context.RECEIVER_NOT_EXPORTED);
		this.registerReceiver(mReceiverss, filterOutdateDialog, Context.RECEIVER_NOT_EXPORTED);
		
		initData(intent);
	}
	
	
	// Validates the chosen stay: check-out after check-in, at most 20 days apart
	private boolean dataPanDuan(){
		boolean isData = true;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Twenty days in milliseconds: 86,400 × 20 × 1000 = 1,728,000,000.
		Long time = 86400L*20*1000;
		try {
			java.util.Date a = dateFormat.parse(inData);
			java.util.Date b = dateFormat.parse(outData);
			// Checks run in order: reversed dates, then length, then the same day. Day 1 to day 22
			// is 21 days and is rejected. Day 1 to day 21 is exactly 20 days and passes, because
			// the test is strictly greater.
			if(a.getTime() - b.getTime() >0){
				Toast.makeText(context, "离开日期不能早于入住日期", Toast.LENGTH_SHORT).show();
				isData = false;
			}else if(b.getTime()-a.getTime() >time){
				Toast.makeText(context, "入住日期不能超过20天", Toast.LENGTH_SHORT).show();
				isData = false;
			}else if(a.getTime() == b.getTime()){
				Toast.makeText(context, "入住日期和离开日期不能是同一天", Toast.LENGTH_SHORT).show();
				isData = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isData;
	}
	
	/**
	 * Runs from onCreate and again for each refresh broadcast, so those extras must also carry
	 * hotelId, inData, outData and type. Each call re-reads the bookmark state and starts a fresh
	 * room query.
	 */
	private void initData(Intent intent){
		datelbuttonview();
		
		Bundle bundle = intent.getExtras();
		hotelid = bundle.getString("hotelId");
		inData = bundle.getString("inData");
			outData = bundle.getString("outData");
		type = bundle.getString("type");

		// bundle.get is checked first, so a missing flag_ID keeps the current value instead of
		// getInt's default of 0.
		if (null != bundle.get("flag_ID")) {
			flag_ID = bundle.getInt("flag_ID");
			if (flag_ID == 8) {
				// Kept for GetRoomInfoTask, which shows this JSON only when the network fetch
				// fails.
				jsonString = bundle.getString("jsonData");
				Log.d("zsm", "jsonString"+jsonString);
			} else if (flag_ID == 1) {
				Intent intent1 = new Intent();
				intent1.setAction(LogInfo.MAP_REFRESH_ACTION);
				intent1.putExtra("list",
						(ArrayList<MapModel>) bundle.get("list"));
				Intent intent21 = new Intent();
				intent21.setAction(LogInfo.MAP_SINGLE_ACTION);
				intent21.putExtra("hotelId", hotelid);
			}
		}
		submitInfo.setHotelId(hotelid);
		datelbuttonview();

		// Needs both dates in yyyy-MM-dd form.
		dealDate(inData, outData);

		onClick();
		// The button background reflects whether the local database already holds this hotel id.
		collected = DatabaseOpera.queryData2(context, hotelid);
		if (collected == true) {
			shouc.setBackgroundResource(R.drawable.sc_button);
		} else {
			shouc.setBackgroundResource(R.drawable.select_no);
		}
		
		mTv_intime.setText(inData);
		mTv_outtime.setText(outData);

		// A fresh task is created because an AsyncTask instance can execute only once.
		getroominfo = new GetRoomInfoTask();
		getroominfo.execute();
	}
	
	private ProgressDialog showProgressDialog() {
		mProgressDialog = ProgressDialog.show(this, null, "请稍候...");
		// Fixed 300 × 300 pixel window for the wait dialog.
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}
	
	private void dismissProgressDialog() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Looks up every view field. This must run before onClick and before any code that touches
	 * these fields.
	 */
	public void datelbuttonview() {
		hotel_scroll = (ScrollView)findViewById(R.id.hotel_scroll);
		hotel_querytitle = (Button) findViewById(R.id.hotel_hoteldetailquery);
		hotel_hotellogo = (ImageView) findViewById(R.id.hotel_hoteldetallogo);
		hotel_hotelrelate = (TextView) findViewById(R.id.hotel_hotelrelate);
		hotel_hotelsynopsist = (TextView) findViewById(R.id.hotel_hotelsynopsist);
		hotel_photoshow = (Gallery) findViewById(R.id.hotel_photoshow);
		hotel_hotelserveshow = (TextView) findViewById(R.id.hotel_hotelserveshow);
		shouc = (Button) findViewById(R.id.hotel_hoteldetailcollect);
		hotel_trechometer = (TextView) findViewById(R.id.hotel_trechometer);
		hotel_hoteldetallevel = (ImageView) findViewById(R.id.hotel_hoteldetallevel);
		hotel_hotelmesg = (TextView) findViewById(R.id.hotel_hotelmesg);
		hotel_hoteladd = (TextView) findViewById(R.id.hotel_hoteladd);
		mapshow = (TextView) findViewById(R.id.mapshow);

		mBtn_dataChange = (Button) findViewById(R.id.btn_hotel_intime_dialog);
		mTv_intime = (TextView) findViewById(R.id.tv_hotel_intime_dialog);
		mTv_outtime = (TextView) findViewById(R.id.tv_hotel_outtime_dialog);
	}

	public void onClick() {
		// Opens the calendar with the shown check-in day. The receiver's check-in branch then
		// continues the flow by opening the calendar for check-out.
		mBtn_dataChange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyCandlendarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("intentData", mTv_intime.getText().toString());
				bundle.putString("dateType", "hotelIndateDialog");
				bundle.putString("calandarName", "入店日期选择");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		hotel_querytitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});

		shouc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles the bookmark. Adding stores the dates, the detail JSON in results and
				// the pinyin city name; both are still null if hotelmess has not run yet.
				if (collected == false) {
					DatabaseOpera.addData2(HotelDatel2.this, hotelid, inData,
							outData, results, cityname);

					shouc.setBackgroundResource(R.drawable.sc_button);
					Toast.makeText(HotelDatel2.this, "添加收藏成功", Toast.LENGTH_SHORT)
							.show();
					collected = true;
				} else {
					DatabaseOpera.delData2(context, hotelid);
					shouc.setBackgroundResource(R.drawable.select_no);
					Toast.makeText(HotelDatel2.this, "删除收藏成功", Toast.LENGTH_SHORT)
							.show();
					collected = false;
				}
			}
		});
	}

	private LinearLayout roomelist;
	private String strData;

	/**
	 * Runs on the UI thread after hotelmess, using the dataArray that priceJSON built on the
	 * worker thread.
	 */
	private void roominfo() {
		roomelist = (LinearLayout) findViewById(R.id.hotel_detail_price_info_view);
		showdata = new ArrayList<Map<String, Object>>();
		
		TextView no_priceInfo = (TextView)findViewById(R.id.hotel_detail_no_room_info);
		View priceView = findViewById(R.id.hotel_detail_room_info_view);
		LinearLayout priceShowView = (LinearLayout) findViewById(R.id.hotel_detail_price_info_view);
		
		// An empty list shows the no-room text. That is what a failed or non-200 price request
		// leaves, because roompricepost resets dataArray before sending.
		int size = dataArray.size();
		if(size == 0) {
			no_priceInfo.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.GONE);
		} else {
			no_priceInfo.setVisibility(View.GONE);
			priceView.setVisibility(View.VISIBLE);
			
			// Old rows are cleared so a rerun after a date change replaces them instead of
			// appending.
			priceShowView.removeAllViews();	
			for (int i = 0; i < size; i++) {
				View view = inflater.inflate(R.layout.hotel_detaillist2, null);
				// The status code must be integer text; otherwise Integer.parseInt throws
				// NumberFormatException out of this method.
				int g = Integer.parseInt(dataArray.get(i).getRoomInvStatusCode());
				TextView show_roomname = (TextView) view.findViewById(R.id.roomshow);
				TextView show_price = (TextView) view.findViewById(R.id.datelpriceshow);
				TextView show_breakfast = (TextView) view.findViewById(R.id.breakfastshow);
				TextView show_netword = (TextView) view.findViewById(R.id.networkshow);
				Button show_yuding = (Button) view.findViewById(R.id.hotel_yudings);

				show_roomname.setText(dataArray.get(i).getRoomname());
				show_price.setText(dataArray.get(i).getDailyPrice());
				show_breakfast.setText(dataArray.get(i).getBreakfast());
				show_netword.setText(dataArray.get(i).getIsBroadband());
	
				final int indexI = i;
				Hotel_room hotel_room = dataArray.get(i);
				// Status 0 means bookable. Any other number gives a disabled "full" button.
				if (Integer.parseInt(dataArray.get(indexI).getRoomInvStatusCode()) == 0) {
					show_yuding.setText("预订");
					show_yuding.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Hotel_room roomlist = hotel_room;
							Log.d("ZSM", "roomlist" + roomlist);
							String risc = roomlist.getRoomInvStatusCode();
							Integer.parseInt(risc);
							String roomnames = roomlist.getRoomname();
							String roomids = roomlist.getRoomTYPEID();
							String s_hotelId = roomlist.getHotelID();
							String s_hotelName = roomlist.getHotelName();
							String s_ratePlanID = roomlist.getRatePlanID();
							String s_ratePlanCode = roomlist
									.getRatePlanCode();
							String s_ratePlanName = roomlist
									.getRatePlanName();
							String s_currencyCode = roomlist
									.getCurrencyCode();
							String s_guestTypeCode = roomlist
									.getGuestTypeCode();
							ArrayList<GaranteeRules2> s_GaranteeRules = roomlist
									.getGaranteeRules();
							ArrayList<Rates2> s_edate = roomlist.getEdate();
							ArrayList<BookingRules2> s_bookingrules = roomlist
									.getBookingRules();
							String s_AddValueDesc = roomlist
									.getAddValueDesc();
							ArrayList<RuleValues> s_Rulvales = roomlist
									.getRvalues();
							ArrayList<GaranteeRules2> s_G = roomlist
									.getGaranteeRules();
							Intent intent = new Intent(HotelDatel2.this.context, HotelDestine2.class);

							// Each Rates2 prints as a date line and a price line. The list's
							// toString joins them with ", " inside brackets.
							String edate = s_edate.toString();
							String Description = s_GaranteeRules.toString();
							// Flattens the guarantee list: "[A, B]" becomes "A B" once brackets
							// and commas are removed.
							String detailmesg1 = Description.replace("[", "");
							String detailmesg2 = detailmesg1.replace("]", "");
							String detailmesg3 = detailmesg2.replace(",",
									"");
							String AddValueDesc1 = s_AddValueDesc.replace(
									"[", "");
							String AddValueDesc2 = AddValueDesc1.replace(
									"]", "");
							// The add-value text already had its brackets removed in priceJSON.
							// Here ""x","y"" becomes " x \n y ", with commas turned into line
							// breaks and quotes into spaces.
							String AddValueDesc3 = AddValueDesc2.replace(",", "\n");
							String AddValueDesc4 = AddValueDesc3.replace("\"", " ");

							intent.putExtra("flag", 1);
							intent.putExtra("indata", inData);
							intent.putExtra("outdata", outData);
							intent.putExtra("s_hotelId", s_hotelId);
							Log.d("ZSM", "s_hotelId" + s_hotelId);
							intent.putExtra("s_hotelName", s_hotelName);
							intent.putExtra("roomnames", roomnames);
							intent.putExtra("roomids", roomids);
							intent.putExtra("s_ratePlanID", s_ratePlanID);
							intent.putExtra("s_ratePlanCode", s_ratePlanCode);
							intent.putExtra("s_ratePlanName", s_ratePlanName);
							intent.putExtra("s_currencyCode", s_currencyCode);
							intent.putExtra("s_GaranteeRules", detailmesg3);
							intent.putExtra("s_guestTypeCode", s_guestTypeCode);
							intent.putExtra("edate", edate);
							intent.putExtra("AddValueDesc", AddValueDesc4);

							// The rule lists travel through static LogInfo fields rather than
							// extras, so the next screen sees the room clicked most recently.
							LogInfo.bookingRules2 = s_bookingrules;
							LogInfo.Rates2 = s_edate;
							LogInfo.Rulevalues = s_Rulvales;
							LogInfo.GaranteeRules2 = s_G;

							HotelDatel2.this.context.startActivity(intent);
							HotelDatel2.this.overridePendingTransition(
									R.anim.alpha, R.anim.alphayin);
						}
					});
				} else {
					show_yuding.setText("满房");
					show_yuding.setEnabled(false);
				}
				priceShowView.addView(view);
			}
		}
		
		// Created after hotelmess has replaced imgUrl, so the gallery counts the new photo list.
		imageAdapter = new ImageAdapter(this);

		
		// Opens the introduction screen in mode 1 with the text fields saved by hotelmess.
		hotel_hotelsynopsist.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HotelDatel2.this.context, HoteIintroduce2.class);
				
				intent.putExtra("shuzi", 1);
				intent.putExtra("hotelAddr", hotelAddrs);
				intent.putExtra("hotelphone", hotelphones);
				intent.putExtra("hotelDescAll", hotelDescAlls);
				intent.putExtra("hotelopenData", hotelopenDatas);
				intent.putExtra("totalrooms", totalroomss);
				intent.putExtra("hotelzip", hotelzips);
				intent.putExtra("trechometer", trechometer);

				HotelDatel2.this.context.startActivity(intent);
				HotelDatel2.this.overridePendingTransition(R.anim.alpha,R.anim.alphayin);
			}
		});
		hotel_photoshow.setAdapter(imageAdapter);
		hotel_photoshow.setSelection(0);
		hotel_photoshow.setSpacing(1);

		// Opens the introduction screen in mode 2 with the photo list, but only when there is at
		// least one URL.
		hotel_photoshow.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (imgUrl.size() > 0) {
					
					Intent intent = new Intent(HotelDatel2.this,HoteIintroduce2.class);
					intent.putExtra("CL", "CL");
					intent.putExtra("shuzi", 2);
					intent.putExtra("list", imgUrl);
					intent.putExtra("hotelId", hotelid);
					intent.putExtra("classname", "HoteIintroduce");
					intent.putExtra("class", HoteIintroduce2.class);
					
					startActivity(intent);
					overridePendingTransition(R.anim.alpha,	R.anim.alphayin);
				}
			} 
		});
		
		
	}
	public void hotelmess(String string) {

		try {
			// Every literal "null" becomes " ", so missing values read as a one-space string. That
			// is why later checks compare against " ". For example, {"zip":null} turns into
			// {"zip":" "}.
			String s = string.replace("null", "\" \"");
			JSONObject jsonobj = new JSONObject(s);
			JSONObject jsonobj2;
			// With mode 8 the intent's JSON is the hotel object itself. Otherwise the object is
			// the first element of "data".
			if(flag_ID == 8){
				jsonobj2 = jsonobj;
			}else{
				JSONArray array = jsonobj.getJSONArray("data");
				jsonobj2 = array.getJSONObject(0);
			}
			results = jsonobj2.toString();
			// Casting get() to String means these fields must be JSON strings. A number throws
			// ClassCastException, which the catch below absorbs, skipping every later step.
			String hotelName = (String) jsonobj2.get("hotelName");
			
			submitInfo.setHotelName(hotelName);
			String hotelphone = jsonobj2.getString("phone");
			String hotelAddr = jsonobj2.getString("address");
			String hotelopenDate = jsonobj2.getString("dateopened");
			String totalrooms = jsonobj2.getString("totalrooms");
			String hotelzip = jsonobj2.getString("zip");
			String transportation = jsonobj2.getString("transportation");
			String citynamess = jsonobj2.getString("cityName");
			String lat = (String) jsonobj2.get("latitude");
			String lon = (String) jsonobj2.get("longitude");
			String introeditor = (String) jsonobj2.get("introeditor");

			hotel_hoteladd.setText(hotelAddr);
			if(introeditor.equals(" ")){
				hotel_hotelsynopsist.setText("暂无酒店简介");
			}else{
			 hotel_hotelsynopsist.setText(introeditor);
			}
			
			hotelphones = hotelphone;
			hotelAddrs = hotelAddr;
			hotelDescAlls = introeditor;
			hotelopenDatas = hotelopenDate;
			totalroomss = totalrooms;
			hotelzips = hotelzip;
			trechometer = transportation;

			cityname = DatabaseOpera.getPinYin(context, citynamess);
			String logo = (String) jsonobj2.get("picture");
			// A " " picture value means no logo, so no image load is started.
			if(!logo.equals(" ")){
				submitInfo.setHotelImage(logo);
				logoP(logo);
			}
			
			String amenities = jsonobj2.getString("amenities");
			ArrayList<String> list = new ArrayList<String>();
			amenities.replace("\n", "");
			// Splits on newline-star. Each split drops the newline but keeps the star, so
			// "A\n*B\n*C" gives A, *B, *C, which are joined back as "A*B*C".
			while (amenities.indexOf("\n*") > -1) {
				int ss = amenities.indexOf("\n*");
				String temp = amenities.substring(0, ss);
				amenities = amenities.substring(ss + 1, amenities.length());
				list.add(temp);
			}
			list.add(amenities);
			int len = list.size();
			String[] dateService = new String[len];
			for (int i = 0; i < list.size(); i++) {
				dateService[i] = list.get(i);
			}
			// At most the first 10 pieces are joined, with no separator.
			if(dateService.length < 10){
				String xianshi ="";
				for(int i=0;i<dateService.length;i++){
					xianshi += dateService[i];
				}
				if(xianshi.equals(" ")){
					hotel_hotelserveshow.setText("客房服务");
				}else{
					hotel_hotelserveshow.setText(xianshi);	
				}
			}else{
				String xianshi ="";
				for(int i=0;i<10;i++){
					xianshi += dateService[i];
				}
				hotel_hotelserveshow.setText(xianshi);
			}
			if(transportation.equals(" ")){
				hotel_trechometer.setText(" ");
			}else{
				hotel_trechometer.setText("查看酒店位置");
			}
			
			hotel_hotelrelate.setText(hotelName + "\n");
			// Ratings 0 to 2 share the budget image and 3 to 5 get star images. Any other value
			// leaves the image unchanged, and a non-integer rating throws into the catch.
			Integer star = Integer.valueOf(jsonobj2.getInt("starrating"));
			switch (star) {
			case 0:
				hotel_hoteldetallevel.setImageResource(R.drawable.jingji);
				break;
			case 1:
				hotel_hoteldetallevel.setImageResource(R.drawable.jingji);
				break;
			case 2:
				hotel_hoteldetallevel.setImageResource(R.drawable.jingji);
				break;
			case 3:
				hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar3);
				break;
			case 4:
				hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar4);
				break;
			case 5:
				hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar5);
				break;

			}
			
			hotel_hotelmesg.setText("电话:" + hotelphone);
			hotel_hoteladd.setText("地址:" + hotelAddr);
			hotelname = hotelName;

			String hotelPhotos = jsonobj2.getString("piclist");

			// Comma-separated photo URLs. A single " " value still yields one entry, so the
			// gallery shows one item.
			String[] hotelPhoto = hotelPhotos.split(",");

			imgUrl =new ArrayList<String>();
			for (int i = 0; i < hotelPhoto.length; i++) {
				imgUrl.add(hotelPhoto[i]);
			}
			// A map entry is built only outside mode 1, and after a successful fetch the mode is
			// already 1.
			if(flag_ID != 1){
				mapList = new ArrayList<MapModel>();
				MapModel model = new MapModel();
				model.setHotelname(hotelName);
				model.setHoteladd(hotelAddr);
				model.setLat(lat);
				model.setLon(lon);
				model.setHotelId(jsonobj2.getString("hotelId"));
				mapList.add(model);
				Intent intent2 = new Intent();
				intent2.setAction(LogInfo.MAP_REFRESH_ACTION);
				intent2.putExtra("list", mapList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void logoP(String logourl) {
		GetImageTaskGallery.getImg(logourl, hotel_hotellogo);
	}

	/**
	 * Example: check-in and check-out three days apart differ by 259,200,000 ms, divided by
	 * 86,400,000, giving 3 nights.
	 */
	public static void dealDate(String tempin, String tempout) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date d3 = null;
		Date d4 = null;
		try {
			d3 = df.parse(tempin);
			d4 = df.parse(tempout);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		long diff = (d4.getTime() - d3.getTime()) / (1000 * 60 * 60 * 24);
		nights = (int) diff;
	}

	/**
	 * Called from GetRoomInfoTask.doInBackground, so it blocks the worker thread and must not
	 * touch views.
	 */
	public void roompricepost() {

		Statistic.callApiCount(roomUrl, "酒店详情");
		HttpPost request = new HttpPost(roomUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("hotelid", hotelid));
		params.add(new BasicNameValuePair("startDate", inData));
		params.add(new BasicNameValuePair("endDate", outData));
		// Reset before sending, so any failure leaves an empty room list rather than stale rooms.
		dataArray = new ArrayList<Hotel_room>();

		try {
			request.setEntity(new UrlEncodedFormEntity(params));

			HttpResponse response = new DefaultHttpClient().execute(request);
			// Only a 200 reply is parsed. Other codes and all exceptions leave dataArray empty.
			if (response.getStatusLine().getStatusCode() == 200) {
				URLmsg = EntityUtils.toString(response.getEntity());
				priceJSON(URLmsg);
			}
			LogInfo.paramsmesg = params;
		} catch (Exception e) {

		}
	}

	/**
	 * Fills listroom and then dataArray from a JSON array of rooms and returns the input string
	 * unchanged.
	 */
	public String priceJSON(String string) {

			try {
				JSONArray array = new JSONArray(string);
				int len = array.length();
				listroom = new ArrayList<Hotel_room>();
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.optJSONObject(i);

					Hotel_room roomlist = new Hotel_room();

					roomlist.setHotelID(obj.optString("HotelId"));
					roomlist.setHotelName(obj.optString("HotelName"));
					roomlist.setRoomTYPEID(obj.optString("RoomTypeId"));
					roomlist.setRoomname(obj.optString("RoomName"));
					roomlist.setBedType(obj.optString("bedType"));
					roomlist.setRoomInvStatusCode(obj.optString("RoomInvStatusCode"));
					roomlist.setRatePlanID(obj.optString("RatePlanID"));
					roomlist.setRatePlanCode(obj.optString("RatePlanCode"));
					roomlist.setTotalPrice(obj.optString("TotalPrice"));
					roomlist.setRatePlanName(obj.optString("RatePlanName"));

					roomlist.setBreakfast(obj.optString("breakfast"));
					roomlist.setCurrencyCode(obj.optString("CurrencyCode"));
					roomlist.setDailyPrice(obj.optString("DailyPrice"));
					roomlist.setLs_fanli(obj.optString("ls_fanli"));

					roomlist.setIsBroadband(obj.optString("IsBroadband"));
					roomlist.setIsBroadbandfree(obj.optString("IsBroadband"));
					roomlist.setArea(obj.optString("Area"));
					roomlist.setFloor(obj.optString("Floor"));
					roomlist.setNote(obj.optString("Note"));
					roomlist.setBeddescription(obj.optString("beddescription"));

					// PricePlan arrives as its own JSON text, which is parsed a second time for
					// the guest type, rates, rules and add-value text.
					String pp = obj.optString("PricePlan");
					String json = new String(pp);
					JSONObject ppobj = new JSONObject(json);

					String GuestTypeCode = ppobj.getString("GuestTypeCode");

					String Rates = ppobj.getString("Rates");
					JSONArray ratesarray = new JSONArray(Rates);
					int ratelen = ratesarray.length();

					listrate = new ArrayList<Rates2>();
					for (int j = 0; j < ratelen; j++) {
						JSONObject rateobj = ratesarray.optJSONObject(j);
						Rates2 ratelist = new Rates2();

						ratelist.setData(rateobj.optString("Date"));
						// optInt turns a fractional rate into a whole number, for example 199.5 to
						// 199, and gives 0 when the rate is missing.
						ratelist.setMemberRate(rateobj.optInt("MemberRate"));
						listrate.add(ratelist);
					}

					String AddValueDesc = ppobj.getString("AddValueDesc");
					String AddValueDesc1 = AddValueDesc.replace("[", "");
					String AddValueDesc2 = AddValueDesc1.replace("]", "");

					String BookingRules = ppobj.getString("BookingRules");
					JSONArray BRarray = new JSONArray(BookingRules);
					int brlenth = BRarray.length();

					listbookingurles = new ArrayList<BookingRules2>();
					for (int k = 0; k < brlenth; k++) {
						JSONObject bookingrulesobj = BRarray.optJSONObject(k);
						BookingRules2 brules = new BookingRules2();

						brules.setBookingRuleTypeCode(bookingrulesobj
								.optString("BookingRuleTypeCode"));
						brules.setDescription(bookingrulesobj
								.optString("Description"));
						listbookingurles.add(brules);
					}

					String GaranteeRules = ppobj.getString("GaranteeRules");
					JSONArray GRarray = new JSONArray(GaranteeRules);
					int GRlenth = GRarray.length();

					GRlist = new ArrayList<GaranteeRules2>();
					// Only the first guarantee rule is read, even when the array holds more.
					if(GRlenth > 0) {
						for (int l = 0; l < 1; l++) {
							JSONObject GRobj = GRarray.optJSONObject(l);
							GaranteeRules2 grules = new GaranteeRules2();
							grules.setDescription(GRobj.optString("Description"));
							grules.setGaranteeRulesTypeCode(GRobj.optString("GaranteeRulesTypeCode"));

							String RuleValues1 = GRobj.optString("RuleValues");
							JSONArray RVarray = new JSONArray(RuleValues1);
							RVlist = new ArrayList<RuleValues>();
							RuleValues rvalues = new RuleValues();
							
							// rule values are identified by their position in the array
							for (int j = 0; j < RVarray.length(); j++) {
								JSONObject rvobj = RVarray.optJSONObject(j);
								// Positions 3, 4, 5, 13, 14 and anything past 16 are ignored.
								switch (j) {
								case 0:
									String StartDate = rvobj.optString("Value");
									rvalues.setStartDate(StartDate);
									break;
								case 1:
									String EndDate = rvobj.optString("Value");
									rvalues.setEndDate(EndDate);
									break;
								case 2:
									String DateType = rvobj.optString("Value");
									rvalues.setDateType(DateType);
									break;
								case 6:
									String IsArriveTimeVouch = rvobj
											.optString("Value");
									rvalues.setIsArriveTimeVouch(IsArriveTimeVouch);
									break;
								case 7:
									String StartHour = rvobj.optString("Value");
									rvalues.setArriveStartTime(StartHour);
									break;
								case 8:
									String EndTime = rvobj.optString("Value");
									rvalues.setArriveEndTime(EndTime);
									break;
								case 9:
									String IsTomorrow = rvobj.optString("Value");
									rvalues.setIsTomorrow(IsTomorrow);
									break;
								case 10:
									String IsRoomCountVouch = rvobj.optString("Value");
									rvalues.setIsRoomCountVouch(IsRoomCountVouch);
									break;
								case 11:
									String RoomCount = rvobj.optString("Value");
									rvalues.setRoomCount(RoomCount);
									break;
								case 12:
									String MoneyType = rvobj.optString("Value");
									rvalues.setVouchMoneyType(MoneyType);
									break;
								case 15:
									String IsChange = rvobj.optString("Value");
									rvalues.setIsChange(IsChange);
									break;
								case 16:
									String TimeNum = rvobj.optString("Value");
									rvalues.setTimeNum(TimeNum);
									break;

								}
							}
							// One RuleValues object is stored for the one guarantee rule read.
							RVlist.add(rvalues);
							GRlist.add(grules);
						}
					}
					roomlist.setGuestTypeCode(GuestTypeCode);
					roomlist.setEdate(listrate);
					roomlist.setBookingRules(listbookingurles);
					roomlist.setGaranteeRules(GRlist);
					roomlist.setRvalues(RVlist);
					roomlist.setAddValueDesc(AddValueDesc2);
					listroom.add(roomlist);
				}
				
				// Built only after every room has parsed, so an error partway leaves the empty
				// list set by roompricepost.
				dataArray  = new ArrayList<Hotel_room>();
				for (int m = 0; m < listroom.size(); m++) {
					String room_hotelID = listroom.get(m).getHotelID();
					String room_hotelName = listroom.get(m).getHotelName();
					String room_roomname = listroom.get(m).getRoomname();
					String room_roomTYPEID = listroom.get(m).getRoomTYPEID();
					String room_DailyPrice = listroom.get(m).getDailyPrice();
					String room_breakfast = listroom.get(m).getBreakfast();
					String room_IsBroadband = listroom.get(m).getIsBroadband();

					String room_RoomInvStatusCode = listroom.get(m).getRoomInvStatusCode();
					String room_RatePlanID = listroom.get(m).getRatePlanID();
					String room_RatePlanName = listroom.get(m).getRatePlanName();
					String room_CurrencyCode = listroom.get(m).getCurrencyCode();
					String room_RatePlanCode = listroom.get(m).getRatePlanCode();
					String room_GuestTypeCode = listroom.get(m).getGuestTypeCode();
					ArrayList room_edate = listroom.get(m).getEdate();
					ArrayList room_bookingRules = listroom.get(m).getBookingRules();
					ArrayList room_guaranteeDesc = listroom.get(m).getGaranteeRules();
					String room_AddValueDesc = listroom.get(m).getAddValueDesc();
					ArrayList room_RuleValies = listroom.get(m).getRvalues();
					
					Hotel_room roomtest = new Hotel_room(room_hotelID, room_hotelName,
							room_roomname, room_roomTYPEID, room_DailyPrice,
							room_breakfast, room_IsBroadband,
							room_RoomInvStatusCode, room_RatePlanCode,
							room_RatePlanID, room_RatePlanName,
							room_CurrencyCode, room_GuestTypeCode,
							room_guaranteeDesc, room_edate, room_bookingRules,
							room_AddValueDesc, room_RuleValies);
					dataArray.add(roomtest);
				}
			} catch (Exception e) {
			}
		return string;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens a Statistic page record named after this class.
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
		// Unregisters the receiver registered three times in onCreate.
		unregisterReceiver(mReceiverss);
	}
	
	private BroadcastReceiver mReceiverss = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			
			String strAction = intent.getAction();
			if(LogInfo.HOTEL_DETAIL_REFRESH_ACTION.equals(strAction)){
				// Reloads the screen from the broadcast's own extras, which need the same keys as
				// the launch intent.
				initData(intent);
			}else if (ACTION_HOTELDATEL_INDATE_DIALOG.equals(strAction)) {
				Bundle bundle = intent.getExtras();
				strData = bundle.getString("data");
				// The check-in day is stored at once, but it is shown only after the check-out
				// pick passes validation.
				inData = strData;
				Intent inte = new Intent(context, MyCandlendarActivity.class);
				Bundle bun = new Bundle();
				bun.putString("intentData", strData);
				bun.putString("dateType", "hotelOutdateDialog");
				bun.putString("calandarName", "离店日期选择");
				
				inte.putExtras(bun);
				context.startActivity(inte);
			} else if (ACTION_HOTELDATEL_OUTDATE_DIALOG.equals(strAction)) {
				Bundle bundle = intent.getExtras();
				strData = bundle.getString("data");
				
				outData = strData;
				// A valid range updates both date labels and reruns the full query.
				boolean isData = dataPanDuan();
				if(isData){
					mTv_intime.setText(inData);
					mTv_outtime.setText(outData);
					getroominfo = new GetRoomInfoTask();
					getroominfo.execute();
				}
			}
			
		}

	};
	public Button hotel_querytitle;
	ArrayList<Hotel_room> dataArray;
	private ArrayList<Hotel_room> listroom;
	private String roommsg;
	private String Room;
	private String Rate;
	private String roomSingle;
	private String roomResvStatus;
	private String hotelname;
	public ScrollView hotel_scroll;
	public static String[] ResvStatus;
	public static String[] hotel_Date;
	public static String[] hotel_Room;
	public static String[] hotel_Singleprice;
	public static String[] hotel_breakfast;
	public static String[] hotel_Rate;
	public static String[] hotel_network;
	GetRoomInfoTask getroominfo;
	/**
	 * Runs both network calls off the UI thread, shows a progress dialog around them, and then
	 * fills the screen.
	 */
	class GetRoomInfoTask extends AsyncTask<String, Boolean, Boolean> {
		String data;
		String data2;
		ArrayList<SubscribeModel> listData;
		Object result;

		boolean flag = false;
		@Override
		protected Boolean doInBackground(String... params) {
			  // Rooms are requested first; the detail fetch runs after the price request has
			  // finished, successfully or not.
			  roompricepost();
			  result = HttpGetData.getRoomInfo(hotelid);
				// A String result means the detail fetch failed. Otherwise it is a Vector whose
				// first element is the detail JSON.
				if (result instanceof String) {
					result = (String) result;
				} else {
					data = (String) ((Vector<?>) result).get(0);
					flag = true;
				}
				return flag;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(Boolean flag) {
			dismissProgressDialog();
			// On failure, mode 0 offers a dialog that broadcasts BACK_ACTIVITY_ACTION, mode 8
			// falls back to the intent's JSON, and mode 1 shows nothing new.
			if (!flag) {
				
				if (flag_ID == 0) {
					AlertDialog dialog1 = new AlertDialog.Builder(context)
							.setTitle("连接网络失败")
							.setMessage("连接网络失败，请检查网络是否已正确链接，稍后再试 ")
							.setPositiveButton("关闭",
								 new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
										Intent intent = new Intent();
										intent.setAction(
												LogInfo.BACK_ACTIVITY_ACTION);
										sendBroadcast(intent);
									}
								}).create();
					dialog1.show();
					dialog1.getWindow().setLayout(500, 400);
			
				}else if (flag_ID == 8) {
					hotelmess(jsonString);
				}
			} else {
				// Switching to mode 1 makes hotelmess read the "data" array and skip the map
				// entry.
				flag_ID = 1;
				hotelmess(data);
				roominfo();
			}
		}
	}

	public class PricePlan {
		String GuestTypeCode;
		String GaranteeRules;

		public String getGuestTypeCode() {
			return GuestTypeCode;
		}

		public void setGuestTypeCode(String guestTypeCode) {
			GuestTypeCode = guestTypeCode;
		}

		public String getGaranteeRules() {
			return GaranteeRules;
		}

		public void setGaranteeRules(String garanteeRules) {
			GaranteeRules = garanteeRules;
		}
	}

	/**
	 * One nightly rate. Its toString supplies the "edate" extra passed to the booking screen.
	 */
	public class Rates2 {
		String Data;
		double MemberRate;

		public String getData() {
			return Data;
		}

		public void setData(String data) {
			Data = data;
		}

		public double getMemberRate() {
			return MemberRate;
		}

		public void setMemberRate(double memberRate) {
			// Rounds to two decimals, for example 199.456 becomes 19,945.6, then 19,946, then
			// 199.46.
			double dateprice = Math.round(memberRate * 100) / 100.0;
			MemberRate = dateprice;
		}

		@Override
		public String toString() {
			return "日期：" + Data + "\n" + "价格：" + MemberRate + "\n";
		}

	}

	public class GaranteeRules2 {

		String GaranteeRulesTypeCode;
		String Description;

		public String getGaranteeRulesTypeCode() {
			return GaranteeRulesTypeCode;
		}

		public void setGaranteeRulesTypeCode(String garanteeRulesTypeCode) {
			GaranteeRulesTypeCode = garanteeRulesTypeCode;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		@Override
		public String toString() {
			// Only the description is printed, so the flattened guarantee text sent to booking
			// holds just descriptions.
			return Description;
		}

	}

	public class BookingRules2 {

		String BookingRuleTypeCode;
		String Description;

		public String getBookingRuleTypeCode() {
			return BookingRuleTypeCode;
		}

		public void setBookingRuleTypeCode(String bookingRuleTypeCode) {
			BookingRuleTypeCode = bookingRuleTypeCode;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		@Override
		public String toString() {
			return "BookingRuleTypeCode:" + BookingRuleTypeCode + "\n"
					+ "Description:" + Description + "\n";
		}

	}

	/**
	 * Feeds the photo gallery with one item per URL in imgUrl. It reads the outer field at call
	 * time, so replacing imgUrl changes the count.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;

		}

		public int getCount() {
			return imgUrl.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a new 200 × 130 image with a placeholder background, then hands it
			// to GetImageTaskGallery with that position's URL.
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(200, 130));
			imageView.setBackgroundResource(R.drawable.image_null);
			// Because getCount equals imgUrl.size(), the remainder equals the position itself, for
			// example 3 % 5 = 3.
			GetImageTaskGallery.getImg(imgUrl.get(position % imgUrl.size()),
					imageView);
			return imageView;
		}
	}

}
