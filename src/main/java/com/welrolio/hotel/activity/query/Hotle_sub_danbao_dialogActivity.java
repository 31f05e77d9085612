/*
 * Collects credit-card guarantee details for a hotel order, checks them locally and posts them as
 * a form to the hotel order endpoint. onCreate and the refresh broadcast receiver both pass intent
 * extras to initData, which resets the expiry date to the current month, binds the views and
 * attaches the click listeners. Submitting runs decide, which sets onoff, then isDingDan, which
 * shows a progress dialog and calls post on a worker thread. The result is stored in dingdan, and
 * a Handler message brings it back to the UI thread for postJSON, whose result dialogs close the
 * activity when dismissed.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** 
 * 输入信用卡的基本信息的担保界面
 */

public class Hotle_sub_danbao_dialogActivity extends Activity {
	private Button mDanbao_back;//返回按钮
	
	/*基本信息*/
	private EditText cardnumber;//信用卡卡号
	private EditText cvvnumber;//cvv号码
	private EditText username;//持卡人姓名
	private EditText usernumber;//身份证号
	private Button   card_OK;//提交按钮
	
	private Button year_mu;
	private Button year_up;
	private Button month_mu;
	private Button month_pu;
	
	private TextView card_year;
	private TextView card_month;
	
	private TextView danbaomiaoshu;//担保描述
	
	/*获取基本信息转换*/
	private String Cardnumber;
	private String CVV;
	private String Username;
	private String Usernumber;
	/*转换结束*/
	
	private String guid;
	private String Description;
	private String welrolio_username;
	private String welrolio_password;
	
	public static int danbao_num = 0;
	
	ProgressDialog mProgressDialog ;
	Context context;
	
	/*信用卡有效期年份和月份*/
	int years = 2011;
	/**
	 * These starting values are placeholders; datenow overwrites both with the current year and
	 * month before controller shows them.
	 */
	int months = 1;
	
