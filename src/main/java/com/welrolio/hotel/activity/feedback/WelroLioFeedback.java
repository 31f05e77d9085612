/*
 * Shows the stored user's hotel orders in a list, with a header that counts checked-in orders and
 * totals the rebate earned on them. onCreate binds the views and reads the credentials saved in
 * the "userInfo" preferences; if both are present it starts GetDataTask. GetDataTask posts the
 * credentials to the order-list endpoint off the UI thread and hands the response body to
 * postJSON. postJSON builds DingdanModel rows for a CHINK_in_Adapter and fills in the header.
 * onResume either sends a user who is not logged in to LoginActivity and closes, or refetches when
 * LogInfo.RE_GET_DATA_MYFEEDBACK is set; the refresh button and mHandler's message 1 both set that
 * flag and call onResume directly.
 */
package com.welrolio.hotel.activity.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.loginsystem.LoginActivity;
import com.welrolio.hotel.activity.subscribe.DingdanModel;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.MD5;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelroLioFeedback extends Activity implements AbsListView.OnScrollListener{
	/**
	 * Rebuilt from scratch on every successful parse that finds a nonzero count.
	 */
	private static ArrayList<DingdanModel> Dingdan;
	public static CHINK_in_Adapter adapter ;
	public static ListView subscribelist;
	private ProgressDialog mProgressDialog;
	Context context;
	GetDataTask task;
	GetDataTask getDataTask;
	int count=0;
	public static RelativeLayout no_login_view;
	public static RelativeLayout no_list_view;
	View noDataView;
	TextView noDatatext,noDatalogin;
	TextView headText;
	int checkInCount = 0;
	/**
	 * Holds the header total; postJSON overwrites it only when at least one order is checked in,
	 * so otherwise it keeps its earlier value, starting at 0.
	 */
	int checkInMoney = 0;
	int offset=0;
	int C_profitState = 0;
	int C_isCheckIn = 0;
	int C_profitRevenue = 0;
	List<Map<String, Object>> cbddata;
	View footView;
	String username;
	String password;
	SharedPreferences sp;
	
	private ListView checkinlist;
	LayoutInflater inflater;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lashoufeedback);
		 context=WelroLioFeedback.this;
		btview();
		setLoginClick();
		// Kept as a field because onResume reads the credentials again from it.
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		username = sp.getString("username", null);
		password = sp.getString("password", null);
		if(username !=null && password!=null){
			// Setting IS_LOGIN here makes the onResume that follows onCreate take the logged-in
			// branch instead of redirecting.
			LogInfo.IS_LOGIN = true;
			LogInfo.RE_GET_DATA_MYSUBSCRIBE = true;
			task = new GetDataTask();
			task.execute();
		}
		else{
			// Without both stored values IS_LOGIN is left as it was, so onResume decides from
			// whatever that shared flag already holds.
			no_login_view.setVisibility(View.VISIBLE);
		}
	    
		Log.d("log", "这货尼玛是"+LogInfo.jsonlist);
	    // Starts a further fetch whenever the shared jsonlist flag is set, whether or not
	    // credentials were found above.
	    if (LogInfo.jsonlist) {
			Log.d("log", "这货进来了");
			task=new GetDataTask();
			task.execute();
		}  
	 include();
	
	}
	private void include() {
		TextView tv=(TextView)findViewById(R.id.textView11);
		tv.setText("拉手返利");
		TextPaint tp = tv.getPaint(); 
		tp.setFakeBoldText(true);
		button1=(Button)findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag has to be set before onResume runs so that its refetch branch fires;
				// calling onResume directly also reports the page to Statistic again.
				LogInfo.RE_GET_DATA_MYFEEDBACK = true;
				onResume();
			}
		});
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	Button button1,button2;
	/**
	 * Must run before setLoginClick, which uses noDatalogin assigned here; the header is added
	 * before any adapter is set on the list.
	 */
	public void btview() {
		checkinlist = (ListView) findViewById(R.id.checkinlist);
		inflater = LayoutInflater.from(context);
		footView = inflater.inflate(R.layout.progress_item, null);
		footView.setEnabled(false);
		
		View headView=inflater.inflate(R.layout.lashoufeedback_headview, null);
		checkinlist.addHeaderView(headView);
		headText=(TextView)headView.findViewById(R.id.feedback_head_text);
		// noDataView and no_login_view are found by the same view id.
		noDataView = findViewById(R.id.no_login_view);
		noDatatext = (TextView) findViewById(R.id.no_data_text);
		noDatalogin = (TextView) findViewById(R.id.no_login_text);
		no_login_view = (RelativeLayout) findViewById(R.id.no_login_view);
		no_list_view = (RelativeLayout) findViewById(R.id.no_list_view);

	}

	public void setLoginClick() {
		
		this.noDatalogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, LoginActivity.class));
				
			}
		});
		
	}
	/**
	 * Resolves to true only when the server answers 200 and the body is read; the body is kept in
	 * jsonstrin for onPostExecute.
	 */
	public class GetDataTask extends AsyncTask<String, Boolean, Boolean> {

		String jsonstrin = null;
		boolean flag = false; 
		@Override
		protected Boolean doInBackground(String... params) {

			String url = "https://hotel-api.example/api/elapi/orderList.php";  
			HttpPost request = new HttpPost(url);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();   
			try {
		
					// 封装请求参数
					String username = WelroLioFeedback.this.username;
					String password = WelroLioFeedback.this.password;
			
					// Turns each byte of the username into one char, so the form entity's default
					// ISO-8859-1 encoding sends those bytes unchanged.
					username = new String(username.getBytes(), "ISO8859-1");

					nameValuePairs.add(new BasicNameValuePair(
							"welrolio_username", username));
					// The password is sent as the output of MD5.toMD5, not as it is stored.
					nameValuePairs.add(new BasicNameValuePair(
							"welrolio_password", MD5.toMD5(password)));
					// Always asks for the first page of ten; the activity's offset field is not
					// used.
					nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
					nameValuePairs.add(new BasicNameValuePair("offset", "0" ));		
					request.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = new DefaultHttpClient().execute(request);
				
				// Any other status leaves flag false, which shows the failure dialog.
				if (response.getStatusLine().getStatusCode() == 200) {

					jsonstrin = EntityUtils.toString(response.getEntity());
					flag = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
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
			// A failed fetch leaves the list and header as they were and shows a dialog that only
			// closes.
			if (flag == false) {

				AlertDialog alert = new AlertDialog.Builder(context)
						.setTitle("操作失败").setMessage("网络异常，请检查网络设置或稍后再试")
						.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
				alert.show();
				// Sets the size after show(), in pixels, for a fixed 500 by 400 window.
				alert.getWindow().setLayout(500, 400);
			} else {
				postJSON(jsonstrin);
			}

		}
		
	}


	/**
	 * Returns the input string on success and a fixed error message on JSONException. A missing
	 * key or a non-integer profit field aborts the whole parse, so the list keeps its old
	 * contents.
	 */
	public String postJSON(String str) {

		JSONObject jsonobj;
		String dingdancount;
		try {
			jsonobj = new JSONObject(str);
			
			JSONArray array = jsonobj.getJSONArray("data");
			// Expects "count" as a JSON string. A count of "0" skips the list update and shows the
			// empty view.
			dingdancount = (String) jsonobj.get("count");
			if (!dingdancount.equals("0")) {
				no_list_view.setVisibility(View.GONE);
				no_login_view.setVisibility(View.GONE);
				int len = array.length();
				Dingdan = new ArrayList<DingdanModel>();
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.getJSONObject(i);
					DingdanModel dingdanlist = new DingdanModel();
					dingdanlist.setHotelname(obj.getString("hotelName"));
					dingdanlist.setHotelid(obj.getString("HotelId"));
					dingdanlist.setUid(obj.getString("orderId"));
					dingdanlist.setLogo(obj.getString("imgurl"));
					dingdanlist.setRoomAmount(obj.getString("RoomAmount"));
					dingdanlist.setCheckInDate(obj.getString("CheckInDate"));
					dingdanlist.setCheckOutDate(obj.getString("CheckOutDate"));
					dingdanlist.setTotalPrice(obj.getString("TotalPrice"));
					dingdanlist.setProfitState(obj.getInt("profitStatus"));
					dingdanlist.setProfitRevenue(obj.getInt("profitRevenue"));
					dingdanlist.setIsCheckIn(obj.getInt("isCheckin"));
					Dingdan.add(dingdanlist);
				}
				// Each row is copied into a new DingdanModel through the full constructor, and the
				// check-in totals are counted at the same time.
				ArrayList<DingdanModel> dataArray = new ArrayList<DingdanModel>();
				C_isCheckIn=0;
				C_profitRevenue=0;
				checkInCount = 0;
				for (int m = 0; m < Dingdan.size(); m++) {
					String logo = Dingdan.get(m).getLogo();
					String hotelname = Dingdan.get(m).getHotelname().toString();
					String hotelid = Dingdan.get(m).getHotelid();
					String uid = Dingdan.get(m).getUid();
					String CheckInDate = Dingdan.get(m).getCheckInDate();
					String CheckOutDate = Dingdan.get(m).getCheckOutDate();
					String RoomAmount = Dingdan.get(m).getRoomAmount();
					String TotalPrice = Dingdan.get(m).getTotalPrice();
					int profitState = Dingdan.get(m).getProfitState();
					int isCheckIn = Dingdan.get(m).getIsCheckIn();
					int profitRevenue = Dingdan.get(m).getProfitRevenue();
					

					DingdanModel newdigdan = new DingdanModel(logo, hotelname, hotelid,uid,CheckInDate,CheckOutDate,RoomAmount,TotalPrice,profitState,isCheckIn,profitRevenue);
					Log.d("log", "profitRevenue"+profitRevenue);
					// Only checked-in orders are counted, and only those with profitState 1 add
					// their revenue. Example: (checked in, state 1, 30), (checked in, state 0,
					// 20), (not checked in, state 1, 50) gives checkInCount 2 and a total of 30.
					if(isCheckIn == 1){
						C_isCheckIn = isCheckIn;
						checkInCount++;
						if(profitState == 1){
							C_profitRevenue = C_profitRevenue + profitRevenue;
						}
					}
						
					
					dataArray.add(newdigdan);
				}
				// mHandler lets the adapter ask for a refresh through message 1.
				adapter = new CHINK_in_Adapter(mHandler,WelroLioFeedback.this,
						dataArray);
				checkinlist.setAdapter(adapter);

				if(C_isCheckIn==1){
					checkInMoney = C_profitRevenue;
				}
				headText.setText("亲爱的"+username+",您已经check in "+checkInCount+"个订单,共计获得 "+checkInMoney+" 元的拉手返利");
				
			} else {
				 no_login_view.setVisibility(View.GONE);
				 no_list_view.setVisibility(View.VISIBLE);
				
			}
			return str;

		} catch (JSONException e) {
			e.printStackTrace();

		}
		return "网络错误，请检查网络设置";

	}

/**
 * Scroll callbacks do nothing; no paging happens here.
 */
@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	
		

	/**
	 * Builds the dialog once and reuses it until dismissProgressDialog clears the field; its size
	 * is set after show() as 300 by 300 pixels.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog progressDialog = new ProgressDialog(context);

			progressDialog.setMessage("请稍候...");
			progressDialog.setIndeterminate(true); // 设置是否为不明确的状态
			progressDialog.setCancelable(true);

			mProgressDialog = progressDialog;
		}

		mProgressDialog.show();
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// Clearing the field makes the next show build a new dialog. IllegalArgumentException,
		// which dismiss can throw once the dialog's window is detached, is ignored.
		try {
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (IllegalArgumentException e) {
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the page that onResume opened with Statistic.callPage.
		Statistic.pageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
		// Redirects to the login screen and finishes this activity, so the views set up just
		// before are shown only briefly.
		if (!LogInfo.IS_LOGIN) {
			Toast.makeText(context, "您还未登录，请先登录", Toast.LENGTH_SHORT)
					.show();
			noDataView.setVisibility(View.VISIBLE);
			noDatatext.setText("您还未登录，请先");
			noDatalogin.setVisibility(View.VISIBLE);

			startActivity(new Intent(context, LoginActivity.class));
			this.overridePendingTransition(R.anim.translate, R.anim.translate);
			finish();
		} else {
			
			 // Reads the credentials again so that values saved to preferences since onCreate are
			 // used by the fetch.
			 username = sp.getString("username", null);
			 password = sp.getString("password", null);
			
			if (LogInfo.RE_GET_DATA_MYFEEDBACK) {
				
				
				task = new GetDataTask();
				task.execute();

			}
		}

	}
	public Handler mHandler = new Handler() {
		// Message 1 marks the data stale and reruns onResume; other codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LogInfo.RE_GET_DATA_MYFEEDBACK = true;
				onResume();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onDestroy() {
		if (task != null) {
			// Cancelling interrupts a running request, and AsyncTask then skips onPostExecute.
			task.cancel(true);
		}
		super.onDestroy();
		// Reports the page end a second time, after the one onPause already sent.
		Statistic.pageEnd();
	}

}
