/*
 * Shows one hotel's details and room prices for a check-in and check-out pair, and lets the user
 * change the dates, mark the hotel as a favourite and start a booking. onCreate registers one
 * receiver for three actions and calls initData, which reads the launch extras into the static
 * hotelid, inData and outData and starts a GetRoomInfoTask. That task posts the dates for room
 * prices, which priceJSON parses into dataArray, and then fetches the hotel record. onPostExecute
 * passes the record to hotelmess and the rooms to roominfo. A valid new date pair from the
 * calendar reruns the task.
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
import com.welrolio.hotel.activity.loginsystem.LoginActivity;
import com.welrolio.hotel.activity.mapactivity.MapModel;
import com.welrolio.hotel.database.DatabaseOpera;
import com.welrolio.hotel.model.SubmitInfoModel;
import com.welrolio.hotel.model.SubscribeModel;
import com.welrolio.hotel.network.GetImageTaskGallery;
import com.welrolio.hotel.network.HttpGetData;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.SharedPreferencesUtil;
import com.welrolio.statistic.Statistic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotelDatel extends Activity{
	
	/**
	 * Broadcast action whose "data" extra holds the chosen check-in date; the receiver answers it
	 * by opening the calendar again for the check-out date.
	 */
	public static final String ACTION_HOTELDATEL_INDATE = "com.welrolio.ACTION_HOTELDATEL_INDATE";
	public static final String ACTION_HOTELDATEL_OUTDATE = "com.welrolio.ACTION_HOTELDATEL_OUTDATE";
	private TextView hotel_hotelrelate,mapshow;
	private TextView hotel_hotelsynopsist;
	private TextView hotel_hotelserveshow;
	private ImageView hotel_hoteldetallogo;
	private TextView hotel_hotelmesg;	
	private TextView hotel_trechometer;
	private ImageView hotel_hoteldetallevel;
	private TextView hotel_hoteladd;
	private ImageAdapter imageAdapter;
	private Gallery hotel_photoshow;
	public ScrollView hotel_scroll;
	public Button shouc;
	public String hotelphones,hotelAddrs;
	private String hotelDescAlls,hotelopenDatas,totalroomss,hotelzips,trechometer;
    public TextView hotel_yudings;
	public String[] hotel_price;
	public String[] hotel_room;
	public static String[] hotel_Date;
	public static String[] hotel_Rate;
	public static String[] hotel_breakfast;
	public static String[] hotel_network;
	public static String[] hotel_Room;
	public static String[] hotel_Singleprice;
	public static String[] ResvStatus;
	boolean collected;
	Context context;
	private String strData;
	private String hotelname;
	/**
	 * Static, set by initData from the "hid" extra; it is the form parameter for the price request
	 * and the key for the favourite rows in DatabaseOpera.
	 */
	public static String hotelid;
	private TextView mTv_intime,mTv_outtime;
	private Button mBtn_intime;
	ArrayList<String> imgUrl = new ArrayList<String>();
	LayoutInflater inflater;
	private String Rate,Room;
	private String roomSingle;
	private String roomResvStatus;
	/**
	 * Static date strings that dataPanDuan and dealDate parse with the pattern yyyy-MM-dd; the
	 * receiver and initData overwrite them, and they are sent as startDate and endDate.
	 */
	public static String inData;
	public static String outData;
	private String cityname;
	private String type;
	/**
	 * JSON text of the hotel object, set by hotelmess and stored with the favourite when the user
	 * adds one.
	 */
	public static String results;
	private String roommsg;
    public static String roomUrl = "http://api.hotel.example/api/elapi/hoteldetinfo.php";
    private String URLmsg;
    private ArrayList<RuleValues> RVlist;
	/**
	 * Whole days between inData and outData, as computed by dealDate.
	 */
	private static int nights;
	private LinearLayout roomelist;
	private ProgressDialog mProgressDialog;
	List<Map<String, Object>> showdata;
	private ArrayList<Rates> listrate;
	private ArrayList<BookingRules> listbookingurles;
	private ArrayList<GaranteeRules> GRlist;
	private SharedPreferencesUtil util;

    public static  int num = 0;
    ArrayList<Hotel_room> dataArray;
    String roomNP;
    String roomRH;
    String roomRate;
    private ArrayList<Hotel_room> listroom;
    /**
     * Launch mode taken from the "flag_ID" extra: 8 means the hotel JSON came in the "jsonData"
     * extra, 1 means the screen was opened from the map. A successful load also sets it to 1.
     */
    int flag_ID = 0;
    /**
     * Hotel JSON passed in when flag_ID is 8; onPostExecute parses it with hotelmess only when the
     * network fetch fails.
     */
    String jsonString = "";
    public Button hotel_querytitle;
    GetRoomInfoTask getroominfo;
    /**
     * One receiver handles the refresh action and both calendar results; onCreate registers it
     * three times and onDestroy removes it with a single unregister call.
     */
    private BroadcastReceiver mReceiverss = new BroadcastReceiver() {		
    	@Override
		public void onReceive(Context receiverContext, Intent intent) {
			String strAction = intent.getAction();
			if (LogInfo.HOTEL_DETAIL_REFRESH_ACTION.equals(strAction)) {				
				initData(intent);
			} else if (ACTION_HOTELDATEL_INDATE.equals(strAction)) {//入住日期		    	
		    	Bundle bundle = intent.getExtras();
		    	// inData takes the new check-in date at once, before any check; the OUTDATE branch
		    	// validates the pair later.
		    	strData = bundle.getString("data");
		    	inData = strData;
		    	// Opens the calendar a second time, seeded with the new check-in date, for
		    	// choosing the check-out date.
		    	Intent inte = new Intent(context,MyCandlendarActivity.class);
		    	Bundle bun = new Bundle();
		    	bun.putString("intentData", strData);
		    	bun.putString("dateType", "hotelOutdate");
		    	bun.putString("calandarName", "离店日期选择");
		    	
		    	inte.putExtras(bun);
		    	context.startActivity(inte);
	    	} else if (ACTION_HOTELDATEL_OUTDATE.equals(strAction)) {//离开日期		    	
		    	Bundle bundle = intent.getExtras();
		    	strData = bundle.getString("data");
		    	outData = strData;
		    	// An invalid pair leaves the text views showing the old dates, and inData and
		    	// outData go back to them.
		    	boolean isData = dataPanDuan();
		    	if (isData) {
		    		mTv_intime.setText(inData);
		    		mTv_outtime.setText(outData);
		    		// A new task is needed each time because an AsyncTask instance can be executed
		    		// only once.
		    		getroominfo = new GetRoomInfoTask();
		    		getroominfo.execute();
		    	} else {
		    		inData = mTv_intime.getText().toString();
		    		outData = mTv_outtime.getText().toString();
		    	}
			} 
		}    			    	
	};
 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotel_hoteldetailnew);
        context=this;
        inflater = LayoutInflater.from(context);
        
        Intent intent = getIntent();
        
        // With RECEIVER_NOT_EXPORTED the receiver gets no broadcasts from other apps, so the three
        // actions must come from inside this app.
        IntentFilter filter2 = new IntentFilter(LogInfo.HOTEL_DETAIL_REFRESH_ACTION);
        IntentFilter filterIndate = new IntentFilter(ACTION_HOTELDATEL_INDATE);
		IntentFilter filterOutdate = new IntentFilter(ACTION_HOTELDATEL_OUTDATE);
        registerReceiver(mReceiverss, filter2, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(mReceiverss, filterIndate, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(mReceiverss, filterOutdate, Context.RECEIVER_NOT_EXPORTED);
        
        initData(intent);
 }    
	
	/**
	 * 获取日期的差值
	 * @return
	 */
    private boolean dataPanDuan() {
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
    	boolean isData = true;
    	// 20 days in milliseconds, 86,400,000 times 20.
    	Long time = (long) 86400000*20;
        try {
			Date a = dateFormat.parse(inData);
			Date b =dateFormat.parse(outData);
	        if (a.getTime() - b.getTime() >  0) {
	        	Toast.makeText(context, "离开日期不能早于入住日期", Toast.LENGTH_SHORT).show();
	        	isData = false;
			}else if ((b.getTime() - a.getTime()  )>  time) {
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
	 * Runs from onCreate and again for each HOTEL_DETAIL_REFRESH_ACTION broadcast. It rebinds the
	 * views and listeners and restarts the load for the hotel and dates in the given intent. The
	 * intent must carry extras with "hid", "inData" and "outData", because the bundle and both
	 * dates are used without a null check.
	 */
	private void initData(Intent intent) {
		util = new SharedPreferencesUtil(this);
        datelbuttonview();
		Bundle bundle = intent.getExtras();
		hotelid = bundle.getString("hid");
		inData = bundle.getString("inData");
		outData = bundle.getString("outData");
		type = bundle.getString("type");
		
		// When the extra is absent, flag_ID keeps its earlier value; on a refresh that can be the
		// 1 set by a previous successful load.
		if(bundle.get("flag_ID")!=null){
			flag_ID = bundle.getInt("flag_ID");
			if(flag_ID==8){
				jsonString = bundle.getString("jsonData");
			} else if(flag_ID == 1){//如果是从地图上点击
				// Opened from the map: passes the map's "list" extra back in a MAP_REFRESH_ACTION
				// broadcast, then names this hotel in a MAP_SINGLE_ACTION broadcast.
				Intent intent1 = new Intent();
				intent1.setAction(LogInfo.MAP_REFRESH_ACTION);
				intent1.putExtra("list", (ArrayList)bundle.get("list"));
				sendBroadcast(intent1);
				Intent intent2 = new Intent();
				intent2.setAction(LogInfo.MAP_SINGLE_ACTION);
				intent2.putExtra("hotelId",hotelid);
				sendBroadcast(intent2);
			}
		}
        submitInfo.setHotelId(hotelid);
        
		datelbuttonview();
		// Fills the static nights count; both dates must parse, or dealDate throws on a null Date.
		dealDate(inData, outData);
		onClick();
		// The favourite state is read from the database each time, and the button icon is set
		// to match it.
		collected = DatabaseOpera.queryData2(context, hotelid);// 查询数据库，检查是否已经收藏
		if (collected) {
			shouc.setBackgroundResource(R.drawable.sc_button);
		} else {
			shouc.setBackgroundResource(R.drawable.select_no);
		}
		mTv_intime.setText(inData);
		mTv_outtime.setText(outData);
		//执行AsyncTask
		getroominfo = new GetRoomInfoTask();
		getroominfo.execute();
	}
	
	/**
	 * Modal "please wait" dialog fixed at 300 by 300 pixels; its reference is kept so
	 * dismissProgressDialog can close it.
	 */
	private ProgressDialog showProgressDialog() {
		mProgressDialog = ProgressDialog.show(this, null, "请稍候...");
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}
	
	private void dismissProgressDialog() {
		// dismiss can throw IllegalArgumentException when the dialog's window is no longer
		// attached, for example after the activity has gone; catching it stops the late task
		// result from crashing.
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 按钮，布局视图事件的控件初始化
	 */
	public void datelbuttonview(){
    	hotel_scroll=(ScrollView) findViewById(R.id.hotel_scroll);
    	hotel_querytitle=(Button) findViewById(R.id.hotel_hoteldetailquery);
		hotel_hoteldetallogo=(ImageView) findViewById(R.id.hotel_hoteldetallogo);
        hotel_hotelrelate=(TextView) findViewById(R.id.hotel_hotelrelate);
        hotel_hotelsynopsist=(TextView) findViewById(R.id.hotel_hotelsynopsist);//查看酒店简介
        hotel_photoshow=(Gallery) findViewById(R.id.hotel_photoshow);//图片控件
        hotel_hotelserveshow=(TextView) findViewById(R.id.hotel_hotelserveshow);//客房服务展示
        shouc=(Button) findViewById(R.id.hotel_hoteldetailcollect);//收藏按钮
        hotel_trechometer=(TextView) findViewById(R.id.hotel_trechometer);//查看位置
        hotel_hoteldetallevel=(ImageView) findViewById(R.id.hotel_hoteldetallevel);//酒店级别
        hotel_hotelmesg=(TextView) findViewById(R.id.hotel_hotelmesg);//电话
        hotel_hoteladd=(TextView) findViewById(R.id.hotel_hoteladd);//地址
        mapshow = (TextView) findViewById(R.id.mapshow);//酒店地图查看
        mBtn_intime = (Button) findViewById(R.id.btn_hotel_intime);
        mTv_intime = (TextView) findViewById(R.id.tv_hotel_intime);
        mTv_outtime = (TextView) findViewById(R.id.tv_hotel_outtime);
    }
	/**
	 * 按钮，布局视图点击事件
	 */
	public void onClick(){
		mBtn_intime.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// The calendar opens on the date currently shown, not on inData, so a rejected
					// pair never seeds it.
					Intent intent = new Intent(context, MyCandlendarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("intentData", mTv_intime.getText().toString());
					bundle.putString("dateType", "hotelIndate");
					bundle.putString("calandarName", "入店日期选择");
					
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		//返回按钮
		hotel_querytitle.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Going back is a broadcast to the hosting code rather than a call to finish().
				Intent i= new Intent();
				i.setAction(LogInfo.BACK_ACTIVITY_ACTION);
				sendBroadcast(i);
			}
		});
		//收藏按钮
		shouc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Adding saves hotelid, both dates, results and cityname; results and cityname are
				// set only by hotelmess, so before the hotel record loads they hold earlier values
				// or null.
				if(collected == false){
					DatabaseOpera.addData2(HotelDatel.this, hotelid, inData, outData, results,cityname);
					shouc.setBackgroundResource(R.drawable.sc_button);
					Toast.makeText(HotelDatel.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
					collected = true;
				} else {
					DatabaseOpera.delData2(context, hotelid);
					shouc.setBackgroundResource(R.drawable.select_no);
					Toast.makeText(HotelDatel.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
					collected = false;
				}
				
			}
		});
	}
	/**
	 * gallery适配器
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		public ImageAdapter(Context c) {
			mContext = c;
			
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
		/**
		 * A new 200 by 130 pixel ImageView is made for every position, and convertView is never
		 * reused. The modulo keeps the index inside the list, and with getCount equal to the list
		 * size it leaves the position unchanged.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ImageView i = new ImageView(mContext);
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setLayoutParams(new Gallery.LayoutParams(200, 130));
			i.setBackgroundResource(R.drawable.image_null);
			GetImageTaskGallery.getImg(imgUrl.get(position % imgUrl.size()),i);
			return i;
		}
	}

	/**
	 * 界面布局
	 */
	private void roominfo(){
		// Rebuilds the room list from dataArray and wires up the gallery and the description link.
		// dataArray is set by roompricepost(), and left empty when the prices could not be had.
		roomelist = (LinearLayout) findViewById(R.id.hotel_detail_price_info_view);
		TextView show_roomname;
		TextView show_price;
		TextView show_breakfast;
		TextView show_netword;
		Button show_yuding;
		showdata=new ArrayList<Map<String, Object>>();
		// no_priceInfo and the room panel swap visibility: an empty dataArray shows only the "no
		// room" message.
		TextView no_priceInfo = (TextView) findViewById(R.id.hotel_detail_no_room_info);
		View priceView = findViewById(R.id.hotel_detail_room_info_view);
		LinearLayout priceShowView = (LinearLayout) findViewById(R.id.hotel_detail_price_info_view);
		
		int size = dataArray.size();
		if (size == 0) {
			no_priceInfo.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.GONE);
		} else {
			no_priceInfo.setVisibility(View.GONE);
			priceView.setVisibility(View.VISIBLE);
			
			// Clearing the old rows first keeps a reload after a date change from adding a second
			// copy of the list.
			priceShowView.removeAllViews();
			for (int i=0; i<size; i++) {
				View view = inflater.inflate(R.layout.hotel_detaillist,
						null);
				final int indexI = i;		
				
				Integer.parseInt(dataArray.get(i).getRoomInvStatusCode());				
				
				show_roomname = (TextView) view.findViewById(R.id.roomshow);
				show_price = (TextView) view.findViewById(R.id.datelpriceshow);
				show_breakfast = (TextView) view.findViewById(R.id.breakfastshow);
				show_netword = (TextView) view.findViewById(R.id.networkshow);
				show_yuding = (Button) view.findViewById(R.id.hotel_yudings);
				

				show_roomname.setText(dataArray.get(i).getRoomname());
				show_price.setText(dataArray.get(i).getDailyPrice());
				show_breakfast.setText(dataArray.get(i).getBreakfast());
				show_netword.setText(dataArray.get(i).getIsBroadband());
				
				// Held in a final local so the booking listener below books the room of this row
				// and not of the last one.
				final Hotel_room hotel_room = dataArray.get(i);
				//如果status=0则显示预订
				if(Integer.parseInt(dataArray.get(indexI).getRoomInvStatusCode())==0){
					show_yuding.setText("预订");
					show_yuding.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {	
							// An empty saved username counts as not logged in, so login opens
							// instead of the booking.
							if (getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("username", "").equals("")) {
								context.startActivity(new Intent(context, LoginActivity.class));
							} else {
								// Booking copies the chosen room's fields into
								// SharedPreferencesUtil and its rule lists into static LogInfo
								// fields, then broadcasts a request to start HotelDestine.
								Intent intent1 = new Intent();
								Hotel_room roomlist = hotel_room;
								
								Log.d("ZSM", "roomlist"+roomlist);
								String risc = roomlist.getRoomInvStatusCode();
								Integer.parseInt(risc);
								String roomnames = roomlist.getRoomname();
								String roomids = roomlist.getRoomTYPEID();
								String s_hotelId = roomlist.getHotelID();
								String s_hotelName = roomlist.getHotelName();
								String s_ratePlanID = roomlist.getRatePlanID();
								String s_ratePlanCode = roomlist.getRatePlanCode();
								String s_ratePlanName = roomlist.getRatePlanName();
								String s_currencyCode = roomlist.getCurrencyCode();
								String s_guestTypeCode = roomlist.getGuestTypeCode();
								//从EArrayList获取数据
								ArrayList<GaranteeRules> s_GaranteeRules = roomlist.getGaranteeRules();
								ArrayList<Rates> s_edate = roomlist.getEdate();
								ArrayList<BookingRules> s_bookingrules = roomlist.getBookingRules();
								String s_AddValueDesc = roomlist.getAddValueDesc();
								ArrayList<RuleValues> s_Rulvales = roomlist.getRvalues();
								ArrayList<GaranteeRules> s_G = roomlist.getGaranteeRules();
								String edate = s_edate.toString();
								String Description = s_GaranteeRules.toString();//预订须知
								// The list's toString wraps entries in brackets and separates them
								// with ", ". GaranteeRules.toString returns only the description,
								// and priceJSON keeps at most one rule. So "[Card needed, no
								// refund]" becomes "Card needed no refund".
								String detailmesg1 = Description.replace("[", "");
								String detailmesg2 = detailmesg1.replace("]", "");
								String detailmesg3 = detailmesg2.replace(",", "");
								
								// priceJSON has already stripped the brackets from AddValueDesc;
								// here commas become line breaks and double quotes become spaces,
								// so "\"A\",\"B\"" turns into " A \n B ".
								String AddValueDesc = s_AddValueDesc.replace("[", "");
								String AddValueDesc2 = AddValueDesc.replace("]", "");
								String AddValueDesc3 = AddValueDesc2.replace(",", "\n");
								String AddValueDesc4 = AddValueDesc3.replace("\"", " ");
								
								intent1.putExtra("flag", 1);
								util.save("indata", inData);
		        				util.save("outdata", outData);
		        				util.save("s_hotelId", s_hotelId);
		        				util.save("s_hotelName", s_hotelName);
		        				util.save("roomnames", roomnames);
		        				util.save("roomids", roomids);
								util.save("s_ratePlanID", s_ratePlanID);
								util.save("s_ratePlanCode", s_ratePlanCode);
								util.save("s_ratePlanName", s_ratePlanName);
								util.save("s_currencyCode", s_currencyCode);
								util.save("s_GaranteeRules", detailmesg3);
								util.save("s_guestTypeCode", s_guestTypeCode);
								util.save("edate", edate);
								util.save("AddValueDesc", AddValueDesc4);
								
				        		LogInfo.bookingRules = s_bookingrules;
				        		LogInfo.Rates = s_edate;
				        		LogInfo.Rulevalues2 = s_Rulvales;
				        		LogInfo.GaranteeRules = s_G;

								intent1.putExtra("classname", "Hoteldestine");
								intent1.putExtra("class", HotelDestine.class);
								Log.i("aa", HotelDestine.num + "aaaa");
								// HotelDestine.num counts the bookings started from here; from the
								// second one on, a refresh broadcast goes out before the start
								// broadcast.
								if (HotelDestine.num > 0) {
									intent1.setAction(LogInfo.HOTEL_DESTINE_REFRESH_ACTION);
									sendBroadcast(intent1);
								}
								HotelDestine.num++;
								intent1.setAction(LogInfo.START_ACTIVITY_ACTION);
								sendBroadcast(intent1);
								overridePendingTransition(R.anim.alphayin, R.anim.alpha);
								
							}
						}
					});
				}else{
					//显示不可预订
					show_yuding.setText("满房");
					show_yuding.setEnabled(false);
				}
				priceShowView.addView(view);
			}
		}

			// A new adapter on each roominfo call; the gallery below is rebound to it.
			imageAdapter = new ImageAdapter(this);//gallery适配器
			// The description link passes the text that hotelmess saved in fields, with "shuzi" 1
			// marking the text view; the gallery click below sends 2 with the image list.
			hotel_hotelsynopsist.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("shuzi", 1);
					intent.putExtra("hotelAddr", hotelAddrs);
					intent.putExtra("hotelphone", hotelphones);
					intent.putExtra("hotelDescAll", hotelDescAlls);
					intent.putExtra("hotelopenData", hotelopenDatas);
					intent.putExtra("totalrooms", totalroomss);
					intent.putExtra("hotelzip", hotelzips);
					intent.putExtra("trechometer", trechometer);
					intent.putExtra("classname", "HoteIintroduce");
					intent.putExtra("class", HoteIintroduce.class);
					// Same counter scheme as the booking flow: after the first opening, a refresh
					// broadcast goes out before the start broadcast.
					if (HoteIintroduce.num > 0) {
						intent.setAction(LogInfo.HOTEL_INTRODUCE_REFRESH_ACTION);
						sendBroadcast(intent);
					}
					HoteIintroduce.num++;
					intent.setAction(LogInfo.START_ACTIVITY_ACTION);
					sendBroadcast(intent);
				}
			});
			
			hotel_photoshow.setAdapter(imageAdapter);//图片控件
			hotel_photoshow.setSelection(0);
			hotel_photoshow.setSpacing(1);
			hotel_photoshow.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Clicks do nothing until hotelmess has filled imgUrl; this path starts the
					// activity directly instead of broadcasting.
					if (imgUrl.size() >0) {
						Log.d("ZSM", "imgUrl"+imgUrl);
						Intent intent = new Intent(HotelDatel.this, HoteIintroduce.class);
						intent.putExtra("CL", "CL");
						intent.putExtra("shuzi", 2);
						intent.putExtra("list", imgUrl);//传递图片集合
						intent.putExtra("hotelId", hotelid);//传递酒店id，取数据库
						intent.putExtra("classname", "HoteIintroduce");
						intent.putExtra("class", HoteIintroduce.class);
						startActivity(intent);
						overridePendingTransition(R.anim.alphayin, R.anim.alpha);
					}
				}
			});
		}

  /**
   * 显示酒店基本信息
   * @param string
   */
	public void hotelmess(String string){
		try {
			// Every "null" in the text becomes a one-space string, so "picture":null turns into
			// "picture":" "; that is why the checks below compare with " " rather than null.
			String s=string.replace("null", "\" \"");
			JSONObject jsonobj = new JSONObject(s);
			// With flag_ID 8 the text is the hotel object itself; otherwise the object is the
			// first entry of its "data" array. onPostExecute sets flag_ID to 1 before a network
			// result arrives, so that result takes the array path.
			if(flag_ID==8){
			}else{
				JSONArray array2=jsonobj.getJSONArray("data");
				jsonobj=array2.getJSONObject(0);
			}
			results=jsonobj.toString();
			// Fields read with get and a String cast must be JSON strings; a number there throws
			// ClassCastException into the outer catch.
			String hotelName=(String) jsonobj.get("hotelName");
			submitInfo.setHotelName(hotelName);
			String hotelphone=jsonobj.getString("phone");
			String hotelAddr=jsonobj.getString("address");
			String hotelopenDate=jsonobj.getString("dateopened");
			String totalrooms=jsonobj.getString("totalrooms");
			String hotelzip=jsonobj.getString("zip");
			String transportation=jsonobj.getString("transportation");
			String citynamess=jsonobj.getString("cityName");
			String lat=(String) jsonobj.get("latitude");
			String lon=(String) jsonobj.get("longitude");
			String introeditor=(String) jsonobj.get("introeditor");//酒店介绍描述
			//地址，暂时不知作用
			hotel_hoteladd.setText(hotelAddr);
			if (introeditor.equals(" ")) {
				hotel_hotelsynopsist.setText("暂无酒店简介");
			} else {
				hotel_hotelsynopsist.setText(introeditor);
			}
			hotelphones=hotelphone;
			hotelAddrs=hotelAddr;
			hotelDescAlls=introeditor;
			hotelopenDatas=hotelopenDate;
			totalroomss=totalrooms;
			hotelzips=hotelzip;
			trechometer=transportation;
			cityname = DatabaseOpera.getPinYin(context, citynamess);//获取拼音简写
			//酒店图片
			String logo=(String) jsonobj.get("picture");
			if(!logo.equals(" ")){
				submitInfo.setHotelImage(logo);
				logoP(logo);
			}
			//客房服务描述
			String amenities=jsonobj.getString("amenities");
			//解析客房服务
			ArrayList<String> list = new ArrayList<String>();
			// The result of this replace is not assigned, so the newlines in amenities are kept.
			amenities.replace("\n", "");
			// Splits at each "\n*", dropping the newline and keeping the asterisk. "A\n*B\n*C"
			// gives "A" and "*B" in the loop, and "*C" is added after it.
			while (amenities.indexOf("\n*") > -1) {
				 int ss = amenities.indexOf("\n*");
				 String temp = amenities.substring(0, ss);
				 amenities = amenities.substring(ss + 1, amenities.length());
				 list.add(temp);
			}
			list.add(amenities);
			String[] dateService = new String[list.size()];
	        for(int i =0; i<list.size(); i++){
	        	dateService[i] = list.get(i);
	        }
	        //客房服务展示
	        if (dateService.length < 10) {
				String xianshi = "";
				for (int i = 0; i < dateService.length; i++) {
					xianshi += dateService[i];
				}
				if(xianshi.equals(" ")){
					hotel_hotelserveshow.setText("客房服务");
				}else{
					hotel_hotelserveshow.setText(xianshi);
				}
			} else {
				String xianshi = "";
				for (int i = 0; i < 10; i++) {
					xianshi += dateService[i];
				}
				hotel_hotelserveshow.setText(xianshi);
			}
	        if(transportation.equals(" ")){
	        	hotel_trechometer.setText(" ");//查看位置
	        }else{
	        	hotel_trechometer.setText("查看酒店位置");//查看位置
	        }
	         
			hotel_hotelrelate.setText(hotelName+"\n");
			
			//酒店等级
			switch (Integer.valueOf(jsonobj.getInt("starrating"))) {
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
			default:
				break;
			}
            // Replaces the plain address set near the top of this method with the prefixed form.
            hotel_hotelmesg.setText("电话:"+hotelphone);
        	hotel_hoteladd.setText("地址:"+hotelAddr);
			hotelname=hotelName;
			
			//图片
			String hotelPhotos=jsonobj.getString("piclist");
	        // The comma-separated "piclist" becomes the gallery list; a one-space value still
	        // gives one entry, so the gallery shows a single placeholder.
	        String[] hotelPhoto =hotelPhotos.split(",");
	        imgUrl = new ArrayList<String>();	         
	        for(int i=0;i<hotelPhoto.length;i++){
	        	imgUrl.add(hotelPhoto[i]);
	        }
			// Outside map mode the hotel is sent to the map as a one-item list; because a network
			// load sets flag_ID to 1 first, only the jsonData fallback reaches this.
			if(flag_ID!=1){
	            mapList = new ArrayList<MapModel>();
	            MapModel map = new MapModel();
	            map.setHotelname(hotelName);
	            map.setHoteladd(hotelAddr);
	            map.setLat(lat);
	            map.setLon(lon);
	            map.setHotelId(jsonobj.getString("hotelId"));
	            mapList.add(map);
				Intent intent6 = new Intent();
				intent6.setAction(LogInfo.MAP_REFRESH_ACTION);
				intent6.putExtra("list", (ArrayList) mapList);
				context.sendBroadcast(intent6);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 酒店Logo
	 * @param logourl
	 */
    public void logoP(String logourl){
		GetImageTaskGallery.getImg(logourl, hotel_hoteldetallogo);
	}

    ArrayList<MapModel> mapList = new ArrayList<MapModel>();
    

    
    /**
     * 处理离开日期和入住日期
     */
    public static void dealDate(String inDate, String outDate) {
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null,d2 = null;
		try {
			d1 = df.parse(inDate);
			d2 = df.parse(outDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        long days = (d2.getTime()-d1.getTime())/(1000*60*60*24);
        nights = (int) days;
	}
    SubmitInfoModel submitInfo = new SubmitInfoModel();
    /**
     * Runs roompricepost and the hotel fetch in doInBackground. onPostExecute then reads dataArray
     * and data on the UI thread, where AsyncTask makes the background writes visible.
     */
    class GetRoomInfoTask extends AsyncTask<String, Boolean, Boolean> {
		Object result;
		String data;
		String data2;
		ArrayList<SubscribeModel> listData;
		boolean flag = false;
		@Override
		protected Boolean doInBackground(String... params) {
			roompricepost();
			result = HttpGetData.getRoomInfo(hotelid);
			// A String result counts as failure; a Vector result supplies the hotel JSON as its
			// first element and sets flag to true.
			if (result instanceof String) {
				result = (String) result;
			} else {
				data = (String)((Vector) result).get(0);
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
			// The failure dialog appears only while flag_ID is 0; with 8 the passed-in JSON is
			// shown instead. Once a load has set flag_ID to 1, a later failure only closes the
			// progress dialog.
			if (!flag) {
				if (flag_ID == 0) {
					AlertDialog dialog = new AlertDialog.Builder(context).setTitle("连接网络失败").setMessage("连接网络失败，请检查网络是否已正确链接，稍后再试 ")
					.setPositiveButton("关闭",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent();
							intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
							// Closing the dialog asks the host, by broadcast, to go back from this
							// screen.
							HotelDatel.this.sendBroadcast(intent);
						}
					}).create();
					dialog.show();
					dialog.getWindow().setLayout(500, 400);
				} else if(flag_ID==8){
					hotelmess(jsonString);
				}
			} else {
				flag_ID = 1;
				hotelmess(data);
				// hotelmess runs before roominfo so imgUrl and the description fields are set
				// before the gallery and link listeners are attached.
				roominfo();
			}
		}
	}
    /*
     * 获取房间信息
     */
    public void roompricepost() {
        Statistic.callApiCount(roomUrl, "酒店详情");
        
        HttpPost requests = new HttpPost(roomUrl);
        List<NameValuePair> paramsmesg = new ArrayList<NameValuePair>();
        paramsmesg.add(new BasicNameValuePair("hotelid", hotelid));
        paramsmesg.add(new BasicNameValuePair("startDate", inData));
        paramsmesg.add(new BasicNameValuePair("endDate", outData));
        dataArray = new ArrayList<Hotel_room>();
        try {
			requests.setEntity(new UrlEncodedFormEntity(paramsmesg));
			
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(requests);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				URLmsg = EntityUtils.toString(httpResponse.getEntity());
				priceJSON(URLmsg);
			}
			// Reached only when no exception has occurred, so LogInfo.paramsmesg keeps the
			// parameters of the last request that completed.
			LogInfo.paramsmesg = paramsmesg;
		} catch (Exception e) {
			// 请求失败时不显示房间
		}
    }
    //酒店每日房价解析JSON
    public String priceJSON(String mesg) {
    	try {
			JSONArray arry = new JSONArray(mesg);
			int arrylength = arry.length();
			listroom= new ArrayList<Hotel_room>();
			for(int i = 0; i<arrylength;i++){
				JSONObject obj = arry.optJSONObject(i);
				Hotel_room roomlist = new Hotel_room();
				String room_hotelid = obj.optString("HotelId");//房间详情的酒店id
				roomlist.setHotelID(room_hotelid);
				String room_hotelName = obj.optString("HotelName");//房间详情的酒店名
				roomlist.setHotelName(room_hotelName);
				String room_roomid = obj.optString("RoomTypeId");//房间类型Id
				roomlist.setRoomTYPEID(room_roomid);
				String room_roomname = obj.optString("RoomName");//房间类型name
				roomlist.setRoomname(room_roomname);
				String room_bedtype = obj.optString("bedType");//床型
				roomlist.setBedType(room_bedtype);
				String room_status = obj.optString("RoomInvStatusCode");//房态
				roomlist.setRoomInvStatusCode(room_status);
				String room_rapid = obj.optString("RatePlanID");
				roomlist.setRatePlanID(room_rapid);
				String room_ratepcide = obj.optString("RatePlanCode");
				roomlist.setRatePlanCode(room_ratepcide);
				String room_totalprice = obj.optString("TotalPrice");
				roomlist.setTotalPrice(room_totalprice);
				String room_rateplanname = obj.optString("RatePlanName");
				roomlist.setRatePlanName(room_rateplanname);
				String room_breakfast = obj.optString("breakfast");
				roomlist.setBreakfast(room_breakfast);
				String room_currencycde = obj.optString("CurrencyCode");
				roomlist.setCurrencyCode(room_currencycde);
				String room_dailyprice = obj.optString("DailyPrice");
				roomlist.setDailyPrice(room_dailyprice);
				String room_fanli = obj.optString("ls_fanli");
				roomlist.setLs_fanli(room_fanli);
				String room_isbroadband = obj.optString("IsBroadband");
				roomlist.setIsBroadband(room_isbroadband);
				// Both the IsBroadband and the IsBroadbandfree fields are filled from the same
				// "IsBroadband" key.
				String room_isbroadbandfree = obj.optString("IsBroadband");
				roomlist.setIsBroadbandfree(room_isbroadbandfree);
				String room_area = obj.optString("Area");
				roomlist.setArea(room_area);
				String room_floor = obj.optString("Floor");
				roomlist.setFloor(room_floor);
				String room_note = obj.optString("Note");
				roomlist.setNote(room_note);
				String room_beddescription = obj.optString("beddescription");
				roomlist.setBeddescription(room_beddescription);
				
				String pp = obj.optString("PricePlan");
				//解析Rates
				String json = new String(pp);
				JSONObject ppobj = new JSONObject(json);
				//规定房间类型
				String GuestTypeCode = ppobj.getString("GuestTypeCode");
				//Rates
				String Rates = ppobj.getString("Rates");
				JSONArray ratesarray = new JSONArray(Rates);//新数组
				int ratelen = ratesarray.length();
				// A fresh list for each room, so each Hotel_room keeps its own rates; the same
				// holds for the booking and guarantee lists below.
				listrate = new ArrayList<Rates>();
				for(int i2 = 0 ; i2 < ratelen; i2++){
					JSONObject rateobj = ratesarray.optJSONObject(i2);
					Rates ratelist = new Rates();
					String data = rateobj.optString("Date");//日期
					ratelist.setData(data);
					// optDouble gives NaN when "MemberRate" is missing or not a number.
					double MemberRate  = rateobj.optDouble("MemberRate");//价格
					ratelist.setMemberRate(MemberRate);
					listrate.add(ratelist);
				}
				//AddValueDesc
				String AddValueDesc = ppobj.getString("AddValueDesc");//预订须知
				String AddValueDesc2 = AddValueDesc.replace("[", "");
				String AddValueDesc3 = AddValueDesc2.replace("]", "");
				//BookingRules
				String BookingRules = ppobj.getString("BookingRules");
				JSONArray BRarray = new JSONArray(BookingRules);
				int brlenth = BRarray.length();
				listbookingurles = new ArrayList<BookingRules>();
				for(int i3 = 0; i3< brlenth; i3++ ){
					JSONObject bookingrulesobj = BRarray.optJSONObject(i3);
					BookingRules brules = new BookingRules();
					String BookinRuleTypeCode = bookingrulesobj.optString("BookingRuleTypeCode");
					brules.setBookingRuleTypeCode(BookinRuleTypeCode);
					String BookinRuleSescription = bookingrulesobj.optString("Description");
					brules.setDescription(BookinRuleSescription);
					listbookingurles.add(brules);
				}
				//GaranteeRules，只取第一条
				String GaranteeRules = ppobj.getString("GaranteeRules");
				JSONArray GRarray = new JSONArray(GaranteeRules);
				int GRlenth = GRarray.length();
				GRlist = new ArrayList<GaranteeRules>();
				if(GRlenth>0){
					// Runs once, for index 0 only, so each room keeps at most its first guarantee
					// rule.
					for(int i4 = 0; i4<=0; i4++){
						JSONObject GRobj = GRarray.optJSONObject(i4);
						GaranteeRules grules = new GaranteeRules();
						String GRlist_string = GRobj.optString("Description");
						grules.setDescription(GRlist_string);
						String GRlist_string2 = GRobj.optString("GaranteeRulesTypeCode");
						grules.setGaranteeRulesTypeCode(GRlist_string2);

						String RuleValues = GRobj.optString("RuleValues");
						JSONArray RVarray = new JSONArray(RuleValues);
						// RVlist is reassigned only inside this branch, so a room with no
						// guarantee rule is given the RVlist left from the room before it.
						RVlist = new ArrayList<RuleValues>();
						RuleValues rvalues = new RuleValues();
						// RuleValues按位置对应各字段
						for(int i5 = 0; i5<RVarray.length(); i5 ++){
							JSONObject rvobj = RVarray.optJSONObject(i5);
							// Values are mapped by position in the array, not by name: indexes 0
							// to 2 and 6 to 12 fill dates, arrival-time and room-count fields, 15
							// and 16 fill the change fields, and every other index is skipped.
							switch(i5){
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
									String IsArriveTimeVouch = rvobj.optString("Value");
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
								
								RVlist.add(rvalues);
								GRlist.add(grules);
					}
								
				}
				roomlist.setGuestTypeCode(GuestTypeCode);
				roomlist.setEdate(listrate);
				roomlist.setBookingRules(listbookingurles);
				roomlist.setGaranteeRules(GRlist);
				roomlist.setRvalues(RVlist);
				roomlist.setAddValueDesc(AddValueDesc3);
				listroom.add(roomlist);
			}
			
			// Builds dataArray from the parsed rooms through the Hotel_room constructor, carrying
			// the values read below.
			dataArray= new ArrayList<Hotel_room>();
        	for(int i5 = 0; i5<listroom.size(); i5++){
        		
    			String room_hotelID = listroom.get(i5).getHotelID();
    			String room_hotelName = listroom.get(i5).getHotelName();
    			String room_roomname = listroom.get(i5).getRoomname();
    			String room_roomTYPEID = listroom.get(i5).getRoomTYPEID();
    			String room_DailyPrice = listroom.get(i5).getDailyPrice();
    			String room_breakfast = listroom.get(i5).getBreakfast();
    			String room_isBroadband = listroom.get(i5).getIsBroadband();
    			String room_RoomInvStatusCode = listroom.get(i5).getRoomInvStatusCode();
    			String room_RatePlanID = listroom.get(i5).getRatePlanID();
    			String room_RatePlanName = listroom.get(i5).getRatePlanName();
    			String room_CurrencyCode = listroom.get(i5).getCurrencyCode();
    			String room_RatePlanCode = listroom.get(i5).getRatePlanCode();
    			String room_GuestTypeCode = listroom.get(i5).getGuestTypeCode();
    			ArrayList room_edate = listroom.get(i5).getEdate();
    			ArrayList room_bookingRules = listroom.get(i5).getBookingRules();
    			ArrayList room_RoomAmenities = listroom.get(i5).getGaranteeRules();
    			String room_AddValueDesc = listroom.get(i5).getAddValueDesc();
    			ArrayList room_RuleValies = listroom.get(i5).getRvalues();
    			Hotel_room roomtest = new Hotel_room(room_hotelID, room_hotelName, room_roomname, room_roomTYPEID, room_DailyPrice, room_breakfast, room_isBroadband, 
    					room_RoomInvStatusCode, room_RatePlanCode, room_RatePlanID, 
    					room_RatePlanName, room_CurrencyCode, room_GuestTypeCode, room_RoomAmenities,
    					room_edate, room_bookingRules, room_AddValueDesc, room_RuleValies);
    			dataArray.add(roomtest);
    			}

			return mesg;
		} catch (Exception e) {
			// 解析失败时直接返回原始字符串
		}

    	return mesg;
    }
    
    /**
     * One booking rule; toString prints the type code and description on separate lines.
     */
    public class BookingRules{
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

    	
		public String toString() {
			return  "BookingRuleTypeCode:" + BookingRuleTypeCode + "\nDescription:" + Description +"\n";
		}
    	
    }
    public class PricePlan{
    	String GaranteeRules;
    	String GuestTypeCode;
    	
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
     * One guarantee rule; toString returns only the description, which the booking flow relies on
     * when it turns the list into text.
     */
    public class GaranteeRules {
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
		
		public String toString() {
			return  Description;
		}


    }
    
   
    public class Rates{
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
			
			// Rounds to two decimals: 123.456 times 100 is 12345.6, which rounds to 12346, and
			// dividing by 100 gives 123.46.
			double dateprice = (double)Math.round(memberRate*100)/100;
			MemberRate = dateprice;
		}
    	
    	public String toString(){
    	   return "日期："+ Data + "\n" + "价格：" + MemberRate +"\n" ;
    	}
    	
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Statistic.pageEnd runs here and again in onDestroy, so both paths end the page for
		// Statistic.
		Statistic.pageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
		// One call removes the receiver from all three filters registered in onCreate.
		this.unregisterReceiver(mReceiverss);
	}
	

}