	/*判断信息输入完整不完整*/
	boolean onoff = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.danbao_dialog);
		context = this;
		Intent intent = getIntent();
		
		IntentFilter filter2 = new IntentFilter(LogInfo.HOTEL_DESTINE_REFRESH_ACTION);
		// The receiver is registered as not exported, so only broadcasts from inside this app
		// reach it. onDestroy unregisters it, so the two calls must stay paired.
		registerReceiver(mReceiverss, filter2, Context.RECEIVER_NOT_EXPORTED);
		
		// The launching intent must carry extras, because initData reads guid, Description and the
		// account name and password from its Bundle.
		initData(intent);
		
		LinearLayout  lin = (LinearLayout) findViewById(R.id.zsm_danbaoDialog);
		
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_left_in);
		lin.setAnimation(animation);
	}
	
	private BroadcastReceiver mReceiverss = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A refresh broadcast reruns initData with the broadcast's own extras. That replaces
			// the order guid and credentials, and it also resets the expiry to the current month,
			// discarding any year or month the user had stepped to.
			if (LogInfo.HOTEL_DESTINE_REFRESH_ACTION.equals(action)) {
				initData(intent);
			}
		}
	};
	
	/**
	 * The order of steps matters: datenow must set years and months before controller writes them
	 * into the text views, and controller must bind the views before event attaches listeners to
	 * them. The bundle is null when the intent has no extras, and getString would then throw.
	 */
	private void initData(Intent intent){
		Bundle bundle = intent.getExtras();
		
		guid = bundle.getString("guid");
		Description = bundle.getString("Description");
		welrolio_username = bundle.getString("welrolio_username");
		welrolio_password = bundle.getString("welrolio_password");
		
		datenow();
		controller();
		event();
	}
	
	/**
	 * 获取系统现在时间
	 */
	public void datenow(){
		Calendar c = Calendar.getInstance();
		
		years = c.get(Calendar.YEAR);
		// Calendar.MONTH 从0开始
		months = c.get(Calendar.MONTH) + 1;
	}
	
	/**
	 * 控件定义及赋值
	 */
	public void controller(){
		danbaomiaoshu = (TextView) findViewById(R.id.danbaomiaoshu);
		
		card_year = (TextView) findViewById(R.id.card_year);
		card_month = (TextView) findViewById(R.id.card_month);
		
		cardnumber = (EditText) findViewById(R.id.cardnumber);
		cvvnumber = (EditText) findViewById(R.id.cvvnumber);
		username = (EditText) findViewById(R.id.username);
		usernumber = (EditText) findViewById(R.id.usernumber);
		card_OK = (Button) findViewById(R.id.card_OK);
		
		year_mu = (Button) findViewById(R.id.year_mu);
		year_up = (Button) findViewById(R.id.year_pu);
		
		month_mu = (Button) findViewById(R.id.month_mu);
		month_pu = (Button) findViewById(R.id.month_pu);
		
		mDanbao_back = (Button)findViewById(R.id.btn_danbao_back);
		
		// Appending "" turns the int into its decimal text; setText(int) would instead be read as
		// a string resource id.
		card_year.setText(years+"");
		card_month.setText(months+"");
	}
		
	/**
	 * 点击事件
	 */
	public void event(){
		danbaomiaoshu.setText(Description);
		
		mDanbao_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		
		year_mu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The year cannot step below 2011; pressing minus at 2011 only redraws the same
				// value.
				if(years<=2011){
					card_year.setText(years+"");
				}else{
					years --;
					card_year.setText(years+"");
				}
			}
		});
		
		year_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike year_mu, this button has no upper limit.
				years ++;
				card_year.setText(years+"");
			}
		});
		
		month_mu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The two month buttons keep the month between 1 and 12 without wrapping into the
				// year: minus at 1 leaves 1, and plus at 12 leaves 12.
				if(months>1){
					months --;
					card_month.setText(months+"");
				}else{
					card_month.setText(months+"");
				}
			}
		});
		
		month_pu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(months<12){
					months ++;
					card_month.setText(months+"");
				}else{
					card_month.setText(months+"");
				}
			}
		});

		/**
		 * 提交完成时的最终确认及点击事件
		 */
		card_OK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// decide sets onoff as a side effect, so it must run before the check. Every field
				// that fails has already shown its own toast before the general toast below.
				decide();
				if(onoff){
					decide();
					//提交
					isDingDan();

				}else{
					Toast.makeText(context, "请正确填写 各项信息", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	/**
	 * 信息是否输入完整判断
	 */
	public void decide(){
		/*信用卡卡号判断*/
		Cardnumber = cardnumber.getText().toString();
		// Only this check sets onoff to true; every later check can only clear it. It must stay
		// first, or a failure found earlier would be overwritten.
		if (Cardnumber.length() == 16){
			Cardnumber = cardnumber.getText().toString();
			onoff = true;
		}else{
			Toast.makeText(context, "请正确填写信用卡卡号", Toast.LENGTH_SHORT).show();
			onoff = false;
		}
		
		/*CVV码判断*/
		CVV = cvvnumber.getText().toString();
		// The CVV must be exactly 3 characters long; only the length is checked.
		if (CVV.length() == 3){
			CVV = cvvnumber.getText().toString();
		}else{
			Toast.makeText(context, "请正确填写CVV号码", Toast.LENGTH_SHORT).show();
			onoff = false;
		}
		
		/*持卡人姓名判断*/
		Username = username.getText().toString();
		if(Username.equals("")){
			Toast.makeText(context, "请正填写持卡人姓名", Toast.LENGTH_SHORT).show();
			onoff = false;
		}else{
			Username = username.getText().toString();
		}
		
	    /*身份证号码判断*/
		Usernumber = usernumber.getText().toString();
		// This accepts an ID number of length 15 or 18. && binds tighter than ||, and either
		// length already implies the text is non-empty.
		if(!Usernumber.equals("") && Usernumber.length() == 15 || Usernumber.length() == 18){
			Usernumber = usernumber.getText().toString();
		}else{
			Toast.makeText(context, "请正确填写身份证号码", Toast.LENGTH_SHORT).show();
			onoff = false;
		}
	}
	
	
	/**
	 * The network call runs off the UI thread. post's result is written to dingdan before the
	 * empty message is sent, so handleMessage reads it only after it is set.
	 */
	public void isDingDan(){
		//创建进度条
		showProgressDialog();
		//开启线程
		new Thread() 
		{
			public void run() 
			{
				dingdan = post();
				
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	/**
	 * 初始化进度条并显示
	 */
	private ProgressDialog showProgressDialog(){
		// An existing dialog is reused if the field still holds one. dismissProgressDialog nulls
		// the field, so after each dismissal the next call builds a new dialog. Being cancelable
		// lets the user close it while the request keeps running.
		if(mProgressDialog==null){
			mProgressDialog = new ProgressDialog(context);
			
			mProgressDialog.setMessage("请稍候...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		// The size is set after show and is given in pixels: 300 by 300, not scaled for screen
		// density.
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}

	private void dismissProgressDialog(){
	    // dismiss can throw IllegalArgumentException when the dialog's window is no longer
	    // attached, for example if the activity went away while the request ran. That case is
	    // ignored.
	    try{
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
				mProgressDialog = null;    			
			}
	    }catch(IllegalArgumentException e){

	    }
	}
	/**
	 * The worker thread in isDingDan writes this field and handler reads it. It holds either the
	 * raw response body or an error message.
	 */
	String dingdan ;
	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread, where dismissing the dialog and showing dialogs is
	 * allowed.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			
			postJSON(dingdan);
		}
		
	};
	/**
	 * Builds a url-encoded form from the account credentials, act=withCard, the order guid, the
	 * card fields saved by the last decide call and the expiry months and years as decimal text.
	 * It returns the response body on HTTP 200, or a fixed error message for any other status or
	 * an exception. The local URL variable is reused to carry that return value.
	 */
	public String post(){
		String dingdanur = "https://hotel-api.example/api/elapi/hotel_order.php";
		try{
			Statistic.callApiCount(dingdanur, "提交信用卡担保信息");
		
			HttpPost subok = new HttpPost(dingdanur);
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("welrolio_username", welrolio_username));
			params.add(new BasicNameValuePair("welrolio_password", welrolio_password));
			params.add(new BasicNameValuePair("act", "withCard"));
			params.add(new BasicNameValuePair("guid", guid));
			params.add(new BasicNameValuePair("idNumber", Usernumber));
			params.add(new BasicNameValuePair("month", months+""));
			params.add(new BasicNameValuePair("year", years+""));
			
			// getBytes uses the platform default charset, and decoding those bytes as ISO-8859-1
			// maps each byte to one char. UrlEncodedFormEntity's default ISO-8859-1 encoding turns
			// each char back into the same byte, so the name is sent as its default-charset bytes,
			// percent-encoded.
			String USERname = new String(Username.getBytes(),"iso8859-1");
			params.add(new BasicNameValuePair("card_name",USERname));
			
			params.add(new BasicNameValuePair("card_number", Cardnumber));
			params.add(new BasicNameValuePair("card_cvv", CVV));

			try {
				subok.setEntity(new UrlEncodedFormEntity(params));
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse mHttpResponse = httpclient.execute(subok);
				if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
					dingdanur = EntityUtils.toString(mHttpResponse.getEntity());
					Log.d("log", "信用卡"+dingdanur);
				} else {
					dingdanur = "网络错误，请检稍后在试";
				}
			} catch (Exception e) {
				e.printStackTrace();
				dingdanur = "网络错误，请检稍后在试";
			}
		}catch(Exception e){
			
		}
		return dingdanur;

	}
	public String postJSON(String string){
		try{
			JSONObject jsonObject = new JSONObject(string);
			
			// Success is any code whose text ends in 0, such as "0". The success branch then needs
			// orderId and totalPrice, and the failure branch needs msg, because getString throws
			// on a missing key.
			if(jsonObject.getString("code").endsWith("0")){//成功
				String orderid = jsonObject.getString("orderId");
				String totalPrice = jsonObject.getString("totalPrice");
				new AlertDialog.Builder(Hotle_sub_danbao_dialogActivity.this).setTitle("下单成功")
				 .setMessage("您的订单已经成功\n订单号码:"+orderid+"\n您的消费总额是:"+totalPrice)
				 .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int whichButton) {
						 // Closing either result dialog finishes the activity.
						 finish();
					 }
				 }).show();
			}else{//失败
				String msg = jsonObject.getString("msg");
				new AlertDialog.Builder(Hotle_sub_danbao_dialogActivity.this).setTitle("下单失败了")
				 .setMessage("您的订单失败了~\n失败原因"+msg)
				 .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int whichButton) {
						 finish();
					 }
				 }).show();
				Log.d("log", "尼玛   "+msg);
			}

		}catch(Exception e){
			// This is reached when the text is not JSON or a required key is missing. It is how
			// post's plain error message reaches the user: a long toast of the raw text.
			Toast.makeText(this, string, Toast.LENGTH_LONG).show();
		}
		return string;
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		Statistic.pageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each callPage on resume is balanced by pageEnd on pause; onDestroy calls pageEnd once
		// more.
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Statistic.pageEnd();
		unregisterReceiver(mReceiverss);
	}
}
