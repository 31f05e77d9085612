/*
 * Drives a hotel booking form. onCreate registers a refresh receiver and calls initData. initData
 * reads the chosen hotel, room, dates and rate plan from SharedPreferencesUtil and the contact
 * details from the "userInfo" preferences, sums the nightly member rates from LogInfo.Rates and
 * builds the booking-rule hint. The room buttons call GNmov, which shows one guest row per room,
 * and they rescale the total and the benefit. Submitting runs GetDataTask to validate the form
 * into shared fields, then GetPostTask to post the order and pass the JSON reply to postJSON. The
 * GUOJI and Names flags and the type field steer layout, validation and the posted guest fields
 * alike.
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
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.loginsystem.LoginActivity;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.MD5;
import com.welrolio.hotel.util.SharedPreferencesUtil;
import com.welrolio.statistic.Statistic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Booking state is split between static fields, which every instance of this class shares, and
 * instance fields; a later instance overwrites the statics an earlier one set.
 */
public class HotelDestine extends Activity{

	/**
	 * These static edit fields are bound by btview; subname doubles as the contact name and the
	 * first guest name, and GetDataTask reads subphone and subusermeile into userphone and
	 * usermeile.
	 */
	private static EditText subname,subname2,subname3,subname4,subname5,subphone,subusermeile;//下单信息
	
	/**
	 * Nationality inputs subguoji1 to subguoji5 pair row by row with subname to subname5;
	 * subguoji1 is prefilled from the stored "guoji" preference.
	 */
	private static EditText roomamount,subguoji1,subguoji2,subguoji3,subguoji4,subguoji5;//下单信息
	
	private TextView subhotelname,subroom;//订单详情
	/**
	 * Shows outData, the departure date that initData reads from "outdata", while subintotimeshow
	 * shows the arrival date inData.
	 */
	private static TextView subcheckintimeshow;
	private static TextView subintotimeshow,sublasttime,time_h,time_m;
	private TextView submessage,amount,backmoney,Name1,Guoji1;
	private TextView tishi;
	private TextView subscribeltable;
	/**
	 * Displays the room count; GetPostTask posts its text as the rooms parameter, so every change
	 * to roomamounts also rewrites this view.
	 */
	static TextView RoomOunt;
	
	
	private ImageView detailselect,sublasttimeselect;//价格详情
	public LinearLayout GN2,GN3,GN4,GN5,Guoji,Guoji2,Guoji3,Guoji4,Guoji5,Name2,Name3,Name4,Name5;
	private Button time_up,time_mu,btn_subhotl,roompu,roommu;
	private Button subOK;
	private static String usernames;
	private static String userphone;
	private static String usermeile;
	private String email;
	private String mobile;
	private String name;
	private String name2;
	private String name3;
	private String name4;
	private String name5;
	
	private static final int DATE_DIALOG_lasttime = 2;//最晚到店时间
	private static int benefit;
	private static String Rate;
	private static String Fuwufei;
	/**
	 * Fraction of the total shown as the benefit: a 498 total gives (int)(498 * 0.08) = (int)39.84
	 * = 39.
	 */
	private static double benefitback = 0.08d;
	private String[] guestName;
	private String[] guestNationality;
	private static String holdTime;
	private static Date inputdate = null;
	private static Date outputdate = null;
	/**
	 * Room count string posted to the server; GetPostTask replaces it with the RoomOunt text
	 * before building the form.
	 */
	private static String roomAmount = "1";
	private static int rooms;
	/**
	 * Whole nights between inData and outData; only dealDate assigns it.
	 */
	private static int nights = 1;
	private static String inData;
	private static String outData;
	private static String result;
	private static String Room;
	private static double prices;
	private static String roomSingle;
	private static String Allprices;
	private static String detailmesg4;
	private ProgressDialog mProgressDialog;
	private String hotelname;
	private String outDatas;
	private SharedPreferencesUtil util;
	private String nh_hotel_name; 
	private String nh_hotel_id;
	private String nh_room_name;
	private String nh_room_id;
	private String nh_room_rooms_times;
	private String nh_room_guaranteeDesc;
	private String nh_room_ratePlanID;
	private String nh_room_ratePlanNam;
	private String nh_room_ratePlanCode ;
	private String nh_room_currencyCode ;
	private String nh_room_startDate;
	private String nh_room_endDate;
	private String nh_room_isGarantee;
	private String nh_room_isChange;
	private String nh_room_guestTypeCode;
	private String nh_room_guaranteeMoney;
	private String ls_username, ls_password;
	private String roommsg;
	private int descriptionpass=0;
	GetPostTask posttask;
	/**
	 * Validation result. GetDataTask sets it and starts GetPostTask only when it is true,
	 * GetPostTask may set it again while adding guest fields, and the request is sent only if it
	 * is still true.
	 */
	boolean postkey=false;
	private String source;
	private int year;
	private int month;
	private int day;
	private int lasthour;
	private int lastminute;
	private SharedPreferences sp;
	String orderid="";
	private int priceall=0;
	int flag=0;
	Context context;
	/**
	 * Guest names for up to five rooms, each re-decoded as ISO-8859-1 by GetDataTask and read back
	 * by GetPostTask as guestName[] values.
	 */
	private String subnamea,subnameb,subnamec,subnamed,subnamee;
	/**
	 * Guest nationalities matching subnamea to subnamee row by row, also filled by GetDataTask and
	 * posted as guestNationality[].
	 */
	private String subguojia,subguojib,subguojic,subguojid,subguojie;
	/**
	 * Room count chosen with roommu and roompu; those buttons keep it in the range 1 to 5, and
	 * initData resets it to 1.
	 */
	private int roomamounts;
	GetDataTask task;
	String getdataMassage = "";
	String userName = "";
	String password = "";
	String userguoji = "";


	/**
	 * After GetPostTask's price loop this holds the MemberRate of the last night in rates.
	 */
	private double guaranteeMoney;
	private String everyday;
	String userMail, userphones, username,mRelatePhone,mRelateName,mRelateEmail;
	/**
	 * Hotel tip text taken from LogInfo when the instance is created; GetPostTask posts it as
	 * hotelTip.
	 */
	private String aPolicy = LogInfo.aPolicy;
	/**
	 * Guarantee description from preferences. When it is empty, the order is posted with
	 * isGarantee 0 and isChange 1 and no guaranteeDesc field.
	 */
	private String GaranteeRules;
	/**
	 * Type code of the first entry in LogInfo.GaranteeRules; it decides which guarantee case
	 * GetPostTask picks when GaranteeRules is not empty.
	 */
	private String GaranteeRulesTypeCode;


	private String Benefits;

	/**
	 * Sum of all nightly MemberRate values for one room, truncated to int after each addition in
	 * initData.
	 */
	private int allprice=0;
	private double price=0.0;
	private ArrayList<HotelDatel.Rates> rates;
	private ArrayList<HotelDatel.BookingRules> bookingrules;
	private ArrayList<HotelDatel.GaranteeRules> LGaranteeRules;
	/**
	 * Rule values from LogInfo.Rulevalues2; GetPostTask reads only element 0 when it chooses and
	 * applies the guarantee case.
	 */
	private ArrayList<RuleValues> s_RuleValues;
	private String SubJSON;
	/**
	 * Set to true by initData when a booking rule has type code "1"; it makes the nationality rows
	 * visible and required. Nothing in this class sets it back to false.
	 */
	private boolean GUOJI = false;//國籍字段
	/**
	 * Set to true by initData when a booking rule has type code "2"; it makes one name per room
	 * required. Like GUOJI, it is never set back to false here.
	 */
	private boolean Names = false;//人名字段
	private String AddValueDesc;
	private String guoji;
	private String guoji2;
	private String guoji3;
	private String guoji4;
	private String guoji5;
	/**
	 * Description holds the text of the nationality rule, and Description2 the text of the names
	 * rule. Description3 and Description4 hold the hint text built from them, and Description3 is
	 * also passed to the guarantee screen.
	 */
	private String Description=null;
	private String Description2 = null;
	private String Description3 = null;
	private String Description4 = null;
	public static int num = 0;

