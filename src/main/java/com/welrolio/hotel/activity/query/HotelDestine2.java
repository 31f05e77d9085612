/*
 * Collects guest and contact details for a hotel room booking, shows the booking's total and
 * cashback, and submits the order as an HTTP form post. onCreate binds the views in btview, then
 * initData reads the booking from the launching Intent and from static lists in LogInfo, sums the
 * nightly rates, decides from booking rules whether nationality and per-room names are required,
 * and wires the listeners. Pressing submit runs GetDataTask, whose onPostExecute checks the
 * visible fields for the current room count and copies them into fields. If the check passes it
 * starts GetPostTask, which builds the form, including guarantee flags derived from the rule
 * values, and posts it on a background thread. The response body goes to postJSON, which opens the
 * guarantee screen, shows the order number, or shows the server's failure message; many fields are
 * static and so are shared by every instance of this activity.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

/***
 * 
 * 酒店客人信息
 * 
 *
 */
public class HotelDestine2 extends Activity{
	
	private static final int DATE_DIALOG_lasttime=2;
	/**
	 * Preferences file "userInfo", read in initData and onResume for the contact defaults, the
	 * login name and the stored password.
	 */
	SharedPreferences sp ;
	/**
	 * Cashback amount shown to the user: the current total times benefitback, truncated to int.
	 */
	private static int benefit;
	private TextView Name1,Guoji1;
	//提交的酒店名称，酒店房型，入住、离店时间、入住天数、联系人、电话、邮箱
 	private TextView subhotelname,subroom,submessage,amount,backmoney,tishi,subscribeltable;
 	/**
 	 * Static, so these references are replaced each time btview runs in a new instance.
 	 */
 	private static TextView subintotimeshow,subcheckintimeshow,sublasttime;
 	private ImageView sublasttimeselect,detailselect;
	private  Button btn_subhotl,roommu,roompu,subOK,time_mu,time_up;
 	static TextView RoomOunt;
	private int day;
	private int month;
	private int year;
	private  static  EditText roomamount;
	/**
	 * Guest name and nationality inputs for up to five rooms; subname and subguoji1 double as the
	 * first guest's fields.
	 */
	private static EditText subname,subphone,subusermeile,subname2,subname3,subname4,subname5,subguoji1,subguoji2,subguoji3,subguoji4,subguoji5;
	private static TextView time_h,time_m;
	/**
	 * Cashback ratio; for example a total of 1000 gives (int)(1000*0.08) = 80.
	 */
	private static double benefitback=0.08;//返现比例
	private String name,name2,name3,name4,name5;
	/**
	 * Overwritten from the RoomOunt label in GetPostTask just before it is sent as "rooms".
	 */
	private static String roomAmount="1";//房间数量
	/**
	 * Check-in and check-out strings from the Intent; sent unchanged as startDate and endDate, and
	 * parsed as yyyy-MM-dd by dealDate.
	 */
	private static String inData;//入住日期
	private static String outData;//离店日期
	private static String result;
	private static String usermeile;//联系人邮箱
	/**
	 * Night count written by dealDate from the two dates.
	 */
	private static int nights=1;//默认入住一个晚上
	public static int num=0;
	private static String userphone;//联系人电话
	/**
	 * Price-detail text built in initData from the "edate" extra and shown by the detail icon's
	 * dialog.
	 */
	private static String detailmesg4;//价格详情信息
	/**
	 * GaranteeRulesTypeCode comes from the first guarantee rule; GaranteeRules and AddValueDesc
	 * are texts from the Intent, and an empty GaranteeRules means no guarantee is sent.
	 */
	private String GaranteeRulesTypeCode, AddValueDesc,GaranteeRules;//担保规则类型，
	//酒店信息，房间信息，担保信息
	static 	String h,m;
	String username,userphones,userName="",password="";
	private String  ls_username,ls_password,nh_hotel_name,nh_hotel_id,nh_room_name,nh_room_id,nh_room_ratePlanID,nh_room_ratePlanNam,nh_room_ratePlanCode,nh_room_currencyCode,nh_room_startDate,nh_room_endDate,nh_room_isChange,nh_room_isGarantee,nh_room_guestTypeCode,everyday,mobile,email,source,nh_room_rooms_times,nh_room_guaranteeMoney,nh_room_guaranteeDesc,guoji,guoji2,guoji3,guoji4,guoji5;
	private String backmessage,subnamea,subnameb,subnamec,subnamed,subnamee,subguojia,subguojib,subguojic,subguojid,subguojie;
	GetDataTask getDataTask;
	GetPostTask getPostTask;
	Context context;
	GetDataTask task;
	GetPostTask  posttask;
	private ProgressDialog mProgressDialog;
	/**
	 * Result of the latest field check; set by GetDataTask and tested by both GetDataTask and
	 * GetPostTask before anything is posted.
	 */
	boolean postkey=false;
	private String[] guestName,room_price,guestNationality;  ///姓名数组,房间价格数组
 	String orderid="",getdataMassage="",usermessage;
	private int descriptionpass=0;
	/**
	 * Rooms chosen with the minus and plus buttons, kept between 1 and 5.
	 */
	int roomamounts=1;//房间数量
	private int priceall=0;//房间总价存储
	public LinearLayout Guoji, GN2,GN3, GN4, GN5, Guoji2, Guoji3, Guoji4, Guoji5, Name2, Name3, Name4, Name5;
	/**
	 * After the rate loop in GetPostTask this holds the MemberRate of the last night.
	 */
	private double guaranteeMoney;//担保金额
	/**
	 * Any value other than 1 or 2 leaves the screen as loaded, with no listeners attached.
	 */
	int flag=0;//1为新订单,2为修改定单
	/**
	 * Hold-time hour, default 16, kept in 6..24 by the time buttons and sent as "timeh:00".
	 */
	private int timeh=16;
	/**
	 * Each night's MemberRate is added and the sum truncated to int at every step, so fractions
	 * can be lost night by night.
	 */
	private int allprice=0;//单间各晚报价之和
	private double price=0.0;//单个价格
	private String Description=null;//担保信息
	private String Description2=null;//担保信息
	private String Description3=null;//担保信息拼接语句
	private String Description4=null;//担保信息拼接语句
	/**
	 * Set by GNmov to the room count; it chooses how many guest fields GetDataTask checks and
	 * GetPostTask sends, and stays 1 until a room button is pressed.
	 */
	private int type=1;//填写用户信息的标识
	private ArrayList<HotelDatel2.GaranteeRules2> LGaranteeRules;//取得担保信息
	private ArrayList<HotelDatel2.Rates2> rates;
	private ArrayList<HotelDatel2.BookingRules2> bookingrules;//预定规则
	/**
	 * True when a booking rule with type code "1" exists; then a nationality must be entered.
	 */
	private boolean GUOJI=false;//是否有国籍判断
	/**
	 * True when a booking rule with type code "2" exists; then a name per room must be entered.
	 */
	private boolean Names=false;//是否有Names判断
	String mRelateEmail;
	String mRelateName;
	String mRelatePhone;
	String userguoji="";
	String userMail;
	/**
	 * Guarantee rule values shared through LogInfo; GetPostTask reads only the element at index 0.
	 */
	private ArrayList<RuleValues> s_RuleValues =LogInfo.Rulevalues;
	/**
	 * Sent as the "hotelTip" form field.
	 */
	private String aPolicy=LogInfo.aPolicy;//企业备注

/**
 * Raw response body of the order post, handed to postJSON when the status is 200.
 */
private String SubJSON;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// btview must run before initData, because initData writes straight into the bound views
		// and would hit null references otherwise.
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_subscribe2);
		sp=this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		context=this;
		Intent intent =getIntent();
		btview();
		initData(intent);
		// Slides the main container in from the left when the screen opens.
		LinearLayout denglu=(LinearLayout)findViewById(R.id.denglu);
		Animation animation= AnimationUtils.loadAnimation(this, R.anim.push_left_in); 
		denglu.setAnimation(animation);
	}
	
	@Override
	protected void onResume() {
		// Runs after onCreate and again whenever the screen returns, for example from
		// LoginActivity, so contact fields are refilled from the newest preferences.
		super.onResume();
		
		username=sp.getString("relateName", "");
		userphones=sp.getString("relatePhone", "");
		userName=sp.getString("username", "");
		userMail=sp.getString("relateEmail", "");	
		userguoji = sp.getString("guoji", "");
		subname.setText(username);
		subphone.setText(userphones);
	 	subguoji1.setText(userguoji);
	 	subusermeile.setText(userMail);
		
		try {
			// The stored name's bytes in the device charset are read back as ISO-8859-1, one char
			// per byte, so the form encoder later sends the original bytes unchanged.
			userName = 	new String(sp.getString("username", "").getBytes(), "ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		password = sp.getString("password", "");
	 
		// Starts page statistics; onPause and onDestroy end them with Statistic.pageEnd.
		Statistic.callPage(getClass().getName());
	}

	/**
	 * Loads the booking from the Intent extras; with flag 1 it fills the screen, computes prices
	 * and tip text and wires listeners, and with flag 2 it switches the screen to change-order
	 * mode.
	 */
	private void initData(Intent intent) {	
		Log.d("a", "initData"+intent);
		Bundle bundle = intent.getExtras();
		// getExtras is read without a null check, so the launching Intent must carry extras.
		flag=bundle.getInt("flag");
		nh_hotel_name = bundle.getString("s_hotelName");
		Log.d("a", "nh_hotel_name"+nh_hotel_name);
		nh_hotel_id = bundle.getString("s_hotelId");
		inData=bundle.getString("indata");
		outData=bundle.getString("outdata");
		nh_room_name = bundle.getString("roomnames");
		nh_room_id = bundle.getString("roomids");
		nh_room_ratePlanID = bundle.getString("s_ratePlanID");
		nh_room_ratePlanNam = bundle.getString("s_ratePlanName");
		nh_room_ratePlanCode = bundle.getString("s_ratePlanCode");
		nh_room_currencyCode = bundle.getString("s_currencyCode");
		everyday=bundle.getString("edate");
		GaranteeRules=bundle.getString("s_GaranteeRules");
		AddValueDesc=bundle.getString("AddValueDesc");
		nh_room_guestTypeCode=bundle.getString("s_guestTypeCode");
		username=sp.getString("relateName", "");
		userphones=sp.getString("relatePhone", "");
		userName=sp.getString("username", "");
		userMail=sp.getString("relateEmail", "");
		userguoji = sp.getString("guoji", "");
		try {
			userName = 	new String(sp.getString("username", "").getBytes(), "ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		password = sp.getString("password", "");
		// A non-empty stored username marks the session as logged in; without one LoginActivity is
		// opened on top, and onResume reloads the fields when the user comes back.
		if(!userName.equals("")){
			LogInfo.IS_LOGIN=true;
		}
		if(!LogInfo.IS_LOGIN)
		{
			context.startActivity(new Intent(context,LoginActivity.class));
		}

		if (flag == 1) {
		subhotelname.setText(nh_hotel_name);
		subroom.setText(nh_room_name);
		subintotimeshow.setText(inData);
		subcheckintimeshow.setText(outData);
	 	subname.setText(username);
	 	subphone.setText(userphones);
	 	subguoji1.setText(userguoji);
	 	subusermeile.setText(userMail);
	 	
	 	// Strips brackets and commas, turns "T00:00:00" into a space and then removes all spaces;
	 	// for example "[X T00:00:00, Y]" becomes "XY".
	 	detailmesg4=everyday.replace("[","")
	 			.replace("]","")
	 			.replace(",", "")
	 			.replace("T00:00:00"," ")
	 			.replace(" ","");
	 				
		// Only the first guarantee rule's type code is kept; GetPostTask uses it to pick the
		// guarantee case.
		LGaranteeRules=LogInfo.GaranteeRules2;//取得担保信息开始数据判断
	 	if(LGaranteeRules.size()>0){
	 		GaranteeRulesTypeCode=LGaranteeRules.get(0).GaranteeRulesTypeCode;
	 	}
	 	rates =  LogInfo.Rates2; 
	 	// Example: rates 299.5 and 300.9 give allprice (int)(0+299.5) = 299, then (int)(299+300.9)
	 	// = 599, and benefit (int)(599*0.08) = 47.
	 	int reta = rates.size();
	 	for (int j = 0; j < reta; j++) {
			price =rates.get(j).MemberRate;//取得会员成交价格
			allprice=(int)(allprice+price);
		}
	 	benefit=(int) (allprice*benefitback);
	 	amount.setText("￥"+allprice);//界面呈现总价格
	 	backmoney.setText("￥"+benefit);
	 	// Rule type "1" turns on the nationality requirement and "2" the per-room names; when
	 	// several rules share a type, the last one's Description wins.
	 	bookingrules=LogInfo.bookingRules2;//取得预定规则信息
	 	int bookrules=bookingrules.size();
	 	if(bookrules>0){
 		for (int i = 0; i < bookrules; i++) {
 			String guoji=bookingrules.get(i).BookingRuleTypeCode;
 			if(guoji.equals("1")){
 				GUOJI=true;
 				Description=bookingrules.get(i).Description;
 			}
 			if(guoji.equals("2")){
 				Names=true;
 				Description2=bookingrules.get(i).Description;
 			}
 		}if(Description2 !=null&& Description != null){
 			Description3=Description+"\n"+Description2.replace("N",roomamounts+"")+"\n"+GaranteeRules+"\n"+AddValueDesc;
 			tishi.setText(Description3);
 			
 		}else if(Description != null){
 			Description3=Description+"\n"+GaranteeRules+"\n"+AddValueDesc;
 			tishi.setText(Description3);
 		}else if(Description2 == null && Description == null){
 			Description4=GaranteeRules+"\n"+AddValueDesc;
 	 			tishi.setText(Description4);
 		}
 		else if(Description2 != null && Description == null){
 			Description3=Description2.replace("N",roomamounts+"")+"\n"+GaranteeRules+"\n"+AddValueDesc;
 			tishi.setText(Description3);
 		}else if(Description2 == null && Description == null){
 			Description3=GaranteeRules+"\n"+AddValueDesc;
 			tishi.setText(Description3);
 		}}
	 	// Runs even when the rule list is empty and the block above was skipped, so the tip always
	 	// shows at least the guarantee and extra-value texts.
	 	if(Description2 == null && Description == null){
 			Description3=GaranteeRules+"\n"+AddValueDesc;
 			tishi.setText(Description3);
 		}
	 	
 		// On a new order only the first nationality row depends on GUOJI; the extra rows follow
 		// once GNmov runs.
 		if(GUOJI==true){
 			Guoji.setVisibility(View.VISIBLE);
		}else {
			Guoji.setVisibility(View.GONE);
		}
	 	// Listeners are attached only for new orders.
	 	onClick();//监听事件开始
		} else if (flag == 2) {
			// Change-order mode: the back button closes the screen, the room and detail controls
			// are hidden, and subOK gets only a new label, since its click listener is set in
			// onClick, which this branch does not call.
			subscribeltable.setText("修改订单");
			btn_subhotl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HotelDestine2.this.finish();
				}
			});
			roommu.setVisibility(View.GONE);
			roompu.setVisibility(View.GONE);
			sublasttimeselect.setVisibility(View.GONE);
			detailselect.setVisibility(View.GONE);
			subOK.setText("修改订单");
		}
	}
	
	/**
	 * Creates one progress dialog on first use and reuses it for both tasks, so a dismissed dialog
	 * is simply shown again.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("请稍候...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		} 
			// The 300x300 size is applied after show() so the dialog's own layout does not
			// override it.
			mProgressDialog.show();
			mProgressDialog.getWindow().setLayout(300, 300);
			return mProgressDialog;
	}

	/**
	 * Dismissal can throw IllegalArgumentException when the dialog's window is no longer attached,
	 * for example after the activity has gone; that case is ignored.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {

		}
	}
	/**
	 * 填写订单PostJSON与解析
	 * @param jsonstrin
	 * @return
	 */
	public String postJSON(String jsonstrin){
		// Reads the server reply: code "1" means a guarantee is needed, "0" means the order was
		// placed, and any other code shows the reply's "msg".
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstrin);
			String code=jsonObject.getString("code");
			if(code.equals("1")){//code=1 需要担保
				// The guid and the tip text are passed to the guarantee dialog screen together
				// with the login name and the password passed through MD5.toMD5.
				String Uid = jsonObject.getString("guid");
				Intent intent = new Intent();
				intent.putExtra("guid",Uid);
				intent.putExtra("Description",Description3);
				intent.putExtra("welrolio_username",userName);
				intent.putExtra("welrolio_password",MD5.toMD5(password));
				intent.putExtra("classname","Hotle_sub_danbao");
				intent.putExtra("class", Hotle_sub_danbao.class);
				// setClass makes the dialog activity the target; the Hotle_sub_danbao class
				// travels only as an extra.
				intent.setClass(this, Hotle_sub_danbao_dialogActivity.class);
				startActivity(intent);
				overridePendingTransition( R.anim.alpha, R.anim.alphayin);
			}else if(code.equals("0")){//下单成功
				// On success the order id and total price come from the reply; closing the dialog
				// finishes this screen.
				String orderid=jsonObject.getString("orderId");
				String totalPrice=jsonObject.getString("totalPrice");
				AlertDialog dialog = new AlertDialog.Builder(HotelDestine2.this)
				.setTitle("下单成功")
				.setMessage("您的订单已经提交成功"+'\n'+"订单号码:"+orderid+'\n'+"您的消费总额是:"+totalPrice+"元")
				.setPositiveButton("关闭", 
						new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int whichButton) {
								HotelDestine2.this.finish();
							}
						})
				.create();
				dialog.show();
				dialog.getWindow().setLayout(500, 400);
			}else {
				// A reply without "msg" throws JSONException here, which the catch below swallows,
				// so no dialog appears.
				String msg=jsonObject.getString("msg");
				AlertDialog dialog = new AlertDialog.Builder(HotelDestine2.this)
				.setTitle("下单失败了")
				.setMessage("您的订单失败了~"+'\n'+"失败原因"+msg)
				.setPositiveButton("关闭", 
						new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int whichButton) {
								
							}
						})
				.create();
				dialog.show();
				dialog.getWindow().setLayout(500, 400);
			}

		} catch (Exception e) {
			// Malformed JSON or a missing key ends here with only a stack trace and no dialog.
			e.printStackTrace();
		}
		// Returns its input unchanged; the caller ignores the value.
		return jsonstrin;
	}
	//事件监听函数
		private void onClick(){
			btn_subhotl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HotelDestine2.this.finish();
				}
			});
			//显示价格详情
			detailselect.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Shows the price-detail text built in initData.
					AlertDialog dialog = new AlertDialog.Builder(HotelDestine2.this)
					.setTitle("价格详情")
					.setMessage(detailmesg4)
					.setPositiveButton("关闭", 
							new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog, int whichButton) {
									
								}
							})
					.create();
					dialog.show();
					dialog.getWindow().setLayout(500, 400);
				}
			});
			//保留时间减一小时
			time_mu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Decrements only while timeh is in 7..24, so the lowest reachable hour is 6.
					if(timeh > 6 && timeh <=24){
						timeh=timeh-=1;
						time_h.setText(""+timeh);
					}
					
				
				}
			});
			
			//保留时间加一小时
			time_up.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Increments only while timeh is in 6..23, so the highest reachable hour is
					// 24.
					if(timeh>=6 && timeh<24){
						timeh=timeh+=1;
						time_h.setText(""+timeh);
						
					}

				}
			});
			
			//取得点击的房间－
			roommu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Rooms never drop below 1; GNmov runs first so the guest rows and type match
					// the new count.
					if(roomamounts>1){
						roomamounts=roomamounts-1;
						GNmov(roomamounts);
						RoomOunt.setText(""+roomamounts);
						// Example: 3 rooms at allprice 599 gives 1797 and cashback
						// (int)(1797*0.08) = 143.
						int priceall=roomamounts*allprice;
						benefit=(int) (priceall*benefitback);
						amount.setText("￥"+priceall);//界面呈现总价格
						backmoney.setText("￥"+benefit);
						if(Description2 !=null&& Description != null){
				 			// The tip text is rebuilt so the "N" in the name rule shows the new
				 			// room count.
				 			Description3=Description+"\n"+Description2.replace("N",roomamounts+"")+"\n"+GaranteeRules+"\n"+AddValueDesc;
				 			tishi.setText(Description3);
				 			
				 		}else if(Description != null){
				 			Description3=Description+"\n"+GaranteeRules+"\n"+AddValueDesc;
				 			tishi.setText(Description3);
				 		}else if(Description2 == null && Description == null){
				 			Description4=GaranteeRules+"\n"+AddValueDesc;
				 	 			tishi.setText(Description4);
				 		}
				 		else if(Description2 != null && Description == null){
				 			Description3=Description2.replace("N",roomamounts+"")+"\n"+GaranteeRules+"\n"+AddValueDesc;
				 			tishi.setText(Description3);
				 		}else if(Description2 == null && Description == null){
				 			Description3=GaranteeRules+"\n"+AddValueDesc;
				 			tishi.setText(Description3);
				 		}
					}
				}
			});
			//取得点击的房间＋
			
			roompu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Five is the cap because the layout has name and nationality inputs for at
					// most five rooms.
					if(roomamounts<5){
						
						roomamounts=roomamounts+1;
						GNmov(roomamounts);
						RoomOunt.setText(""+roomamounts);
						// Same price and cashback update as the minus button, now for the larger
						// count.
						int priceall=roomamounts*allprice;
						benefit=(int) (priceall*benefitback);
						amount.setText("￥"+priceall);//界面呈现总价格
						backmoney.setText("￥"+benefit);
						if(Description2 !=null&& Description != null){
				 			Description3=Description+"\n"+Description2.replace("N",roomamounts+"")+"\n"+GaranteeRules+"\n"+AddValueDesc;
				 			tishi.setText(Description3);
				 			
				 		}else if(Description != null){
				 			Description3=Description+"\n"+GaranteeRules+"\n"+AddValueDesc;
				 			tishi.setText(Description3);
				 		}else if(Description2 == null && Description == null){
				 			Description4=GaranteeRules+"\n"+AddValueDesc;
				 	 			tishi.setText(Description4);
				 		}
				 		else if(Description2 != null && Description == null){
				 			Description3=Description2.replace("N",roomamounts+"")+"\n"+GaranteeRules+"\n"+AddValueDesc;
				 			tishi.setText(Description3);
				 		}else if(Description2 == null && Description == null){
				 			Description3=GaranteeRules+"\n"+AddValueDesc;
				 			tishi.setText(Description3);
				 		}
						
					}
				}
			});
			
			//提交订单
			subOK.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("ZSM", "LogInfo.IS_LOGIN"+LogInfo.IS_LOGIN);
					// A new GetDataTask is created per click because an AsyncTask instance can run
					// only once; without a login the login screen opens instead.
					if(LogInfo.IS_LOGIN){
					 task = new 	GetDataTask();
					 task.execute();}
					else{
						 
							context.startActivity(new Intent(context,LoginActivity.class));
						 
					}
					
					
				
				}
			});
	 
		}
	 
	/**
	 * Binds every view field by id; onCreate calls it before initData because later code assumes
	 * these fields are set.
	 */
	public void btview(){
		//控件定义开始
		subhotelname= (TextView)findViewById(R.id.subhotelname);
		subroom= (TextView)findViewById(R.id.subroom);
		subintotimeshow= (TextView)findViewById(R.id.subintotimeshow);
		subcheckintimeshow= (TextView)findViewById(R.id.subcheckintimeshow);
		submessage= (TextView)findViewById(R.id.submessage);
	 	amount= (TextView)findViewById(R.id.amount);
	 	backmoney= (TextView)findViewById(R.id.backmoney);
	 	
	 	time_h= (TextView)findViewById(R.id.time_h);
	 	time_m= (TextView)findViewById(R.id.time_m);
	 	time_mu=(Button)findViewById(R.id.time_mu);
	 	// The plus-hour button uses the id time_pu.
	 	time_up=(Button)findViewById(R.id.time_pu);
	 	detailselect=(ImageView)findViewById(R.id.detailselect);

		subname=(EditText)findViewById(R.id.subname);
		subphone=(EditText)findViewById(R.id.subphone);
		// The contact email input uses the id submessage2.
		subusermeile=(EditText)findViewById(R.id.submessage2);

		Name1=(TextView)findViewById(R.id.Name1);
		Guoji1=(TextView)findViewById(R.id.Guoji1);
		subOK=(Button) findViewById(R.id.subbOK);
		roommu=(Button) findViewById(R.id.roommu);
		roompu=(Button) findViewById(R.id.roompu);
		btn_subhotl= (Button) findViewById(R.id.subhotl);
		RoomOunt=(TextView) findViewById(R.id.RoomOunt);
		
		subscribeltable=(TextView)findViewById(R.id.subscribeltable);

		tishi = (TextView)findViewById(R.id.tishi);

		// GN2..GN5 are the containers for the second to fifth guests that GNmov shows or hides.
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

		subname2=(EditText)findViewById(R.id.subname2);
		subname3=(EditText)findViewById(R.id.subname3);
		subname4=(EditText)findViewById(R.id.subname4);
		subname5=(EditText)findViewById(R.id.subname5);
	 

		subguoji1=(EditText)findViewById(R.id.subguoji1);
		subguoji2=(EditText)findViewById(R.id.subguoji2);
		subguoji3=(EditText)findViewById(R.id.subguoji3);
		subguoji4=(EditText)findViewById(R.id.subguoji4);
		subguoji5=(EditText)findViewById(R.id.subguoji5);
		//控件定义结束
	}
	//根据房间的数量变化姓名、国籍的输入框
	public void GNmov(int rooms){
		// Stores the room count in type, which the validation and posting code later read.
		type=rooms;
		switch (type) {
		case 1:
			  // Neither rule: only the contact name is asked for, so every extra row and the
			  // nationality row are hidden.
			  if(GUOJI==false&&Names==false){
				  Guoji.setVisibility(View.GONE);
				  GN2.setVisibility(View.GONE);
				  GN3.setVisibility(View.GONE);
				  GN4.setVisibility(View.GONE);
				  GN5.setVisibility(View.GONE);
			  }if(GUOJI==true&&Names==false){
				  Guoji.setVisibility(View.VISIBLE);
			  }
			  // Both rules: one name and one nationality row per room; labels are numbered once
			  // there are two or more rooms.
			  if(GUOJI==true&&Names==true){
				  Guoji1.setText("国   籍 :");
				  Name1.setText("姓   名:");
				  Guoji.setVisibility(View.VISIBLE);
				  GN2.setVisibility(View.GONE);
				  GN3.setVisibility(View.GONE);
				  GN4.setVisibility(View.GONE);
				  GN5.setVisibility(View.GONE);
			  }if(GUOJI==false&&Names==true){

				  Name1.setText("姓   名:");
				  Guoji.setVisibility(View.GONE);
				  GN2.setVisibility(View.GONE);
				  GN3.setVisibility(View.GONE);
				  GN4.setVisibility(View.GONE);
				  GN5.setVisibility(View.GONE);
			  }
			break;
		case 2:
			  if(GUOJI==false&&Names==false){
				  Guoji.setVisibility(View.GONE);
				  GN2.setVisibility(View.GONE);
				  GN3.setVisibility(View.GONE);
				  GN4.setVisibility(View.GONE);
				  GN5.setVisibility(View.GONE);
			  }if(GUOJI==true&&Names==false){
				  Guoji.setVisibility(View.VISIBLE);
			  }
			  if(GUOJI==true&&Names==true){
				  Guoji.setVisibility(View.VISIBLE);
				  Guoji1.setText("国   籍 1:");
				  Name1.setText("姓   名1:");
				  GN2.setVisibility(View.VISIBLE);
				  Name2.setVisibility(View.VISIBLE);
				  Guoji2.setVisibility(View.VISIBLE);
				  GN3.setVisibility(View.GONE);
				  GN4.setVisibility(View.GONE);
				  GN5.setVisibility(View.GONE);
			  }if(GUOJI==false&&Names==true){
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
			  if(GUOJI==false&&Names==false){
				  Guoji.setVisibility(View.GONE);
				  GN2.setVisibility(View.GONE);
				  GN3.setVisibility(View.GONE);
				  GN4.setVisibility(View.GONE);
				  GN5.setVisibility(View.GONE);
			  }if(GUOJI==true&&Names==false){
				  Guoji.setVisibility(View.VISIBLE);
			  }
			  if(GUOJI==true&&Names==true){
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
			  }if(GUOJI==false&&Names==true){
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
			  if(GUOJI==false&&Names==false){
				  Guoji.setVisibility(View.GONE);
				  GN2.setVisibility(View.GONE);
				  GN3.setVisibility(View.GONE);
				  GN4.setVisibility(View.GONE);
				  GN5.setVisibility(View.GONE);
			  }if(GUOJI==true&&Names==false){
				  Guoji.setVisibility(View.VISIBLE);
			  }
			  if(GUOJI==true&&Names==true){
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
			  }if(GUOJI==false&&Names==true){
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
			  if(GUOJI==false&&Names==false){
				  Guoji.setVisibility(View.GONE);
				  GN2.setVisibility(View.GONE);
				  GN3.setVisibility(View.GONE);
				  GN4.setVisibility(View.GONE);
				  GN5.setVisibility(View.GONE);
			  }if(GUOJI==true&&Names==false){
				  Guoji.setVisibility(View.VISIBLE);
			  }if(GUOJI==true&&Names==true){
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
			  }if(GUOJI==false&&Names==true){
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
	public void updateDisplayintotime(){
		// month is zero-based, so it is shown plus one; a month value of 2 is shown as 3.
		subintotimeshow.setText(year + "-" + (month + 1) + "-" + day);
	}
    //将入住和离店时间的差值转化为int类型呈现
	public static void dealDate(){
		// Turns the millisecond gap between the two dates into whole days; dates three days apart
		// give 259,200,000 / 86,400,000 = 3.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = df.parse(inData);
			d2 = df.parse(outData);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long days = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);
		nights=(int) days;
 	}
	public void updateDisplaycheckintime(){
		subcheckintimeshow.setText(year + "-" + (month + 1) + "-" + day);
	}

	@Override
	protected void onPause() {
		// Ends the page statistics started in onResume.
		super.onPause();
		Statistic.pageEnd();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
	}
	/**
	 * 校验填写的信息，通过后提交订单
	 */
	public class GetDataTask extends AsyncTask<String, Boolean, Boolean>{
		/**
		 * Never changed, so doInBackground always returns false; the task only shows the progress
		 * dialog and then runs the field check on the UI thread.
		 */
		boolean flag=false;
		String jsonstrin=null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();			
		}
		@Override
		protected Boolean doInBackground(String... params) {
			return flag;
		}  
				
		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);
			dismissProgressDialog();
			try {
					// Neither rule: every room count needs only the contact name.
					if (!GUOJI&&!Names) {
						switch (type) {
						case 1:
							if (subname.getText().toString().equals("")) {
								Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
								postkey = false;	
							} else {
								try {
									name = subname.getText().toString();
									// The name's bytes are read back as ISO-8859-1 so the form
									// encoder sends the original bytes unchanged.
									subnamea = new String(name.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 2:
							if (subname.getText().toString().equals("")) {
								Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
								postkey = false;	
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							
							break;
						case 3:
							if (subname.getText().toString().equals("")) {
								Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
								postkey = false;	
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							break;
						case 4:
							if (subname.getText().toString().equals("")) {
								Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
								postkey = false;	
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 5:
							if (subname.getText().toString().equals("")) {
								Toast.makeText(context, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
								postkey = false;	
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						
							break;
						}
						
					}
					// Both rules: the first type pairs of name and nationality must all be filled
					// in.
					if(GUOJI==true&&Names==true){
						switch (type) {
						case 1:
							if(subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")){
								Toast.makeText(context, "姓名或国籍不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								// These conversions are not wrapped in their own try, so an
								// encoding failure goes to the outer catch and no post starts.
								subnamea=new String(subname.getText().toString().getBytes(),"iso8859-1");
								subguojia=new String(subguoji1.getText().toString().getBytes(),"iso8859-1");
								postkey=true;
							}
							break;
						case 2:
							if(subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")||subname2.getText().toString().equals("")||subguoji2.getText().toString().equals("")){
								Toast.makeText(context, "姓名或国籍不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								subnamea=new String(subname.getText().toString().getBytes(),"iso8859-1");
								subguojia=new String(subguoji1.getText().toString().getBytes(),"iso8859-1");
								subnameb=new String(subname2.getText().toString().getBytes(),"iso8859-1");
								subguojib=new String(subguoji2.getText().toString().getBytes(),"iso8859-1");
								postkey=true;
							}
							break;
						case 3:
							if(subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")||subname2.getText().toString().equals("")||subguoji2.getText().toString().equals("")||subname3.getText().toString().equals("")||subguoji3.getText().toString().equals("")){
								Toast.makeText(context, "姓名或国籍不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								subnamea=new String(subname.getText().toString().getBytes(),"iso8859-1");
								subguojia=new String(subguoji1.getText().toString().getBytes(),"iso8859-1");
								subnameb=new String(subname2.getText().toString().getBytes(),"iso8859-1");
								subguojib=new String(subguoji2.getText().toString().getBytes(),"iso8859-1");
								subnamec=new String(subname3.getText().toString().getBytes(),"iso8859-1");
								subguojic=new String(subguoji3.getText().toString().getBytes(),"iso8859-1");
								postkey=true;
							}
							break;
						case 4:
							if(subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")||subname2.getText().toString().equals("")||subguoji2.getText().toString().equals("")||subname3.getText().toString().equals("")||subguoji3.getText().toString().equals("")
						||subname4.getText().toString().equals("")||subguoji4.getText().toString().equals("")){
								Toast.makeText(context, "姓名或国籍不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								subnamea=new String(subname.getText().toString().getBytes(),"iso8859-1");
								subguojia=new String(subguoji1.getText().toString().getBytes(),"iso8859-1");
								subnameb=new String(subname2.getText().toString().getBytes(),"iso8859-1");
								subguojib=new String(subguoji2.getText().toString().getBytes(),"iso8859-1");
								subnamec=new String(subname3.getText().toString().getBytes(),"iso8859-1");
								subguojic=new String(subguoji3.getText().toString().getBytes(),"iso8859-1");
								subnamed=new String(subname4.getText().toString().getBytes(),"iso8859-1");
								subguojid=new String(subguoji4.getText().toString().getBytes(),"iso8859-1");
								postkey=true;
							}
							break;
						case 5:
							if(subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")||subname2.getText().toString().equals("")||subguoji2.getText().toString().equals("")||subname3.getText().toString().equals("")||subguoji3.getText().toString().equals("")
						||subname4.getText().toString().equals("")||subguoji4.getText().toString().equals("")||subname5.getText().toString().equals("")||subguoji5.getText().toString().equals("")){
								Toast.makeText(context, "姓名或国籍不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								subnamea=new String(subname.getText().toString().getBytes(),"iso8859-1");
								subguojia=new String(subguoji1.getText().toString().getBytes(),"iso8859-1");
								subnameb=new String(subname2.getText().toString().getBytes(),"iso8859-1");
								subguojib=new String(subguoji2.getText().toString().getBytes(),"iso8859-1");
								subnamec=new String(subname3.getText().toString().getBytes(),"iso8859-1");
								subguojic=new String(subguoji3.getText().toString().getBytes(),"iso8859-1");
								subnamed=new String(subname4.getText().toString().getBytes(),"iso8859-1");
								subguojid=new String(subguoji4.getText().toString().getBytes(),"iso8859-1");
								subnamee=new String(subname5.getText().toString().getBytes(),"iso8859-1");
								subguojie=new String(subguoji5.getText().toString().getBytes(),"iso8859-1");
								postkey=true;
							}
							break;
					}
					}
					// With only the nationality rule, the contact is the single guest, whatever
					// the room count.
					if(GUOJI==true&&Names==false){//只有国籍的情况下，联系人即入住人
						if(subname.getText().toString().equals("")||subguoji1.getText().toString().equals("")){
							Toast.makeText(context, "姓名或国籍不能为空",Toast.LENGTH_SHORT).show();
							postkey=false;
						}else{
							subnamea=new String(subname.getText().toString().getBytes(),"iso8859-1");
							subguojia=new String(subguoji1.getText().toString().getBytes(),"iso8859-1");
							postkey=true;
						}
					}
					// Names only: one non-empty name per room is required.
					if(GUOJI==false&&Names==true){
						switch (type) {
						case 1:
							if(subname.getText().toString().equals("")){
								Toast.makeText(context, "姓名不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{

								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									postkey=true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							
								
								
							}
							break;
						case 2:
							if(subname.getText().toString().equals("")||subname2.getText().toString().equals("")){
								Toast.makeText(context, "姓名不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								
								try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),"iso8859-1");
								name2 = subname2.getText().toString();
								subnameb = new String(name2.getBytes(),"iso8859-1");
									postkey=true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 3:
							if(subname.getText().toString().equals("")||subname2.getText().toString().equals("")||subname3.getText().toString().equals("")){
								Toast.makeText( context, "姓名不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								
								try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),"iso8859-1");
								name2 = subname2.getText().toString();
								subnameb = new String(name2.getBytes(),"iso8859-1");
									name3 = subname3.getText().toString();
								subnamec = new String(name3.getBytes(),"iso8859-1");
								postkey=true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 4:
							if(subname.getText().toString().equals("")||subname2.getText().toString().equals("")||subname3.getText().toString().equals("")
					||subname4.getText().toString().equals("")){
								Toast.makeText(context, "姓名不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									name2 = subname2.getText().toString();
									subnameb = new String(name2.getBytes(),"iso8859-1");
									name3 = subname3.getText().toString();
									subnamec = new String(name3.getBytes(),"iso8859-1");
									name4 = subname4.getText().toString();
									subnamed = new String(name4.getBytes(),"iso8859-1");
								postkey=true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 5:
							if(subname.getText().toString().equals("")||subname2.getText().toString().equals("")||subname3.getText().toString().equals("")
					||subname4.getText().toString().equals("")||subname5.getText().toString().equals("")){
								Toast.makeText(context, "姓名不能为空",Toast.LENGTH_SHORT).show();
								postkey=false;
							}else{
								
								try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),"iso8859-1");
								name2 = subname2.getText().toString();
								subnameb = new String(name2.getBytes(),"iso8859-1");
								name3 = subname3.getText().toString();
								subnamec = new String(name3.getBytes(),"iso8859-1");
								name4 = subname4.getText().toString();
								subnamed = new String(name4.getBytes(),"iso8859-1");
								name5 = subname5.getText().toString();
								subnamee = new String(name5.getBytes(),"iso8859-1");
								postkey=true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						}
					}
										
					// The phone check runs last and can reset postkey after the guest checks
					// passed; the email is taken as typed and may be empty.
					if(subphone.getText().toString().equals("")){
						Toast.makeText(context, "联系人电话不能为空",Toast.LENGTH_SHORT).show();
						postkey=false;
					}else{
						userphone=subphone.getText().toString();
					}
					usermeile=subusermeile.getText().toString();
				// The post starts only when every check above succeeded in this run.
				if(postkey){
					posttask= new GetPostTask();
				posttask.execute();
				}
				else{
					Toast.makeText(context, "请正确填写信息",Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}
		/**
		 * Builds the order form from the checked fields, the booking data and the guarantee rules,
		 * posts it off the UI thread, and passes the reply to postJSON.
		 */
		public class GetPostTask extends AsyncTask<String, Boolean, Boolean>{
			/**
			 * Becomes true only when the server answers with status 200.
			 */
			boolean flaga=false;
			String jsonstrin=null;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog();
			}
			@Override
			protected Boolean doInBackground(String... params) {
				
				try {
					// 提取页面的的参数
					roomAmount = RoomOunt.getText().toString();
 					String dingdanur = "https://orders.example/api/elapi/hotel_order.php";
					Statistic.callApiCount(dingdanur, "提交订单");
					HttpPost subok = new HttpPost(dingdanur);
					List<NameValuePair> params1 = new ArrayList<NameValuePair>();
					//订单信息	
					params1.add(new BasicNameValuePair("welrolio_username",userName));
					// The stored password is passed through MD5.toMD5 before it is sent.
					params1.add(new BasicNameValuePair("welrolio_password",MD5.toMD5(password)));

					params1.add(new BasicNameValuePair("act", "newresv"));	
					params1.add(new BasicNameValuePair("hotelId",nh_hotel_id));

					// Hotel and room names get the same ISO-8859-1 re-reading as the guest names,
					// for the same form encoding.
					String BJ_nh_hotel_name = new String(nh_hotel_name.getBytes(),"iso8859-1");
					params1.add(new BasicNameValuePair("hotelName",BJ_nh_hotel_name));
					params1.add(new BasicNameValuePair("roomTypeId",nh_room_id));
					String BJ_nh_room_name = new String(nh_room_name.getBytes(),"iso8859-1");
					params1.add(new BasicNameValuePair("roomName",BJ_nh_room_name));
					params1.add(new BasicNameValuePair("ratePlanID",nh_room_ratePlanID));
					params1.add(new BasicNameValuePair("ratePlanCode",nh_room_ratePlanCode));
					params1.add(new BasicNameValuePair("ratePlanName",nh_room_ratePlanNam));
					params1.add(new BasicNameValuePair("currencyCode",nh_room_currencyCode));
					params1.add(new BasicNameValuePair("startDate",inData));
					params1.add(new BasicNameValuePair("endDate",outData));
					// guaranteeDesc is sent only when guarantee text exists.
					if(!GaranteeRules.equals("")){
						params1.add(new BasicNameValuePair("guaranteeDesc",GaranteeRules));
					}
					params1.add(new BasicNameValuePair("guestTypeCode",nh_room_guestTypeCode));
					params1.add(new BasicNameValuePair("rooms",roomAmount));//房间数量
					// For example the default timeh of 16 is sent as "16:00".
					params1.add(new BasicNameValuePair("holdTime",timeh+":00"));//订单保留时间
					params1.add(new BasicNameValuePair("hotelTip",aPolicy));
					// One "price[]" entry per night in the form "MemberRate|Data", in the order of
					// the rates list.
					int subprince = rates.size();
					for (int i = 0; i < subprince; i++) {
						String dataprice = rates.get(i).MemberRate+"|"+rates.get(i).Data;
							params1.add(new BasicNameValuePair("price[]",dataprice));
							guaranteeMoney = rates.get(i).MemberRate;	
					}
					// ruleType 0 means no guarantee. Type code "1" gives 1 when IsArriveTimeVouch
					// is "0", else 2. Other codes give 3 or 4 the same way, but only when
					// IsRoomCountVouch is "1", and stay 0 otherwise.
					int ruleType = 0;
					String isGarantee;
					// Without guarantee text the order goes out unguaranteed and changeable.
					if(GaranteeRules.equals("")){
						isGarantee = "0";
						params1.add(new BasicNameValuePair("isGarantee",isGarantee));
						params1.add(new BasicNameValuePair("isChange","1"));	
					}else {
						if(GaranteeRulesTypeCode.equals("1")){
							String IsArriveTimeVouch = s_RuleValues.get(0).IsArriveTimeVouch;
							ruleType = IsArriveTimeVouch.equals("0")?1:2;
							
						}else{
							String IsArriveTimeVouch = s_RuleValues.get(0).IsArriveTimeVouch;
							if(s_RuleValues.get(0).IsRoomCountVouch.equals("1")){
								ruleType = IsArriveTimeVouch.equals("0")?3:4;	
							}
						}
						switch (ruleType) {
						case 0://无担保
							isGarantee = "0";
							params1.add(new BasicNameValuePair("isGarantee",isGarantee));
							params1.add(new BasicNameValuePair("isChange","1"));
							break;
						// Always guaranteed; isChange is "1" when the rule allows changes,
						// otherwise "2", and nothing is added when the rule list is empty.
						case 1://无条件担保、根据IsChange字段判断是否可以修改
							isGarantee = "1";
							params1.add(new BasicNameValuePair("isGarantee",isGarantee));
							if (s_RuleValues.size() > 0) {
								String isChange = s_RuleValues.get(0).getIsChange();
								if (isChange.equals("1")) {
									params1.add(new BasicNameValuePair("isChange",
											"1"));
								} else {
									params1.add(new BasicNameValuePair(
											"isChange", "2"));
								}
							}
							break;
						// Guaranteed only when the hold hour falls strictly inside the arrival
						// window; with start "18:00", end "06:00" and IsTomorrow "1" the window is
						// 18..30, so hour 20 is guaranteed and hour 16 is not.
						case 2://判断到店时间，不满足则无担保
							String IsArriveTimeVouch = s_RuleValues.get(0).IsArriveTimeVouch;
							if(IsArriveTimeVouch.equals("1")){
								// Only ":00" is stripped, so a time like "18:30" fails parseInt
								// and the outer catch leaves flaga false.
								String startH = s_RuleValues.get(0).ArriveStartTime.replace(":00", "");
								String endH = s_RuleValues.get(0).ArriveEndTime.replace(":00", "");
								String IST = s_RuleValues.get(0).IsTomorrow;
								int StartH = Integer.parseInt(startH);
								int EndH = Integer.parseInt(endH);
								int roomH = timeh;
								if(IST.equals("1")){
									EndH += 24;
								}
								if(roomH <= StartH || roomH >= EndH){
									isGarantee = "0";
									params1.add(new BasicNameValuePair("isGarantee",isGarantee));
									params1.add(new BasicNameValuePair("isChange","1"));
								}else{
									isGarantee = "1";
									params1.add(new BasicNameValuePair("isGarantee",isGarantee));
									if (s_RuleValues.size() > 0) {
										String isChange = s_RuleValues.get(0).getIsChange();
										if (isChange.equals("1")) {
											params1.add(new BasicNameValuePair("isChange",
													"1"));
										} else {
											params1.add(new BasicNameValuePair(
													"isChange", "2"));
										}
									}
								}
							}else{
								isGarantee = "0";
								params1.add(new BasicNameValuePair("isGarantee",isGarantee));
								params1.add(new BasicNameValuePair("isChange","1"));
							}
							break;
						// ruleType 3 is chosen only when IsRoomCountVouch is "1", so this case
						// sends isGarantee "1".
						case 3://数量担保
							String IsRoomCountVouch = s_RuleValues.get(0).IsRoomCountVouch;
							if(IsRoomCountVouch.equals("1")){
								isGarantee = "1";
								params1.add(new BasicNameValuePair("isGarantee",isGarantee));
								if (s_RuleValues.size() > 0) {
									String isChange = s_RuleValues.get(0).getIsChange();
									if (isChange.equals("1")) {
										params1.add(new BasicNameValuePair("isChange",
												"1"));
									} else {
										params1.add(new BasicNameValuePair(
												"isChange", "2"));
									}
								}
							}else{
								isGarantee = "0";
								params1.add(new BasicNameValuePair("isGarantee",isGarantee));
								params1.add(new BasicNameValuePair("isChange","1"));
							}
							break;
						// Guaranteed when either the arrival-time or the room-count flag is "1".
						case 4://到店时间或数量担保，都不满足则无担保
							String IsArriveTimeVouchs = s_RuleValues.get(0).IsArriveTimeVouch;
							String IsRoomCountVouchs = s_RuleValues.get(0).IsRoomCountVouch;
							if(IsArriveTimeVouchs.equals("1") || IsRoomCountVouchs.equals("1")){
								isGarantee = "1";
								params1.add(new BasicNameValuePair("isGarantee",isGarantee));
								if (s_RuleValues.size() > 0) {
									String isChange = s_RuleValues.get(0).getIsChange();
									if (isChange.equals("1")) {
										params1.add(new BasicNameValuePair("isChange",
												"1"));
									} else {
										params1.add(new BasicNameValuePair(
												"isChange", "2"));
									}
								}
							}else{
								isGarantee = "0";
								params1.add(new BasicNameValuePair("isGarantee",isGarantee));
								params1.add(new BasicNameValuePair("isChange","1"));
							}
							break;
						}
					}
					// Repeated "guestName[]" and "guestNationality[]" keys form arrays on the
					// server; each name is followed by its nationality, so the two arrays stay
					// index-aligned.
					if(GUOJI==false&&Names==false){
						switch (type) {
						case 1:
							// With neither rule, only the contact name is sent, once, whatever the
							// room count.
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							postkey=true;
							break;
						case 2:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							postkey=true;
							break;
						case 3:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							postkey=true;
							break;
						case 4:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							postkey=true;
							break;
						case 5:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							postkey=true;
							break;
						}
					}
					if(GUOJI==true&&Names==true){
						switch (type) {
						case 1:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojia));
							postkey=true;
							break;
						case 2:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojia));
							params1.add(new BasicNameValuePair("guestName[]",subnameb));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojib));
							postkey=true;
							break;
						case 3:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojia));
							params1.add(new BasicNameValuePair("guestName[]",subnameb));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojib));
							params1.add(new BasicNameValuePair("guestName[]",subnamec));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojic));
							postkey=true;
							break;
						case 4:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojia));
							params1.add(new BasicNameValuePair("guestName[]",subnameb));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojib));
							params1.add(new BasicNameValuePair("guestName[]",subnamec));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojic));
							params1.add(new BasicNameValuePair("guestName[]",subnamed));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojid));
							postkey=true;
							break;
						case 5:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojia));
							params1.add(new BasicNameValuePair("guestName[]",subnameb));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojib));
							params1.add(new BasicNameValuePair("guestName[]",subnamec));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojic));
							params1.add(new BasicNameValuePair("guestName[]",subnamed));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojid));
							params1.add(new BasicNameValuePair("guestName[]",subnamee));
							params1.add(new BasicNameValuePair("guestNationality[]",subguojie));
							postkey=true;
							break;
						}
					}
					// Nationality only: the contact is sent as the single guest with one
					// nationality.
					if(GUOJI==true&&Names==false){
						params1.add(new BasicNameValuePair("guestName[]",subnamea));
						params1.add(new BasicNameValuePair("guestNationality[]",subguojia));
					}
					if(GUOJI==false&&Names==true){
						switch (type) {
						case 1:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							postkey=true;
							break;
						case 2:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							params1.add(new BasicNameValuePair("guestName[]",subnameb));
							postkey=true;
							break;
						case 3:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							params1.add(new BasicNameValuePair("guestName[]",subnameb));
							params1.add(new BasicNameValuePair("guestName[]",subnamec));
							postkey=true;
							break;
						case 4:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));
							params1.add(new BasicNameValuePair("guestName[]",subnameb));
							params1.add(new BasicNameValuePair("guestName[]",subnamec));
							params1.add(new BasicNameValuePair("guestName[]",subnamed));
							postkey=true;
							break;
						case 5:
							params1.add(new BasicNameValuePair("guestName[]",subnamea));						
							params1.add(new BasicNameValuePair("guestName[]",subnameb));
							params1.add(new BasicNameValuePair("guestName[]",subnamec));
							params1.add(new BasicNameValuePair("guestName[]",subnamed));
							params1.add(new BasicNameValuePair("guestName[]",subnamee));
							postkey=true;
							break;
						}
					}
					params1.add(new BasicNameValuePair("mobile",userphone));
					params1.add(new BasicNameValuePair("email",usermeile));
					// Source is always sent as "4".
					params1.add(new BasicNameValuePair("source","4"));
					if(postkey){
						try {
							
							// UrlEncodedFormEntity without a charset encodes in ISO-8859-1, which
							// is why the text fields were re-read as ISO-8859-1 beforehand.
							subok.setEntity(new UrlEncodedFormEntity(params1));
							DefaultHttpClient mHttpClient1 = new DefaultHttpClient();
							HttpResponse response = mHttpClient1.execute(subok);

							// Any status other than 200 leaves flaga false, so onPostExecute shows
							// the network error dialog.
							if (response.getStatusLine().getStatusCode() == 200) {
								dingdanur = EntityUtils.toString(response.getEntity());
								SubJSON=dingdanur;
								flaga=true;
							}
							// The submitted parameter list is kept in LogInfo.paramsmesg once the
							// request returns without an exception, whatever its status.
							LogInfo.paramsmesg=params1;	//保存本次提交的参数
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else{
						Toast.makeText(context, "请正确填写信息",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A failure while building the form, such as a parse or null error, also ends
					// with flaga false.
					e.printStackTrace();
				}
				return flaga;
			}
					
			@Override
			protected void onPostExecute(Boolean flaga) {
				super.onPostExecute(flaga);
				dismissProgressDialog();
				if (flaga == false) {
					AlertDialog dialog = new AlertDialog.Builder(context)
							.setTitle("操作失败")
							.setMessage("网络异常，请检查网络设置或稍后再试")
							.setPositiveButton("关闭",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					dialog.show();
					dialog.getWindow().setLayout(500, 400);	
				} else {
					HotelDestine2.this.postJSON(SubJSON);
				}
			}
		}
}
