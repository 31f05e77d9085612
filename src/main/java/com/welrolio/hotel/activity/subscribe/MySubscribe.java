/*
 * Shows the signed-in user's hotel orders in a list. onCreate reads the saved username and
 * password from the "userInfo" shared preferences. When both are present it sets the LogInfo login
 * flags and starts GetDataTask, which posts the credentials to the order-list endpoint off the UI
 * thread. onPostExecute closes the progress dialog and then either shows a failure alert or passes
 * the response to postJSON, which builds DingdanModel rows and binds a new DingdanAdapter.
 * onResume rechecks LogInfo.IS_LOGIN, sends signed-out users to LoginActivity, and refetches when
 * RE_GET_DATA_MYSUBSCRIBE or jsonlist is set.
 */
package com.welrolio.hotel.activity.subscribe;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.loginsystem.LoginActivity;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.MD5;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.List;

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

public class MySubscribe extends Activity implements OnScrollListener {
	/**
	 * Static list, rebuilt from scratch each time postJSON parses a response whose count is not
	 * "0".
	 */
	private static ArrayList<DingdanModel> Dingdan;
	public static DingdanAdapter adapter;
	public static ListView subscribelist;
	View footView;
	/**
	 * Static so the task callbacks and the shared progress dialog can reach the activity; it is
	 * reassigned in each onCreate.
	 */
	static Context context;
	LayoutInflater inflater;
	View  noDataView;
	TextView noDatatext,noDatalogin;
	public static RelativeLayout no_login_view,zsm_no_list_view;
	String username,password;
	 SharedPreferences sp;
	 GetDataTask task,getDataTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mysubscribe);
		// Must be set before btview, which builds its LayoutInflater from this context.
		context = this;
		// Must run before setLoginClick, because the login listener is attached to noDatalogin,
		// which btview looks up.
		btview();
		//用户登录操作
		setLoginClick();
		// 读取保存的用户名和密码
		sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		 username = sp.getString("username",
				null);
		 password = sp.getString("password",
				null);	
		// Both values must be stored; if either is missing, the login prompt view is shown instead
		// of fetching.
		if(username != null && password != null){
			LogInfo.IS_LOGIN	= true;
			LogInfo.RE_GET_DATA_MYSUBSCRIBE	= true;
			task = new GetDataTask();
			task.execute();
		}else{
			no_login_view.setVisibility(View.VISIBLE);
		}
		if (LogInfo.jsonlist) {
			task = new GetDataTask();
			task.execute();
		}
		// 标题栏及刷新、返回按钮
		include();
	}
	
	
	private void include(){
		TextView tv	= (TextView) findViewById(R.id.textView11);
		tv.setText("订单管理");
		tv.getPaint().setFakeBoldText(true);
		Button bu1= (Button) findViewById(R.id.button1);
		Button bu2= (Button) findViewById(R.id.button2);
		bu1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets the refetch flag and then calls onResume directly, so the refresh button
				// reruns the login check and the fetch branch.
				LogInfo.RE_GET_DATA_MYSUBSCRIBE = true;
				onResume();
				Log.d("zsm", "dingdand dongxi");
			}
		});
		bu2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	// 初始化控件
	public void btview() {
		subscribelist = (ListView) findViewById(R.id.subscribelist);
		inflater = LayoutInflater.from(context);
		// Inflated with no parent and disabled; it is not attached to the list anywhere here.
		footView = inflater.inflate(R.layout.progress_item, null);
		footView.setEnabled(false);
		noDataView = findViewById(R.id.no_login_view);
		noDatatext =(TextView) findViewById(R.id.no_data_text);
		noDatalogin =(TextView) findViewById(R.id.no_login_text);
		no_login_view	= (RelativeLayout) findViewById(R.id.no_login_view);
		zsm_no_list_view	= (RelativeLayout) findViewById(R.id.zsm_no_list_view);
	}
	
	public void setLoginClick(){   //登录操作
		noDatalogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, LoginActivity.class));
				
			}
		});
	}
	
	/**
	 * Runs on the UI thread because onPostExecute calls it, and it changes view visibility and the
	 * adapter. It expects an object with a "data" array and a "count" string. It returns the input
	 * on success or an error message on JSONException, but its caller does not use the value.
	 */
	public String postJSON(String jsontext) {
		try {
			JSONObject jsonobj = new JSONObject(jsontext);
			JSONArray array = jsonobj.getJSONArray("data");
			// count must arrive as a JSON string: the cast throws ClassCastException otherwise,
			// and only JSONException is caught here.
			String dingdancount = (String) jsonobj.get("count");
			// For example, count "3" with three entries hides both empty-state views and shows
			// three rows. Count "0" only shows zsm_no_list_view and leaves the previous adapter
			// bound.
			if (!dingdancount.equals("0")) {
				zsm_no_list_view.setVisibility(View.GONE);
				no_login_view.setVisibility(View.GONE);
				int len = array.length();
				Dingdan = new ArrayList<DingdanModel>();
				// Every key is required: a missing one makes getString or getInt throw, which
				// abandons the whole list and keeps the old adapter.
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
				// A second pass copies each parsed model field by field into a new instance, so
				// the adapter's list is separate from the static Dingdan.
				ArrayList<DingdanModel>dataArray = new ArrayList<DingdanModel>();
				for(int m = 0;m<Dingdan.size();m++){
					String logo = Dingdan.get(m).getLogo();					
					String hotelname = Dingdan.get(m).getHotelname();
					String hotelid = Dingdan.get(m).getHotelid();
					String uid = Dingdan.get(m).getUid();					
					String CheckInDate = Dingdan.get(m).getCheckInDate();
					String CheckOutDate = Dingdan.get(m).getCheckOutDate();
					String RoomAmount = Dingdan.get(m).getRoomAmount();
					String TotalPrice = Dingdan.get(m).getTotalPrice();
					int profitState = Dingdan.get(m).getProfitState();
					int isCheckIn = Dingdan.get(m).getIsCheckIn();
					int profitRevenue = Dingdan.get(m).getProfitRevenue();
					
					DingdanModel newdigdan = new DingdanModel(logo, hotelname,hotelid, uid,CheckInDate,CheckOutDate,
							RoomAmount,TotalPrice,profitState,isCheckIn,profitRevenue);
					dataArray.add(newdigdan);
				}// 显示数据
				
					// A fresh adapter replaces the list contents on every load rather than
					// appending to them.
					adapter = new DingdanAdapter(context, dataArray);
					subscribelist.setAdapter(adapter);
			} else {
				zsm_no_list_view.setVisibility(View.VISIBLE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return "网络错误，请检查网络设置";

		}

		return jsontext;
	}

	
	/**
	 * The varargs parameter is unused; the Boolean result tells onPostExecute whether jsonstrin
	 * holds a response body.
	 */
	public class GetDataTask extends AsyncTask<String, Boolean, Boolean>{
		String jsonstrin = null;
		boolean flag	= false;
		@Override
		protected Boolean doInBackground(String... arg0) {

			String url	= "https://orders.example/api/elapi/orderList.php";
			// The API call is counted before the request is made, so failed requests are counted
			// too.
			Statistic.callApiCount(url, "订单");
			HttpPost subok = new HttpPost(url);
			// 参数
			List<NameValuePair> paramss = new ArrayList<NameValuePair>();
			try {
				String names = username;
				String passwords =password;
				// Re-reads the default-charset bytes as ISO8859-1, one char per byte, so the form
				// entity, which encodes ISO-8859-1 by default, sends those same bytes. A null
				// username throws here and is reported as a failure.
				String name = new String(names.getBytes(), "ISO8859-1");
				paramss.add(new BasicNameValuePair("welrolio_username", name));
				paramss.add(new BasicNameValuePair("welrolio_password", MD5.toMD5(passwords)));
				// Only the first page is requested: 10 orders from offset 0. The scroll callbacks
				// below are empty, so no further pages load.
				paramss.add(new BasicNameValuePair("pageSize", "10"));
				paramss.add(new BasicNameValuePair("offset","0"));
				subok.setEntity(new UrlEncodedFormEntity(paramss));

				HttpResponse response = new DefaultHttpClient().execute(subok);
				// Any status other than 200 leaves flag false, which leads to the failure alert.
				if (response.getStatusLine().getStatusCode() == 200) {
					jsonstrin = EntityUtils.toString(response.getEntity());
					flag	= true;

				}

			} catch (Exception e) {
				e.printStackTrace();
				flag	= false;
			}
			return flag;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(); 
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Dismissed before branching, so the dialog closes on both success and failure.
			dismissProgressDialog();
			if (!result) 
			{  
				AlertDialog dialog = new AlertDialog.Builder(context).setTitle("操作失败").setMessage("网络异常，请检查网络设置或稍后再试")
				.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				})
				.create();
				dialog.show();
				// Fixed pixel size, applied after show because the window layout is set once it is
				// showing.
				dialog.getWindow().setLayout(500, 400); 
			}else{
				 postJSON(jsonstrin);
			}
		}
		
		
	}

	/**
	 * One static dialog shared by all instances. showProgressDialog creates it lazily, and
	 * dismissProgressDialog nulls it, so the next show builds one on the current context.
	 */
	static ProgressDialog mProgressDialog;
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("请稍候...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// An IllegalArgumentException from dismiss is swallowed, so closing the dialog does not
		// crash the task callback.
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (IllegalArgumentException e) {
			
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with Statistic.callPage in onResume to mark when the page stops being visible.
		Statistic.pageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Signed-out case: shows the prompt, opens LoginActivity and finishes this screen.
		if(!LogInfo.IS_LOGIN){
			Toast.makeText(context, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
			noDataView.setVisibility(View.VISIBLE);
			noDatatext.setText("您还未登录，请先");
			noDatalogin.setVisibility(View.VISIBLE);
			startActivity(new Intent(context, LoginActivity.class));
			finish();
		}else{
			//重新获取数据
			 username = sp.getString("username",
					null);
			 password = sp.getString("password",
					null);	
			// Credentials are re-read on every resume, so a login made in another screen is used
			// by the next fetch.
			if(LogInfo.RE_GET_DATA_MYSUBSCRIBE){
				task	= new GetDataTask();
				task.execute();
			}
			if (LogInfo.jsonlist) {
				task = new GetDataTask();
				task.execute();
			}

		}
		// Recorded in both branches, including right after finish.
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also ends the page statistic, in addition to the call in onPause.
		Statistic.pageEnd();
	}
}
