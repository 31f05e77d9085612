/*
 * Shows a list of DingdanModel orders as rows with the order id, hotel, dates, rebate and total.
 * Each row can open the hotel's detail screen or send a check-in request for that order. Tapping
 * the logo or the text view starts HotelDatel2 with today and tomorrow, built by datenow and
 * nextDate, as the stay dates. Tapping the button on a row not yet checked in stores the order id
 * and row index in fields, shows a shared progress dialog and posts the saved credentials on a
 * background thread. The reply goes through the field URL to the internal handler, which closes
 * the dialog and passes it to postJSON.
 */
package com.welrolio.hotel.activity.feedback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.HotelDatel2;
import com.welrolio.hotel.activity.subscribe.DingdanModel;
import com.welrolio.hotel.network.GetImageTaskGallery;
import com.welrolio.hotel.util.MD5;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CHINK_in_Adapter extends BaseAdapter {
	Context dingdandata;

	CHINK_in_Adapter adapter;
	LayoutInflater inflater;
	ArrayList<DingdanModel> listData;
	 /**
	  * Filled by datenow from the current date; month keeps Calendar's zero-based value.
	  */
	 private int year, month, day;
	/**
	 * Both credentials are read once from the "userInfo" preferences in the constructor, with an
	 * empty string when absent, and are sent with each check-in request.
	 */
	String username = "";
	String password = "";
	SharedPreferences sp;
	/**
	 * Set from each bound row in getView; holds only the last row's value.
	 */
	int checkin = 0;
	/**
	 * Order id of the most recently tapped button, read by cancelpost on the worker thread.
	 */
	String orderId;
	/**
	 * Holds the response text returned by cancelpost, not an address; the internal handler reads
	 * it after the worker thread writes it.
	 */
	String URL;
	/**
	 * Reassigned on every getView call, so it refers to the holder of the last row bound; postJSON
	 * uses it.
	 */
	Holder holder;
	/**
	 * Today's date as yyyy-MM-dd, rebuilt by datenow before each detail screen is opened.
	 */
	private String inData;
	
	/**
	 * Static, so one dialog is shared by all adapter instances; dismissProgressDialog nulls it so
	 * the next show builds a new one with the current context.
	 */
	static ProgressDialog mProgressDialog;
	private Handler mHandler;
	private Context context;

	/**
	 * Position of the row whose check-in was requested; postJSON removes this entry on success.
	 */
	int index = 0;
	public CHINK_in_Adapter(Handler handler,Context c, ArrayList<DingdanModel> data) {
		context = c;
		inflater = LayoutInflater.from(context);
		listData = data;
		adapter = this;
		mHandler = handler;
		sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		username = sp.getString("username", "");
		password = sp.getString("password", "");
	}
	/**
	 * MONTH is zero-based, hence the +1; for example March 5 2024 gives month 2 and inData
	 * "2024-03-05".
	 */
	public void datenow(){
        final Calendar c = Calendar.getInstance();  
        year = c.get(Calendar.YEAR);  
        month = c.get(Calendar.MONTH);  
        day = c.get(Calendar.DAY_OF_MONTH);  
        
		inData = year + "-" + changeDate(month + 1) + "-" + changeDate(day);
	}
	/**
	 * Expects "yyyy-MM-dd" with numeric parts and returns the following day padded the same way,
	 * for example "2024-02-28" to "2024-02-29" in a leap year and "2023-02-28" to "2023-03-01"
	 * otherwise.
	 */
	public String nextDate(String strDate){
		String[] date = strDate.split("-");
		int next_year = Integer.parseInt(date[0]);
		int next_month = Integer.parseInt(date[1]);
		int next_day = Integer.parseInt(date[2]);
		System.out.println(next_month + 1);
		switch(next_month)
		{
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:{
			if(next_day == 31){
				next_month = next_month+1;
				next_day = 1;
			}
			else{
				next_day = next_day+1;
			}
			break;
		}
		case 2:{
			// Gregorian leap rule: 2000 and 2024 are leap years, 1900 is not.
			if((next_year%4==0 && next_year%100!=0) || next_year%400==0){
				if(next_day == 29){
					next_month = next_month + 1;
					next_day = 1;
				}
				else{
					next_day = next_day+1;
					}
				}
			else{
				if(next_day == 28){
					next_month = next_month + 1;
					next_day = 1;
				}
				else{
					next_day = next_day+1;
				}
			}
			break;
		}
		case 4:
		case 6:
		case 9:
		case 11:{
			if(next_day == 30){
				next_month = next_month + 1;
				next_day = 1;
			}
			else{
				next_day = next_day + 1;
			}
			break;
		}
		default:
			System.out.println("Invalid month.");
			break;
		}
		// December 31 rolls over into January of the next year
		if(next_month == 13){
			next_month = 1;
			next_year = next_year + 1;
		}
		String nextMonth = changeDate(next_month);
		String nextDay = changeDate(next_day);
		return next_year + "-" + nextMonth + "-" + nextDay;
	}
	/**
	 * Left-pads values below 10 with a zero, so 7 becomes "07" and 12 stays "12".
	 */
	public String changeDate(int date){
		String dateChanged;
		if(date<10){
			dateChanged = "0"+date;
		}
		else{
			dateChanged = ""+date;
		}
		return dateChanged;
	}
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot get the model through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Views are inflated only when the list has none to recycle; the feedback area's
		// visibility and the button label are set once here and kept on reuse.
		if(convertView == null){
			holder =new Holder();
			convertView = inflater.inflate(R.layout.my_subscribe_listview, null);
			holder.textOrderId = (TextView) convertView.findViewById(R.id.text_order_id);
			holder.imgView = (ImageView) convertView.findViewById(R.id.logo_image);
			holder.textHotelName = (TextView) convertView.findViewById(R.id.text_hotel_name);
			holder.textStartDate = (TextView) convertView.findViewById(R.id.text_start_data);
			holder.textEndDate = (TextView) convertView.findViewById(R.id.text_end_data);
			holder.textRoomNum = (TextView) convertView.findViewById(R.id.text_room_number);
			holder.textOrderMoney = (TextView) convertView.findViewById(R.id.text_order_money);
			holder.button_updata_order = (Button) convertView.findViewById(R.id.button_cancle_order);
			holder.textHopeMoney = (TextView) convertView.findViewById(R.id.zsm_text_hope_order_money);
			holder.feedBackView = convertView.findViewById(R.id.view_feedback);
			holder.feedBackInfo = (TextView)convertView.findViewById(R.id.text_check_info);
			holder.textview = convertView.findViewById(R.id.text_view);
			holder.feedBackView.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
			holder.button_updata_order.setText("返利");
		}else{
			holder = (Holder) convertView.getTag();
		}
		final DingdanModel data = listData.get(position);
		holder.textOrderId.setText("订单编号："+data.getUid());
		holder.textHotelName.setText(data.getHotelname());
		holder.textStartDate.setText("入住日期："+data.getCheckInDate());
		holder.textEndDate.setText("退房日期："+data.getCheckOutDate());
		holder.textRoomNum.setText("悦途返利：￥"+data.getProfitRevenue());
		holder.textOrderMoney.setText("消费总额：￥"+data.getTotalPrice());
		holder.textHopeMoney.setText("￥" + data.getProfitRevenue());
		ImageView imgview = holder.imgView;
		String url = data.getLogo();
		GetImageTaskGallery.getImg(url, imgview);
		// Captured for the click listener, which runs later and records which row to remove.
		final int itemPosition = position;
		// Both this listener and the logo listener compute the dates at click time, so the stay
		// always starts on the day of the tap and lasts one night.
		holder.textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				datenow();
				Intent intent = new Intent(context, HotelDatel2.class);
				intent.putExtra("flag_ID", 1);
				intent.putExtra("hotelId", data.getHotelid());
				Log.d("zsm", "dingdan      "+data.getHotelid());
				intent.putExtra("inData", inData);
				intent.putExtra("outData", nextDate(inData));
				context.startActivity(intent);
				
			}
		});
		holder.imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				datenow();
				Intent intent = new Intent(context, HotelDatel2.class);
				intent.putExtra("flag_ID", 1);
				intent.putExtra("hotelId", data.getHotelid());
				Log.d("zsm", "dingdan      "+data.getHotelid());
				intent.putExtra("inData", inData);
				intent.putExtra("outData", nextDate(inData));
				context.startActivity(intent);
				
			}
		});
		// A value of 1 disables the button and shows rebate text chosen by profit state 0 or 1;
		// other profit states change no text, so the text already on the view stays.
		checkin = data.getIsCheckIn();
		if(checkin == 1){
			holder.button_updata_order.setEnabled(false);
			holder.feedBackInfo.setVisibility(View.VISIBLE);
			if(data.getProfitState()==0)
			{
				holder.feedBackInfo.setText("已经CHECK IN，您成功入住后即可获得￥"+data.getProfitRevenue()+ "元悦途返利！");
			}else if(data.getProfitState()==1)
			{
				holder.feedBackInfo.setText("您已经CHECK IN并成功入住，获得了" + data.getProfitRevenue() + "元悦途返利！");
			}
			
		}else{
			holder.button_updata_order.setEnabled(true);
			holder.feedBackInfo.setVisibility(View.INVISIBLE);
			// The listener is attached only on rows not checked in.
			holder.button_updata_order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// orderId must be set before isCheckIn starts the thread, because cancelpost
					// reads the field.
					orderId = data.getUid();
					isCheckIn();	
					index = itemPosition;
				
				}
			});
		
		}
		
		return convertView;
	}

	class Holder{
		public ImageView imgView;
		public TextView textOrderId;
		public TextView textHotelName;
		public TextView textStartDate;
		public TextView textEndDate;
		public TextView textRoomNum;
		public TextView textOrderMoney;
		public TextView textHopeMoney;
		public Button button_updata_order;
		public TextView feedBackInfo;
		public View feedBackView;
		public View textview;
	};
	/**
	 * Shows the dialog, runs cancelpost off the UI thread, then sends message 0 to the internal
	 * handler, which finishes on the thread that created the adapter.
	 */
	public void isCheckIn() {
		showProgressDialog();
		new Thread(){ 
			@Override
			public void run() {
				URL = cancelpost();
				handler.sendEmptyMessage(0);
				
			}
			}.start();
			
		}
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage("请稍候...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		// Sized after show() to a fixed 300 by 300 pixels.
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// Any IllegalArgumentException thrown by dismiss is swallowed.
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (IllegalArgumentException e) {

		}
	}
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the adapter; that lets postJSON change views and show dialogs.
	 */
	private Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			postJSON(URL);

		}
	};
	
	/**
	 * Returns the response body on HTTP 200; for any other status or any exception it returns a
	 * fixed network-error string, which postJSON later fails to parse and shows as a toast.
	 */
	public String cancelpost() {
		String url = "https://hotel-api.example/api/elapi/hotel_order.php";
		HttpPost subcancel = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			String names = username;
			String passwords = password;
			// Reinterprets the default-charset bytes as ISO-8859-1 characters;
			// UrlEncodedFormEntity encodes in ISO-8859-1 by default, so the original bytes reach
			// the server.
			String name = new String(names.getBytes(), "ISO8859-1");

			params.add(new BasicNameValuePair("welrolio_username", name));
			params.add(new BasicNameValuePair("welrolio_password", MD5
					.toMD5(passwords)));
			params.add(new BasicNameValuePair("act", "isCheckin"));
			params.add(new BasicNameValuePair("orderId", orderId));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			subcancel.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = new DefaultHttpClient().execute(subcancel);
			if (response.getStatusLine().getStatusCode() == 200) {
				url = EntityUtils.toString(response.getEntity());

				return url;
			}
			url = "网络错误，请检查网络或者稍后再试";
		} catch (Exception e) {
			e.printStackTrace();
			url = "网络错误，请检查网络或者稍后再试";
			return url;
		}
		return url;
	}

	/**
	 * Expects a JSON object with a "code" field; "0" removes the row at index and sends message 1
	 * to the handler passed to the constructor. Any other code shows the "msg" field in an alert,
	 * and text that is not valid JSON, or lacks these fields, is shown as a long toast.
	 */
	public String postJSON(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if (code.equals("0")) {
				listData.remove(index);
				mHandler.sendEmptyMessage(1);
				holder.button_updata_order.setEnabled(false);
			} else {
				String msg = jsonObject.getString("msg");
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("悦途酒店");
				builder.setMessage("您的操作失败,可能是因为:" + msg);
				builder.setPositiveButton("关闭",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();
			}
		} catch (Exception e) {
			// Reached with the network-error text from cancelpost, so that message is shown to the
			// user.
			Toast.makeText(context, json, Toast.LENGTH_LONG).show();
		}
		return json;

	}
}