	/**
	 * Registers mReceiverss before initData, so a refresh broadcast can rerun initData later. The
	 * receiver is not exported, so broadcasts from other apps cannot reach it, and onDestroy
	 * unregisters it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this window feature to be requested before setContentView is called.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		this.setContentView(R.layout.hotel_subscribe);
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		context = this;
		Intent intent = getIntent();
		IntentFilter intentFilter2 = new IntentFilter(LogInfo.HOTEL_DESTINE_REFRESH_ACTION);
		registerReceiver(mReceiverss, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
		initData(intent);

		// Plays the slide-in animation on the root layout each time the screen is created.
		LinearLayout lin = (LinearLayout)findViewById(R.id.hoteldestine);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		lin.setAnimation(animation);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts page statistics; onPause and onDestroy close them with Statistic.pageEnd.
		Statistic.callPage(getClass().getName());
	}

	/**
	 * Rebuilds the whole form from stored selection data. It runs from onCreate and again for each
	 * refresh broadcast, so it must tolerate a second run. GUOJI, Names and the Description fields
	 * keep the values an earlier run set, and onClick replaces the listeners on each call.
	 */
	private void initData(Intent intent) {
		s_RuleValues = LogInfo.Rulevalues2;
		util = new SharedPreferencesUtil(this);
		// Every view field is null until btview binds it, so it must run before anything below
		// touches a view.
		btview(); // 控件获取
		// Each run starts from one room. The type field that GNmov set is not reset here.
		roomamounts = 1;
		RoomOunt.setText(String.valueOf(roomamounts));
		// On a refresh, the intent is the broadcast one from postJSON, which has no "flag" extra,
		// so Bundle.getInt returns its default of 0.
		flag = intent.getExtras().getInt("flag");
		 nh_hotel_name = util.read("s_hotelName");
		 Log.d("a", "nh_hotel_name" + nh_hotel_name);
		 nh_hotel_id = util.read("s_hotelId");
		 inData = util.read("indata");//入住时间
		 outData = util.read("outdata");//离店时间
		 nh_room_name = util.read("roomnames");
		 nh_room_id = util.read("roomids");
		 nh_room_ratePlanID = util.read("s_ratePlanID");
		 nh_room_ratePlanNam = util.read("s_ratePlanName");
		 nh_room_ratePlanCode = util.read("s_ratePlanCode");
		 nh_room_currencyCode = util.read("s_currencyCode");
		 // Raw list of nightly dates; it is reduced below to the text of the price-details dialog.
		 everyday = util.read("edate");
		 GaranteeRules = util.read("s_GaranteeRules");
		 AddValueDesc = util.read("AddValueDesc");
		 nh_room_guestTypeCode = util.read("s_guestTypeCode");
		 // The contact name, phone, email and nationality come from the "userInfo" preferences,
		 // and an empty string is used when a key is missing.
		 username = sp.getString("relateName", "");
		 userphones = sp.getString("relatePhone", "");
		 userName = sp.getString("username", "");
		 userMail = sp.getString("relateEmail", "");
		 userguoji	= sp.getString("guoji", "");
		 try {
			// Takes the username's bytes in the default charset and reads each byte as one
			// ISO-8859-1 character. This is the same transform used on every non-ASCII field sent
			// to the server. On Android's UTF-8 default, ASCII names are unchanged.
			userName = new String(sp.getString("username", "").getBytes(),"ISO8859-1");
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		password = sp.getString("password", "");
		// Any stored username marks the session as logged in, because LogInfo.IS_LOGIN is global.
		if(!userName.equals("")){
			Log.d("ZSM", "LoginActivity1111111" + userName.equals("") + "LogInfo.IS_LOGIN" +LogInfo.IS_LOGIN );
			LogInfo.IS_LOGIN = true;
			Log.d("ZSM", "LoginActivity2222222" + userName.equals("") + "LogInfo.IS_LOGIN" + LogInfo.IS_LOGIN + "");
		}

		// Without a login, this opens the login screen but still lets initData go on filling the
		// form below.
		if(!LogInfo.IS_LOGIN){
			Log.d("ZSM", "LoginActivity" + userName.equals("") + "LogInfo.IS_LOGIN" +LogInfo.IS_LOGIN );
			context.startActivity(new Intent(context,LoginActivity.class));
		}
		subhotelname.setText(nh_hotel_name);
		subroom.setText(nh_room_name);
		subintotimeshow.setText(inData);
		subcheckintimeshow.setText(outData);
		subname.setText(username);
		subphone.setText(userphones);
		subguoji1.setText(userguoji);
		subusermeile.setText(userMail);
		// Strips brackets, commas, time suffixes and then every space. For example, "[d1T00:00:00,
		// d2T00:00:00]" becomes "d1T00:00:00 d2T00:00:00", then "d1  d2 ", and finally "d1d2".
		String s3 = everyday.replace("[", "");
		String s4 = s3.replace("]", "");
		String s5 = s4.replace(",", "");
		String s6 = s5.replace("T00:00:00", " ");
		detailmesg4 = s6.replace(" ", "")+"\n"+aPolicy;
		// detailmesg4 ends up holding only the joined dates, and that text is what the
		// detailselect dialog displays.
		detailmesg4 = s6.replace(" ", "");	
		LGaranteeRules = LogInfo.GaranteeRules;
		// Only the first guarantee rule's type code is kept. An empty list leaves
		// GaranteeRulesTypeCode at its previous value, which is null on the first run.
		if (LGaranteeRules.size() > 0) {
			GaranteeRulesTypeCode = LGaranteeRules.get(0).GaranteeRulesTypeCode;

		}
		rates = LogInfo.Rates;
		int reta = rates.size();
		// Truncation happens after each addition. Nightly rates of 199.5 and 299.5 give (int)199.5
		// = 199, then (int)(199 + 299.5) = 498, so fractions are lost night by night.
		allprice = 0;
		for (int j = 0; j < reta; j++) {		
			price = rates.get(j).MemberRate;
			allprice =(int) (allprice + price);
		}

		// This benefit is for one room. The room buttons recompute it from roomamounts * allprice.
		benefit = (int)(allprice * benefitback);//计算优惠价格
		amount.setText("￥" + allprice);
		backmoney.setText("￥" + benefit);

		bookingrules = LogInfo.bookingRules;//获得是否是国际酒店，如果需要，则在字符串后添加预订规则中的描述（带“N”字样）
		// Booking rules mark what the order must carry. Type code "1" asks for nationality and
		// type code "2" for guest names, and when several rules share a code, the last one's
		// Description wins.
		int bookrules = bookingrules.size();
		if (bookrules >0) {
			for (int i = 0; i < bookrules; i++) {				
				String guoji = bookingrules.get(i).BookingRuleTypeCode;
				if (guoji.equals("1")) {//判断为国籍字段
					GUOJI = true;				
					Description = bookingrules.get(i).Description;
				}
				if (guoji.equals("2")) {//判断为人名字段
					Names = true;
					Description2 = bookingrules.get(i).Description;
				}
				}

				// Builds the hint in this order: the nationality rule, the names rule, the
				// guarantee text and the add-value text. Every capital N in the names rule becomes
				// the room count, so "N names" with one room reads "1 names".
				if(Description2!=null&&Description!=null) {

					Description3 = Description+"\n"+Description2.replace("N", roomamounts+"")+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
					tishi.setText(Description3);
				}else if (Description!=null) {
					Description3 = Description+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
					tishi.setText(Description3);
				}else if(Description2==null&&Description==null) {
					Description4 = GaranteeRules + "\n" + AddValueDesc;
					tishi.setText(Description4);
				}else if(Description2!=null&&Description==null) {
					Description3 = Description2.replace("N", roomamounts+"")+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
					tishi.setText(Description3);
				}else if(Description2==null&&Description==null) {
					Description3 = GaranteeRules + "\n" + AddValueDesc;
					tishi.setText(Description3);
				}
			}
			// Covers the case with no booking rules at all, where the chain above is skipped, so
			// the hint still shows the guarantee and add-value text.
			if(Description2==null&&Description==null){
				Description3 =GaranteeRules + "\n" + AddValueDesc;
				tishi.setText(Description3);
			}
			// One-room layout: the first nationality row appears only when a nationality rule
			// exists.
			if (GUOJI) 
				Guoji.setVisibility(View.VISIBLE);
			else 
				Guoji.setVisibility(View.GONE);

			// Attaches all button listeners only after the totals and flags above are ready, since
			// the handlers read allprice, GUOJI, Names and the Description fields.
			onClick();//设置按钮监听状态
		}

		private ProgressDialog showProgressDialog() {
			// Both tasks share this single spinner dialog. It is created on first use and shown
			// again later. It can be cancelled, so the user can dismiss it while a task still
			// runs.
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setMessage("请稍候...");
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		// Gives the dialog a fixed window of 300 by 300 pixels after showing it.
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}
	private void dismissProgressDialog() {
		try {
			// Dismissing throws IllegalArgumentException when the dialog's window is no longer
			// attached, for example after the activity has gone; that case is ignored.
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Reads the order reply by its code field. "1" means a guarantee step is needed, "0" means the
	 * order is complete, and any other code is a failure that shows msg. JSON errors are only
	 * logged, and the input string is returned unchanged in every case.
	 */
	public String postJSON(String string) {//对返回的json数据进行解析，做相应的对话框显示
		try {
			JSONObject jsonObject = new JSONObject(string);
			String code=jsonObject.getString("code");
			if (code.equals("1")) {
				String Uid = jsonObject.getString("guid");
				Intent intent = new Intent();
				// setPackage limits both broadcasts of this intent to receivers inside this app.
				intent.setPackage(getPackageName());
				intent.putExtra("guid", Uid);
				intent.putExtra("Description",  Description3);
				intent.putExtra("welrolio_username",  userName);
				// The guarantee step receives the same MD5 digest of the password that the order
				// form used.
				intent.putExtra("welrolio_password",  MD5.toMD5(password));
				intent.putExtra("classname","Hotle_sub_danbao");
				intent.putExtra("class",Hotle_sub_danbao.class);
				Log.i("aa",Hotle_sub_danbao.danbao_num+"aaaa");
				// After the first guarantee round, the same intent is also broadcast with the
				// refresh action. This activity's own mReceiverss receives it and reruns initData
				// with these extras.
				if(Hotle_sub_danbao.danbao_num>0){
					intent.setAction(LogInfo.HOTEL_DESTINE_REFRESH_ACTION);
					sendBroadcast(intent);
				}
				// The counter goes up before the start broadcast, so the receiver sees danbao_num
				// at 1 or more; the next order from this screen then takes the refresh branch
				// above.
				Hotle_sub_danbao.danbao_num++;
				// The same Intent object is sent again with a new action; only the action changes,
				// and the extras stay the same.
				intent.setAction(LogInfo.START_ACTIVITY_ACTION);
				sendBroadcast(intent);
				overridePendingTransition(R.anim.alphayin, R.anim.alpha);
			}else if (code.equals("0")) {
				// Success: the dialog shows the server's order number and total price, and
				// pressing its button broadcasts BACK_ACTIVITY_ACTION to leave the booking flow.
				String orderid = jsonObject.getString("orderId");
				String totalPrice = jsonObject.getString("totalPrice");
				AlertDialog dialog = new AlertDialog.Builder(HotelDestine.this).setTitle("下单成功").setMessage(
						"您的订单已经提交成功\n订单号码:" + orderid+"\n您的消费总额是:" + totalPrice+"元").setPositiveButton("关闭", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent();
								intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
								sendBroadcast(intent);
							}
						}).create();
				dialog.show();
				dialog.getWindow().setLayout(500, 400);
			} else {
				// Any code other than "0" or "1" is a failure; the dialog shows the server's msg
				// text and closes without further action.
				String msg = jsonObject.getString("msg");
				AlertDialog dialog = new AlertDialog.Builder(HotelDestine.this).setTitle("下单失败了").setMessage(
						"您的订单失败了~" + "\n失败原因" + msg).setPositiveButton("关闭", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int whichButton) {
								
							}
						}).create();
				dialog.show();
				dialog.getWindow().setLayout(500, 400);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;

	}

	/**
	 * Builds the order form on a background thread from the fields GetDataTask filled, and posts
	 * it. It returns true only when the server answers HTTP 200, and it stores the body in SubJSON
	 * for onPostExecute.
	 */
	public class GetPostTask extends AsyncTask<String, Boolean, Boolean> {
		boolean flaga = false;
		String jsonstrin = null;

		@Override
		protected Boolean doInBackground(String... params) {
			

			try {
				// The posted room count comes from the displayed text, not from roomamounts.
				roomAmount = RoomOunt.getText().toString();
				String dingdanur = "https://hotel-api.example/api/elapi/hotel_order.php";

				// Records one call to the order API in the statistics before the request is built.
				Statistic.callApiCount(dingdanur, "提交订单");
				HttpPost subok = new HttpPost(dingdanur);
				List<NameValuePair> params1=new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("welrolio_username",userName));
				// The server receives an MD5 digest of the stored password, not the password
				// itself.
				params1.add(new BasicNameValuePair("welrolio_password",MD5.toMD5(password)));
				params1.add(new BasicNameValuePair("act", "newresv"));
				params1.add(new BasicNameValuePair("hotelId", nh_hotel_id));
				// The hotel and room names get the same ISO-8859-1 re-decoding as the guest names,
				// so the form encoding below turns them back into their original bytes.
				String BJ_nh_hotel_name= new String(nh_hotel_name.getBytes(),"iso8859-1");
				params1.add(new BasicNameValuePair("hotelName",BJ_nh_hotel_name));
				params1.add(new BasicNameValuePair("roomTypeId", nh_room_id));
				String BJ_nh_room_name = new String(nh_room_name.getBytes(),"iso8859-1");
				params1.add(new BasicNameValuePair("roomName", BJ_nh_room_name));//选择的房屋的类型
				params1.add(new BasicNameValuePair("ratePlanID", nh_room_ratePlanID));//房间价格的ID
				params1.add(new BasicNameValuePair("ratePlanCode", nh_room_ratePlanCode));
				params1.add(new BasicNameValuePair("ratePlanName", nh_room_ratePlanNam));
				params1.add(new BasicNameValuePair("currencyCode", nh_room_currencyCode));//货币
				params1.add(new BasicNameValuePair("startDate", inData));
				params1.add(new BasicNameValuePair("endDate", outData));
				// A guarantee description is sent only when one exists.
				if (!GaranteeRules.equals(""))
					params1.add(new BasicNameValuePair("guaranteeDesc", GaranteeRules));
				params1.add(new BasicNameValuePair("guestTypeCode",nh_room_guestTypeCode));				
				params1.add(new BasicNameValuePair("rooms", roomAmount));
				// The hold hour comes from the hour buttons: the default timeh of 16 is posted as
				// "16:00".
				params1.add(new BasicNameValuePair("holdTime", timeh+":00"));
				params1.add(new BasicNameValuePair("hotelTip",aPolicy));
          	  
          	    // Sends one price[] entry per night as "rate|date", so a MemberRate of 199.5 on
          	    // date d1 becomes "199.5|d1". The server receives each night separately, not the
          	    // summed total.
          	    int subprince = rates.size();
          	    for (int i = 0; i < subprince; i++) {
                    String dataprice = rates.get(i).MemberRate +"|"+ rates.get(i).Data;
                    params1.add(new BasicNameValuePair("price[]", dataprice));
                    guaranteeMoney = rates.get(i).MemberRate;
                   }
				// Picks one of five guarantee cases from rule value 0. Type code "1" gives case 1
				// when IsArriveTimeVouch is "0" and case 2 otherwise. Any other code gives case 3
				// or 4 only when IsRoomCountVouch is "1" (case 3 when IsArriveTimeVouch is "0"),
				// and otherwise stays at case 0.
				int ruleType = 0;//用来判定是什么情况的担保规则
				// With no guarantee text, the order is non-guaranteed and the switch below is
				// skipped.
				if (GaranteeRules.equals("")) {//没有规则的默认为非担保
					String isGarantee = "0";//不是担保
					params1.add(new BasicNameValuePair("isGarantee", isGarantee)); 
					params1.add(new BasicNameValuePair("isChange", "1")); 
				} else {
				 if (GaranteeRulesTypeCode.equals("1")) {
						 String IsArriveTimeVouch = s_RuleValues.get(0).IsArriveTimeVouch;
						 if (IsArriveTimeVouch.equals("0"))
						 ruleType = 1;
						 else ruleType = 2;
				} else {
					String IsArriveTimeVouchs = s_RuleValues.get(0).IsArriveTimeVouch;
					String IsRoomCountVouch = s_RuleValues.get(0).IsRoomCountVouch;
					if (IsRoomCountVouch.equals("1")) {
						if (IsArriveTimeVouchs.equals("0"))
						ruleType = 3;
						else
							ruleType = 4;
					}

				}
				// Each case adds exactly one isGarantee value. When the order is guaranteed,
				// isChange becomes "1" if the rule's getIsChange is "1" and "2" otherwise; when it
				// is not, isChange is "1".
				switch (ruleType) {
				case 0:
					String isGarantee = "0";//不是担保
					params1.add(new BasicNameValuePair("isGarantee", isGarantee)); 
					params1.add(new BasicNameValuePair("isChange", "1")); 
					break;
				// Case 1 guarantees the order whatever the arrival hour.
				case 1:
					isGarantee = "1";
					params1.add(new BasicNameValuePair("isGarantee", isGarantee)); 
					if (s_RuleValues.size() > 0) {
						String isChange = s_RuleValues.get(0).getIsChange();
						if (isChange.equals("1")) 
							params1.add(new BasicNameValuePair("isChange", "1"));
						else params1.add(new BasicNameValuePair("isChange","2")); 	
					}
					break;				
				case 2:
					String IsArriveTimeVouch = s_RuleValues.get(0).IsArriveTimeVouch;
					if (IsArriveTimeVouch.equals("1")) {
						// Hours are found by removing every ":00", so "18:00" gives 18 and "06:00"
						// gives 6. A time such as "18:30" keeps its colon, so parseInt throws, the
						// outer catch ends the task, and nothing is posted.
						String startTime = s_RuleValues.get(0).ArriveStartTime.replace(":00", "");
						String endTime = s_RuleValues.get(0).ArriveEndTime.replace(":00", "");
						String IST = s_RuleValues.get(0).IsTomorrow;
						int StartH = Integer.parseInt(startTime);
						int EndH = Integer.parseInt(endTime);
						int roomH = timeh;		
						// An end time on the next day is moved past midnight: 18 to 6 with
						// IsTomorrow "1" becomes the window 18 to 30.
						if (IST.equals("1")) {
							EndH = EndH + 24;
						}
					// Both bounds are strict. In an 18 to 30 window, a hold hour of 18 is not
					// guaranteed, while 19 up to 24 are, because the hour buttons stop at 24.
					if (roomH>StartH&&roomH<EndH) {
							isGarantee = "1";
							params1.add(new BasicNameValuePair("isGarantee", isGarantee));
							if (s_RuleValues.size() > 0) {
								String isChange = s_RuleValues.get(0).getIsChange();
								if (isChange.equals("1")) 
								params1.add(new BasicNameValuePair("isChange", "1"));
								else  params1.add(new BasicNameValuePair("isChange","2")); 
							}						
						} else {							
							isGarantee = "0";
							params1.add(new BasicNameValuePair("isGarantee", isGarantee)); 
							params1.add(new BasicNameValuePair("isChange", "1")); 

						}
					} else {
						isGarantee = "0";
						params1.add(new BasicNameValuePair("isGarantee", isGarantee)); 
						params1.add(new BasicNameValuePair("isChange", "1")); 
					}
					break;
				// Case 3 is chosen only when IsRoomCountVouch is "1", so this check repeats that
				// condition and guarantees the order.
				case 3:
					String IsRoomCountVouch = s_RuleValues.get(0).IsRoomCountVouch;
					if (IsRoomCountVouch.equals("1")) {
						isGarantee = "1";
						params1.add(new BasicNameValuePair("isGarantee", isGarantee));
						if (s_RuleValues.size() > 0) {
							String isChange = s_RuleValues.get(0).getIsChange();
							if (isChange.equals("1")) 
							params1.add(new BasicNameValuePair("isChange", "1"));
							else  params1.add(new BasicNameValuePair("isChange","2")); 
						}						
					}else {
						isGarantee = "0";
						params1.add(new BasicNameValuePair("isGarantee", isGarantee)); 
						params1.add(new BasicNameValuePair("isChange", "1")); 
					}
					break;
				// Case 4 guarantees the order when either the arrival-time flag or the room-count
				// flag is "1".
				case 4:
					String IsArriveTimeVouchs = s_RuleValues.get(0).IsArriveTimeVouch;
					String IsRoomCountVouchs = s_RuleValues.get(0).IsRoomCountVouch;
					if (IsArriveTimeVouchs.equals("1")||IsRoomCountVouchs.equals("1")) {
						isGarantee = "1";
						params1.add(new BasicNameValuePair("isGarantee", isGarantee)); 
						if (s_RuleValues.size() > 0) {
							String isChange = s_RuleValues.get(0).getIsChange();
							if (isChange.equals("1")) 
							params1.add(new BasicNameValuePair("isChange", "1"));
							else  params1.add(new BasicNameValuePair("isChange","2")); 
						}						
					}
					else{
						isGarantee = "0";
						params1.add(new BasicNameValuePair("isGarantee", isGarantee)); 
						params1.add(new BasicNameValuePair("isChange", "1")); 
					}
					break;
				}
			}

				// With neither rule, only the first contact name is sent as guestName[], whatever
				// the room count.
				if (!GUOJI && !Names) {
				switch (type) {
				case 1:
					params1.add(new BasicNameValuePair("guestName[]", subnamea));
					postkey = true;
					break;
				case 2:
					params1.add(new BasicNameValuePair("guestName[]", subnamea));
					postkey = true;
					break;
				case 3:
					params1.add(new BasicNameValuePair("guestName[]", subnamea));
					postkey = true;
					break;
				case 4:
					params1.add(new BasicNameValuePair("guestName[]", subnamea));
					postkey = true;
					break;
				case 5:
					params1.add(new BasicNameValuePair("guestName[]", subnamea));
					postkey = true;
					break;
				}
				}
				
				// With both rules, one name and nationality pair is sent per room, from row 1 up
				// to row type; for example, type 3 sends three pairs in row order.
				if (GUOJI && Names) {
					switch (type) {
					case 1:						
						params1.add(new BasicNameValuePair("guestName[]", subnamea));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojia));
						postkey = true;
						break;
					case 2:
						params1.add(new BasicNameValuePair("guestName[]", subnamea));
						params1.add(new BasicNameValuePair( "guestNationality[]", subguojia));
						params1.add(new BasicNameValuePair("guestName[]", subnameb));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojib));
						postkey = true;
						break;
					case 3:
						params1.add(new BasicNameValuePair("guestName[]", subnamea));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojia));
						params1.add(new BasicNameValuePair("guestName[]", subnameb));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojib));
						params1.add(new BasicNameValuePair("guestName[]", subnamec));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojic));
						postkey = true;
						break;
					case 4:
						params1.add(new BasicNameValuePair("guestName[]", subnamea));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojia));
						params1.add(new BasicNameValuePair("guestName[]", subnameb));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojib));
						params1.add(new BasicNameValuePair("guestName[]", subnamec));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojic));
						params1.add(new BasicNameValuePair("guestName[]", subnamed));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojid));
						postkey = true;
						break;
					case 5:
						params1.add(new BasicNameValuePair("guestName[]", subnamea));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojia));
						params1.add(new BasicNameValuePair("guestName[]", subnameb));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojib));
						params1.add(new BasicNameValuePair("guestName[]", subnamec));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojic));
						params1.add(new BasicNameValuePair("guestName[]", subnamed));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojid));
						params1.add(new BasicNameValuePair("guestName[]", subnamee));
						params1.add(new BasicNameValuePair("guestNationality[]", subguojie));
						postkey = true;
						break;
					}
					}			

				// With only the nationality rule, one pair is sent for the contact. postkey is not
				// touched here, so the value GetDataTask set decides whether the post happens.
				if (GUOJI && !Names) {
					params1.add(new BasicNameValuePair("guestName[]", subnamea));
					params1.add(new BasicNameValuePair("guestNationality[]", subguojia));
				}

				// With only the names rule, one guestName[] is sent per room up to type, without
				// nationalities.
				if (!GUOJI && Names) {
					switch (type) {
					case 1:
						params1.add(new BasicNameValuePair("guestName[]", subnamea));
						postkey = true;
						break;
					case 2:
						params1.add(new BasicNameValuePair("guestName[]", subnamea));
						params1.add(new BasicNameValuePair("guestName[]", subnameb));
						postkey = true;
						break;
					case 3:
						params1.add(new BasicNameValuePair("guestName[]",subnamea));
						params1.add(new BasicNameValuePair("guestName[]",subnameb));
						params1.add(new BasicNameValuePair("guestName[]",subnamec));
						postkey = true;
						break;
					case 4:
						params1.add(new BasicNameValuePair("guestName[]",subnamea));
						params1.add(new BasicNameValuePair("guestName[]",subnameb));
						params1.add(new BasicNameValuePair("guestName[]",subnamec));
						params1.add(new BasicNameValuePair("guestName[]",subnamed));
						postkey = true;
						break;
					case 5:
						params1.add(new BasicNameValuePair("guestName[]",subnamea));
						params1.add(new BasicNameValuePair("guestName[]",subnameb));
						params1.add(new BasicNameValuePair("guestName[]",subnamec));
						params1.add(new BasicNameValuePair("guestName[]",subnamed));
						params1.add(new BasicNameValuePair("guestName[]",subnamee));
						postkey = true;
						break;
					}
					}
				// userphone and usermeile are statics that GetDataTask filled just before it
				// started this task.
				params1.add(new BasicNameValuePair("mobile", userphone));
				params1.add(new BasicNameValuePair("email", usermeile));
				// Marks every order from this screen with source "4".
				params1.add(new BasicNameValuePair("source", "4"));
				if (postkey) {					
					try {
						// This constructor encodes the form in HttpClient's default ISO-8859-1.
						// The strings re-decoded earlier therefore go out as their original UTF-8
						// bytes, percent-encoded.
						subok.setEntity(new UrlEncodedFormEntity(params1));
						HttpResponse response = new DefaultHttpClient().execute(subok);
						// Any status other than 200 leaves flaga false, and onPostExecute shows
						// the network-error dialog.
						if (response.getStatusLine().getStatusCode() == 200) {
							dingdanur = EntityUtils
							.toString(response.getEntity());
							SubJSON = dingdanur;
							flaga = true;
						}
						// The submitted parameters are kept in LogInfo after any answer, including
						// one other than 200, but not when execute throws.
						LogInfo.paramsmesg = params1;//提交定单时的参数							
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "请正确填写信息", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flaga;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(Boolean flaga) {
			super.onPostExecute(flaga);
			dismissProgressDialog();
			if (!flaga) {
				AlertDialog dialog = new AlertDialog.Builder(context).setTitle("操作失败").setMessage("网络异常，请检查网络设置或稍后再试").setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {
						
					}
				}).create();
				dialog.show();
				dialog.getWindow().setLayout(500, 400);
			}else {
				postJSON(SubJSON);
			}
		}

	}


	
	/**
	 * Does no background work, since doInBackground only returns false. It exists to show the
	 * spinner and then, on the UI thread, check the form, copy the fields into the shared strings
	 * and start GetPostTask.
	 */
	public class GetDataTask extends AsyncTask<String, Boolean, Boolean> {
			boolean flag = false;
			String jsonstrin = null;

			@Override
			protected Boolean doInBackground(String... params) {
				return flag;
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
				try {
				// With neither rule, only the contact name is required. All five room counts run
				// the same check, and the extra rows stay hidden.
				if (!GUOJI && !Names) {//都没有的清况，也就是正常的
				switch (type) {
				case 1:
					if (subname.getText().toString().equals("")) {
						Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
						postkey = false;
						break;
						} else {
							try {
							name = subname.getText().toString();
							subnamea = new String(name.getBytes(),"iso8859-1");
							postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						break;
						}
					case 2:
					if (subname.getText().toString().equals("")) {
						Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
						postkey = false;
						break;
					} else
						try {
							name = subname.getText().toString();
							subnamea = new String(name.getBytes(), "iso8859-1");
							postkey = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 3:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),
										"iso8859-1");
								postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						break;
					case 4:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),
										"iso8859-1");
								postkey = true;
							} catch (Exception e) {

								e.printStackTrace();
							}
						break;
					case 5:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),
										"iso8859-1");
								postkey = true;
							} catch (Exception e) {

								e.printStackTrace();
							}
						break;
					}
				}
				
				// With both rules, every name and nationality in rows 1 to type must be filled in.
				// One empty field stops the order, even when the rows before it are complete.
				if (GUOJI && Names) {//两种都有的情况下 ,先判断是否存在，然后再赋值给入住人，然后上传服务器
					switch (type) {
					case 1:
						if (subname.getText().toString().equals("")|| subguoji1.getText().toString().equals("")) {
							Toast.makeText(context, "姓名或国籍不能为空", Toast.LENGTH_SHORT).show();//1人入住的情况下的2种情况
							postkey = false;
							break;
						} else 
							subnamea = new String(subname.getText().toString().getBytes(), "iso8859-1");
							subguojia = new String(subguoji1.getText().toString().getBytes(), "iso8859-1");
							postkey = true;
							break;
					case 2:
						if (subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")||subname2.getText().toString().equals("")||subguoji2.getText().toString().equals("")) {
							Toast.makeText(context, "姓名或国籍不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else 
								subnamea = new String(subname.getText().toString().getBytes(), "iso8859-1");
								subguojia = new String(subguoji1.getText().toString().getBytes(), "iso8859-1");
								subnameb = new String(subname2.getText().toString().getBytes(), "iso8859-1");
								subguojib = new String(subguoji2.getText().toString().getBytes(), "iso8859-1");						
							postkey = true;
							break;
					case 3:
						if (subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")||subname2.getText().toString().equals("")||subguoji2.getText().toString().equals("")||subname3.getText().toString().equals("")||subguoji3.getText().toString().equals("")) {
							Toast.makeText(context, "姓名或国籍不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else 
								subnamea = new String(subname.getText().toString().getBytes(), "iso8859-1");
								subguojia = new String(subguoji1.getText().toString().getBytes(), "iso8859-1");
								subnameb = new String(subname2.getText().toString().getBytes(), "iso8859-1");
								subguojib = new String(subguoji2.getText().toString().getBytes(), "iso8859-1");
								subnamec = new String(subname3.getText().toString().getBytes(), "iso8859-1");	
								subguojic = new String(subguoji3.getText().toString().getBytes(), "iso8859-1");
						postkey = true;
						break;
					case 4:
						if (subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")||subname2.getText().toString().equals("")||subguoji2.getText().toString().equals("")||subname3.getText().toString().equals("")||subguoji3.getText().toString().equals("")||subname4.getText().toString().equals("")||subguoji4.getText().toString().equals("")) {
							Toast.makeText(context, "姓名或国籍不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else 
							subnamea = new String(subname.getText().toString().getBytes(), "iso8859-1");
							subguojia = new String(subguoji1.getText().toString().getBytes(), "iso8859-1");
							subnameb = new String(subname2.getText().toString().getBytes(), "iso8859-1");
							subguojib = new String(subguoji2.getText().toString().getBytes(), "iso8859-1");
							subnamec = new String(subname3.getText().toString().getBytes(), "iso8859-1");
							subguojic = new String(subguoji3.getText().toString().getBytes(), "iso8859-1");
							subnamed = new String(subname4.getText().toString().getBytes(), "iso8859-1");
							subguojid = new String(subguoji4.getText().toString().getBytes(), "iso8859-1");	
						postkey = true;
						break;
					case 5:
						if (subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")||subname2.getText().toString().equals("")||subguoji2.getText().toString().equals("")||subname3.getText().toString().equals("")||subguoji3.getText().toString().equals("")||subname4.getText().toString().equals("")||subguoji4.getText().toString().equals("")||subname5.getText().toString().equals("")||subguoji5.getText().toString().equals("")) {
							Toast.makeText(context, "姓名或国籍不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else 
							subnamea = new String(subname.getText().toString().getBytes(),"iso8859-1");
							subguojia = new String(subguoji1.getText().toString().getBytes(), "iso8859-1");
							subnameb = new String(subname2.getText().toString().getBytes(), "iso8859-1");
							subguojib = new String(subguoji2.getText().toString().getBytes(), "iso8859-1");
							subnamec = new String(subname3.getText().toString().getBytes(), "iso8859-1");
							subguojic = new String(subguoji3.getText().toString().getBytes(), "iso8859-1");
							subnamed = new String(subname4.getText().toString().getBytes(), "iso8859-1");
							subguojid = new String(subguoji4.getText().toString().getBytes(), "iso8859-1");	
							subnamee = new String(subname5.getText().toString().getBytes(), "iso8859-1");
							subguojie = new String(subguoji5.getText().toString().getBytes(), "iso8859-1");
						postkey = true;
						break;
					}
					}
				
				// With only the nationality rule, the contact is the single guest, so only the
				// first name and nationality are checked.
				if (GUOJI && !Names) {//只有国籍的情况下，联系人即入住人
					if (subname.getText().toString().equals("") || subguoji1.getText().toString().equals("")) {
						Toast.makeText(context, "姓名或国籍不能为空", Toast.LENGTH_SHORT).show();
						postkey = false;
					} else {
						subnamea = new String(subname.getText().toString().getBytes(), "iso8859-1");
						subguojia = new String(subguoji1.getText().toString().getBytes(), "iso8859-1");
						postkey = true;
					}
				}

				// With only the names rule, each of the first type name rows must be filled in,
				// and nationalities are ignored.
				if (!GUOJI && Names) {//只有人名的情况下
					switch (type) {
					case 1:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else 
							try {
							name = subname.getText().toString();
							subnamea = new String(name.getBytes(), "iso8859-1");
							postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
								}
							break;
						case 2:
						if (subname.getText().toString().equals("") || subname2.getText().toString().equals("")) {
							Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						 } else 
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(), "iso8859-1");
								name2 = subname2.getText().toString();
								subnameb = new String(name2.getBytes(),"iso8859-1");
								postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						break;
						case 3:
						if (subname.getText().toString().equals("")|| subname2.getText().toString().equals("") || subname3.getText().toString().equals("")) {
							Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} else 
							try {
							name = subname.getText().toString();
							subnamea = new String(name.getBytes(), "iso8859-1");
							name2 = subname2.getText().toString();
							subnameb = new String(name2.getBytes(),"iso8859-1");
							name3 = subname3.getText().toString();
							subnamec = new String(name3.getBytes(),"iso8859-1");
							postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						break;
					case 4:
						if (subname.getText().toString().equals("")|| subname2.getText().toString().equals("")|| subname3.getText().toString().equals("")|| subname4.getText().toString().equals("")) {
							Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
							break;
						} 
						else 
							try {
							name = subname.getText().toString();
							subnamea = new String(name.getBytes(), "iso8859-1");
							name2 = subname2.getText().toString();
							subnameb = new String(name2.getBytes(),"iso8859-1");
							name3 = subname3.getText().toString();
							subnamec = new String(name3.getBytes(),"iso8859-1");
							name4 = subname4.getText().toString();
							subnamed = new String(name4.getBytes(),"iso8859-1");
							postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
								}
						break;
					case 5:
						if (subname.getText().toString().equals("")|| subname2.getText().toString().equals("")|| subname3.getText().toString().equals("")|| subname4.getText().toString().equals("")|| subname5.getText().toString().equals("")) {
							Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
							postkey = false;
						} else 
							try {
							name = subname.getText().toString();
							subnamea = new String(name.getBytes(), "iso8859-1");
							name2 = subname2.getText().toString();
							subnameb = new String(name2.getBytes(),"iso8859-1");
							name3 = subname3.getText().toString();
							subnamec = new String(name3.getBytes(),"iso8859-1");
							name4 = subname4.getText().toString();
							subnamed = new String(name4.getBytes(),"iso8859-1");
							name5 = subname5.getText().toString();
							subnamee = new String(name5.getBytes(),"iso8859-1");
							postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						break;
					}
					}
				
				// The phone is required in every case; an empty phone sets postkey to false even
				// when all names passed.
				if (subphone.getText().toString().equals("")) {
					Toast.makeText(context, "联系人电话不能为空", Toast.LENGTH_SHORT).show();
					postkey = false;
				} else {
					userphone = subphone.getText().toString();
				}
				// The email is optional and is copied as typed, so it may be empty.
				usermeile = subusermeile.getText().toString();
				// GetPostTask starts only after every check has passed, and it then reads the
				// strings set above.
				if (postkey) {
					posttask = new GetPostTask();
					posttask.execute();

				} else {
					Toast.makeText(context, "请正确填写信息", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	//点击事件
	private void onClick() {//控件事件
		// Leaving the screen is done by broadcast, the same way as for the back key and the
		// success dialog.
		btn_subhotl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
				sendBroadcast(intent);
			}
		});

		// Shows detailmesg4, the date text that initData builds.
		detailselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(HotelDestine.this).setTitle("价格详情").setMessage(detailmesg4).setPositiveButton("关闭", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int whichButton) {
						
					}
				}).create();
				dialog.show();
				dialog.getWindow().setLayout(500, 400);
			}
		});
		
		// The hour buttons keep timeh in the range 6 to 24. Minus works only above 6 and plus only
		// below 24, starting from 16.
		time_mu.setOnClickListener(new View.OnClickListener() {//点击时间按钮事件


			@Override
			public void onClick(View v) {
				if (timeh > 6 && timeh <= 24) {
					timeh = timeh - 1;
					time_h.setText(timeh + "");
				}

			}
		});
		time_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (timeh >= 6 && timeh < 24) {
					timeh = timeh + 1;
					time_h.setText(timeh + "");
				}
			}
		});
		// The count never drops below 1. The total is recomputed from the one-room sum: with an
		// allprice of 498 and 2 rooms, the total is 996 and the benefit is (int)79.68 = 79.
		roommu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (roomamounts > 1) {
					roomamounts--;
					GNmov(roomamounts);
					RoomOunt.setText(roomamounts + "");
					int priceall = roomamounts * allprice;
					benefit = (int) (priceall * benefitback);// 计算优惠价格
					amount.setText("￥" + priceall);

					backmoney.setText("￥" + benefit);
					// Rebuilds the hint with the same rules as initData, so the N in the names
					// rule shows the new room count.
					if (Description2!=null&&Description!=null) {

						Description3 = Description+"\n"+Description2.replace("N", roomamounts+"")+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
						tishi.setText(Description3);
					}else if (Description!=null) {
						Description3 = Description+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
						tishi.setText(Description3);
					}else if(Description2==null&&Description==null) {
						Description4 = GaranteeRules + "\n" + AddValueDesc;
						tishi.setText(Description4);
					}else if(Description2!=null&&Description==null) {
						Description3 = Description2.replace("N", roomamounts+"")+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
						tishi.setText(Description3);
					}else if(Description2==null&&Description==null) {
						Description3 = GaranteeRules + "\n" + AddValueDesc;
						tishi.setText(Description3);
					}
				}

			}
		});
		// The count stops at 5, which matches the five guest rows and the five cases in GNmov and
		// the tasks.
		roompu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (roomamounts < 5) {
					roomamounts++;
					GNmov(roomamounts);
					RoomOunt.setText(roomamounts + "");
					int priceall = roomamounts * allprice;
					benefit = (int) (priceall * benefitback);// 计算优惠价格
					amount.setText("￥" + priceall);
					backmoney.setText("￥" + benefit);
					if (Description2!=null&&Description!=null) {
						
						Description3 = Description+"\n"+Description2.replace("N", roomamounts+"")+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
						tishi.setText(Description3);
					}else if (Description!=null) {
						Description3 = Description+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
						tishi.setText(Description3);
					}else if(Description2==null&&Description==null) {
						Description4 = GaranteeRules + "\n" + AddValueDesc;
						tishi.setText(Description4);
					}else if(Description2!=null&&Description==null) {
						Description3 = Description2.replace("N", roomamounts+"")+"\n"+ GaranteeRules+ "\n"+ AddValueDesc;
						tishi.setText(Description3);
					}else if(Description2==null&&Description==null) {
						Description3 = GaranteeRules + "\n" + AddValueDesc;
						tishi.setText(Description3);
					}
				}

			}
		});
		// Only a logged-in session gets to validation and posting; otherwise the login screen
		// opens, and the form stays as it is.
		subOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					if(LogInfo.IS_LOGIN){
						task = new GetDataTask();
						task.execute();
					}else{
						context.startActivity(new Intent(context,LoginActivity.class));
					}
			}
		});
	}

	/**
	 * 获取控件
	 */
	public void btview() {// 获取控件
		// Binds every view field used elsewhere; the static fields among them end up pointing at
		// this instance's views.
		subhotelname = (TextView) findViewById(R.id.subhotelname);
		subroom = (TextView) findViewById(R.id.subroom);
		subintotimeshow = (TextView) findViewById(R.id.subintotimeshow);
		subcheckintimeshow = (TextView) findViewById(R.id.subcheckintimeshow);
		submessage = (TextView) findViewById(R.id.submessage);
		amount = (TextView) findViewById(R.id.amount);
		backmoney = (TextView) findViewById(R.id.backmoney);
		time_h = (TextView) findViewById(R.id.time_h);
		time_m = (TextView) findViewById(R.id.time_m);
		time_mu = (Button) findViewById(R.id.time_mu);
		time_up = (Button) findViewById(R.id.time_pu);
		detailselect = (ImageView) findViewById(R.id.detailselect);
		subname = (EditText) findViewById(R.id.subname);
		subphone = (EditText) findViewById(R.id.subphone);
		subusermeile = (EditText) findViewById(R.id.submessage2);
		Name1 = (TextView)findViewById(R.id.Name1);
		Guoji1 = (TextView)findViewById(R.id.Guoji1);		
		subOK = (Button) findViewById(R.id.subOK);
		roommu = (Button) findViewById(R.id.roommu);
		roompu = (Button) findViewById(R.id.roompu);
		btn_subhotl = (Button) findViewById(R.id.subhotl);
		RoomOunt = (TextView) findViewById(R.id.RoomOunt);
		subscribeltable = (TextView) findViewById(R.id.subscribeltable);	
		tishi = (TextView) findViewById(R.id.tishi);	
		GN2 = (LinearLayout)findViewById(R.id.GN2);
		GN3 = (LinearLayout)findViewById(R.id.GN3);		
		GN4 = (LinearLayout)findViewById(R.id.GN4);	
		GN5 = (LinearLayout)findViewById(R.id.GN5);
		Guoji = (LinearLayout)findViewById(R.id.Guoji);
		Guoji2 = (LinearLayout)findViewById(R.id.Guoji2);
		Guoji3 = (LinearLayout)findViewById(R.id.Guoji3);		
		Guoji4 = (LinearLayout)findViewById(R.id.Guoji4);	
		Guoji5 = (LinearLayout)findViewById(R.id.Guoji5);
		Name2 = (LinearLayout)findViewById(R.id.Name2);
		Name3 = (LinearLayout)findViewById(R.id.Name3);		
		Name4 = (LinearLayout)findViewById(R.id.Name4);	
		Name5 = (LinearLayout)findViewById(R.id.Name5);	
		subname2= (EditText)findViewById(R.id.subname2);
		subname3 = (EditText)findViewById(R.id.subname3);
		subname4 = (EditText)findViewById(R.id.subname4);
		subname5 = (EditText)findViewById(R.id.subname5);
		subguoji1= (EditText)findViewById(R.id.subguoji1);
		subguoji2= (EditText)findViewById(R.id.subguoji2);
		subguoji3= (EditText)findViewById(R.id.subguoji3);
		subguoji4= (EditText)findViewById(R.id.subguoji4);
		subguoji5= (EditText)findViewById(R.id.subguoji5);
	}

	/**
	 * Hold hour, posted as "timeh:00" and compared against the guarantee window in case 2.
	 */
	private int timeh = 16;
	/**
	 * Room count as last passed to GNmov. It picks the guest-row cases in both tasks, and initData
	 * does not reset it.
	 */
	private int type = 1;
	/**
	 * 与房间数有关系的显示隐藏布局
	 */
	public void GNmov(int rooms) {
		// Exactly one of the four flag tests in each case is true. With both rules, rows 2 to
		// rooms show a name and a nationality. With names only, they show just names. Otherwise
		// the extra rows stay hidden. A value outside 1 to 5 changes nothing.
		type = rooms;
		switch (type) {
		case 1:
			if (!GUOJI && !Names) {
				Guoji.setVisibility(View.GONE);
				GN2.setVisibility(View.GONE);
				GN3.setVisibility(View.GONE);
				GN4.setVisibility(View.GONE);
				GN5.setVisibility(View.GONE);
				
			} if (GUOJI && !Names){
				Guoji.setVisibility(View.VISIBLE);				
			} if (GUOJI && Names) {//都要求的酒店 
				// With a single room, the labels drop their row numbers; from 2 rooms on they read
				// as row 1.
				Guoji1.setText("国   籍 :");
				Name1.setText("姓   名:");
				Guoji.setVisibility(View.VISIBLE);
				GN2.setVisibility(View.GONE);
				GN3.setVisibility(View.GONE);
				GN4.setVisibility(View.GONE);
				GN5.setVisibility(View.GONE);
			} if (!GUOJI && Names) {//国籍不要求的酒店
				Name1.setText("姓   名:");
				Guoji.setVisibility(View.GONE);
				GN2.setVisibility(View.GONE);
				GN3.setVisibility(View.GONE);
				GN4.setVisibility(View.GONE);
				GN5.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (!GUOJI && !Names) {
				Guoji.setVisibility(View.GONE);
				GN2.setVisibility(View.GONE);
				GN3.setVisibility(View.GONE);
				GN4.setVisibility(View.GONE);
				GN5.setVisibility(View.GONE);
			} if (GUOJI && !Names) {
					// With only the nationality rule, this just keeps the first nationality row
					// visible and changes no other rows.
					Guoji.setVisibility(View.VISIBLE);					
				} if (GUOJI && Names) {
					Guoji.setVisibility(View.VISIBLE);
					Guoji1.setText("国   籍 1:");
					Name1.setText("姓   名1:");
					GN2.setVisibility(View.VISIBLE);
					Name2.setVisibility(View.VISIBLE);
					Guoji2.setVisibility(View.VISIBLE);
					GN3.setVisibility(View.GONE);
					GN4.setVisibility(View.GONE);
					GN5.setVisibility(View.GONE);
				} if (!GUOJI && Names) {
					Guoji.setVisibility(View.GONE);
					Name1.setText("姓   名1:");
					GN2.setVisibility(View.VISIBLE);
					Name2.setVisibility(View.VISIBLE);
					Guoji2.setVisibility(View.GONE);
					GN3.setVisibility(View.GONE);
					GN4.setVisibility(View.GONE);
					GN5.setVisibility(View.GONE);
				}
			break;
		case 3:
			if (!GUOJI && !Names) {
				Guoji.setVisibility(View.GONE);
				GN2.setVisibility(View.GONE);
				GN3.setVisibility(View.GONE);
				GN4.setVisibility(View.GONE);
				GN5.setVisibility(View.GONE);
			} if (GUOJI && !Names) {
					Guoji.setVisibility(View.VISIBLE);
				} if (GUOJI && Names) {
					Guoji1.setText("国   籍 1:");
					Name1.setText("姓   名1:");
					Guoji.setVisibility(View.VISIBLE);
					GN2.setVisibility(View.VISIBLE);
					Name2.setVisibility(View.VISIBLE);
					Guoji2.setVisibility(View.VISIBLE);
					GN3.setVisibility(View.VISIBLE);
					Name3.setVisibility(View.VISIBLE);
					Guoji3.setVisibility(View.VISIBLE);					
					GN4.setVisibility(View.GONE);
					GN5.setVisibility(View.GONE);
				} if (!GUOJI && Names) {					
					Guoji.setVisibility(View.GONE);
					Name1.setText("姓   名1:");
					GN2.setVisibility(View.VISIBLE);
					Name2.setVisibility(View.VISIBLE);
					Guoji2.setVisibility(View.GONE);
					GN3.setVisibility(View.VISIBLE);
					Name3.setVisibility(View.VISIBLE);
					Guoji3.setVisibility(View.GONE);		
					GN4.setVisibility(View.GONE);
					GN5.setVisibility(View.GONE);
				}
			break;
		case 4:
			if (!GUOJI && !Names) {
				Guoji.setVisibility(View.GONE);
				GN2.setVisibility(View.GONE);
				GN3.setVisibility(View.GONE);
				GN4.setVisibility(View.GONE);
				GN5.setVisibility(View.GONE);
			} if (GUOJI && !Names) {
					Guoji.setVisibility(View.VISIBLE);
				} if (GUOJI && Names) {
					Guoji1.setText("国   籍 1:");
					Name1.setText("姓   名1:");
					Guoji.setVisibility(View.VISIBLE);
					GN2.setVisibility(View.VISIBLE);
					Name2.setVisibility(View.VISIBLE);
					Guoji2.setVisibility(View.VISIBLE);
					GN3.setVisibility(View.VISIBLE);
					Name3.setVisibility(View.VISIBLE);
					Guoji3.setVisibility(View.VISIBLE);					
					GN4.setVisibility(View.VISIBLE);
					Name4.setVisibility(View.VISIBLE);
					Guoji4.setVisibility(View.VISIBLE);
					GN5.setVisibility(View.GONE);
				} if (!GUOJI && Names) {
					Name1.setText("姓   名1:");
					Guoji.setVisibility(View.GONE);
					GN2.setVisibility(View.VISIBLE);
					Name2.setVisibility(View.VISIBLE);
					Guoji2.setVisibility(View.GONE);
					GN3.setVisibility(View.VISIBLE);
					Name3.setVisibility(View.VISIBLE);
					Guoji3.setVisibility(View.GONE);		
					GN4.setVisibility(View.VISIBLE);
					Name4.setVisibility(View.VISIBLE);
					GN5.setVisibility(View.GONE);
				}
			break;
		case 5:
			if (!GUOJI && !Names) {
				Guoji.setVisibility(View.GONE);
				GN2.setVisibility(View.GONE);
				GN3.setVisibility(View.GONE);
				GN4.setVisibility(View.GONE);
				GN5.setVisibility(View.GONE);
			} if (GUOJI && !Names) {
					Guoji.setVisibility(View.VISIBLE);
				} if (GUOJI && Names) {
					Guoji1.setText("国   籍 1:");
					Name1.setText("姓   名1:");
					Guoji.setVisibility(View.VISIBLE);
					GN2.setVisibility(View.VISIBLE);
					Name2.setVisibility(View.VISIBLE);
					Guoji2.setVisibility(View.VISIBLE);					
					GN3.setVisibility(View.VISIBLE);
					Name3.setVisibility(View.VISIBLE);
					Guoji3.setVisibility(View.VISIBLE);
					GN4.setVisibility(View.VISIBLE);
					Name4.setVisibility(View.VISIBLE);
					Guoji4.setVisibility(View.VISIBLE);
					GN5.setVisibility(View.VISIBLE);
					Name5.setVisibility(View.VISIBLE);
					Guoji5.setVisibility(View.VISIBLE);
				} if (!GUOJI && Names) {
					Name1.setText("姓   名1:");
					Guoji.setVisibility(View.GONE);
					GN2.setVisibility(View.VISIBLE);
					Name2.setVisibility(View.VISIBLE);
					Guoji2.setVisibility(View.GONE);
					GN3.setVisibility(View.VISIBLE);
					Name3.setVisibility(View.VISIBLE);
					Guoji3.setVisibility(View.GONE);		
					GN4.setVisibility(View.VISIBLE);
					Name4.setVisibility(View.VISIBLE);
					GN5.setVisibility(View.VISIBLE);
					Name5.setVisibility(View.VISIBLE);
				}
			break;
		}
	}


	public void updateDisplayintotime() {
		// month is shown plus one, which fits zero-based month numbering.
		subintotimeshow.setText(year + "-" + (month + 1) + "-" + day);
	}

	public static void dealDate() {
		   // Parses both dates as yyyy-MM-dd and rounds the millisecond gap down to whole days, so
		   // a 25-hour gap gives 1. If either date fails to parse, it stays null and the
		   // subtraction throws.
		   SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd");
		   Date d1 = null;
		   Date d2 = null;
		   try {
		    d1 = df.parse(inData);
		    d2 = df.parse(outData);
		   }catch(ParseException e){
		    e.printStackTrace();
		   }
		   long diff = d2.getTime() - d1.getTime();
		   long days = diff /(1000 * 60 * 60 * 24);
		   nights = (int) days;

	}

	public void updateDisplaycheckintime() {
		subcheckintimeshow.setText(year + "-" + (month + 1) + "-" + day);

	}


	/**
	 * 广播
	 */
	private BroadcastReceiver mReceiverss = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A refresh broadcast, such as the one postJSON sends, reruns initData with the
			// broadcast's intent.
			String strAction = intent.getAction();
			if (LogInfo.HOTEL_DESTINE_REFRESH_ACTION.equals(strAction)) {
				initData(intent);
			}
		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the page statistics that onResume opened.
		Statistic.pageEnd();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves through the same broadcast as the back button instead of finishing here.
		// Returning true consumes every key, including repeats and keys other than back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
			sendBroadcast(intent);

		}
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
		// Pairs with the registration in onCreate, so the receiver cannot call initData after the
		// activity is gone.
		unregisterReceiver(mReceiverss);

	}
}
