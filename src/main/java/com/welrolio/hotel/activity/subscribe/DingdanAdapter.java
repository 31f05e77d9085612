/*
 * Shows the user's hotel orders as list rows and lets each row either open hotel details or cancel
 * the order. getView binds one DingdanModel per row. Tapping the logo or the text area opens
 * HotelDatel2 with today and tomorrow as stay dates. A confirmed cancel runs isDingDan, then
 * cancelpost on a worker thread, then the handler, then postJSON, which removes the row on
 * success. orderId, index and URL are adapter fields, so they hold the values of only one
 * cancellation at a time.
 */
package com.welrolio.hotel.activity.subscribe;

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
import com.welrolio.hotel.network.GetImageTaskGallery;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.MD5;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DingdanAdapter extends BaseAdapter{
	LayoutInflater inflater;
	Context context;
	DingdanAdapter  adapter;
	ArrayList<DingdanModel> listData;
	SharedPreferences sp; 
	String username="";
	String password="";
	String orderId;
	/**
	 * Static, so the dialog instance outlives any single adapter and is reused while it is
	 * non-null.
	 */
	static ProgressDialog mProgressDialog;
	int index=0;
	Context dingdandata;
	private String URL;	
	private int year, month, day;
	private String inData;
	/**
	 * The credentials are read from "userInfo" once, here, so a later change to the preferences is
	 * not seen by this adapter's cancel requests.
	 */
	public DingdanAdapter(Context context,ArrayList<DingdanModel> listData) {
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		this.listData=listData;
		this.adapter=this;
		sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		username=sp.getString("username", "");
		password=sp.getString("password", "");
	
	}
	
	/**
	 * Calendar.MONTH is zero-based, hence the +1; for 7 March it gives month 2 and inData
	 * "YYYY-03-07".
	 */
	public void datenow(){
		Calendar c = Calendar.getInstance();  
		year =c.get(Calendar.YEAR);  
		month =c.get(Calendar.MONTH);  
		day = c.get(Calendar.DAY_OF_MONTH);
		inData=year+"-"+changeDate(month+1)+"-"+changeDate(day);
		
	}
	
	// Returns the day after strDate, both in yyyy-MM-dd form
	public String nextDate(String strDate){ 
		int next_year,next_month,next_day;
		   
		String[] date = strDate.split("-");
		next_year = Integer.parseInt(date[0]);

		next_month = Integer.parseInt(date[1]);

		next_day = Integer.parseInt(date[2]);
		
		System.out.println(next_month + 1);
	
		// A month outside 1 to 12 hits default and the day and month are returned unchanged.
		switch(next_month){
		
			case 1:  
			case 3: 
			case 5: 
			case 7: 
			case 8: 
			case 10:
			case 12:
				if(next_day == 31){
					next_month++;
					next_day = 1;
				}
				else{
					next_day++;
				}
				break;
				
			case 2:
				// Gregorian leap rule: "2024-02-28" gives day 29 and "2024-02-29", while
				// "2023-02-28" rolls to "2023-03-01".
				if(next_year%4 == 0 && next_year%100 != 0 || next_year%400 == 0){
					if(next_day == 29){
						next_month++;
						next_day = 1;
					}
					else{
						next_day++;
					}
				}
				else{
					
					if(next_day == 28){
						next_month++;
						next_day = 1;
					}
					else{
						next_day++;
					}
					
				}
				break;
			
			case 4:
			case 6:
			case 9:
			case 11:
				if(next_day == 30){
					next_month++;
					next_day =1;
				}
				else{
				next_day++;
				}
				break;
				
			default:
			System.out.println("Invalid month.");
			break;
		}
		
		// December 31 rolls over into the next year
		if(next_month > 12){
			next_year++;
			next_month = 1;
		}
		
		String nextMonth = changeDate(next_month);
		String nextDay = changeDate(next_day);
		
		String strNextDate = next_year + "-"+ nextMonth + "-" + nextDay;
		return strNextDate;

	}

	
	/**
	 * Pads to two digits: 5 gives "05" and 12 gives "12".
	 */
	public String changeDate(int date){
		String dateChanged;
		if(date < 10){
			dateChanged = "0" + date;
		}else{
			dateChanged = "" + date;
		}
		return dateChanged;
	}
	
	
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Row views are recycled; child lookups happen only on first inflation and are cached in
		// the Holder tag.
		if(convertView==null){
			holder=new Holder();
			convertView = inflater.inflate(R.layout.my_subscribe_listview, null);
			holder.textOrderId = (TextView)convertView.findViewById(R.id.text_order_id);
			holder.imgView = (ImageView)convertView.findViewById(R.id.logo_image);
			holder.textHotelName = (TextView)convertView.findViewById(R.id.text_hotel_name);
			holder.textStartDate = (TextView)convertView.findViewById(R.id.text_start_data);
			holder.textEndDate = (TextView)convertView.findViewById(R.id.text_end_data);
			holder.textRoomNum = (TextView)convertView.findViewById(R.id.text_room_number);
			holder.textOrderMoney = (TextView)convertView.findViewById(R.id.text_order_money);
			holder.mFeedBack=(TextView)convertView.findViewById(R.id.zsm_text_hope_order_money);
			holder.butCancleData = (Button)convertView.findViewById(R.id.button_cancle_order);		
			holder.textview = convertView.findViewById(R.id.text_view);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();
		}
		// Listeners are set again on every bind, so a recycled row's handlers capture this
		// position's data, not an earlier one.
		final DingdanModel data = listData.get(position);
		holder.textOrderId.setText("订单编号："+data.getUid());
		
		holder.textHotelName.setText(data.getHotelname());
		holder.textStartDate.setText("入住日期："+data.getCheckInDate());
		holder.textEndDate.setText("退房日期："+data.getCheckOutDate());
		holder.textRoomNum.setText("预定间数："+data.getRoomAmount());
		holder.textOrderMoney.setText("消费总额："+data.getTotalPrice());
		holder.mFeedBack.setText("￥"+data.getProfitRevenue());
		ImageView imgview = holder.imgView;
		String url = data.getLogo();
		GetImageTaskGallery.getImg(url, imgview);
		final int clickedPosition=position;
			// Each tap recomputes today's date, so the check-in is the day of the tap and
			// check-out is the next day.
			holder.textview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					datenow();
					Intent intent = new Intent(context,HotelDatel2.class);
					intent.putExtra("flag_ID", 1);
					intent.putExtra("hotelId",data.getHotelid());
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
					Intent intent = new Intent(context,HotelDatel2.class);
					intent.putExtra("flag_ID", 1);
					intent.putExtra("hotelId",data.getHotelid());
					Log.d("zsm", "dingdan      "+data.getHotelid());
					intent.putExtra("inData", inData);
					intent.putExtra("outData", nextDate(inData));
					context.startActivity(intent);	
				}
			});
		
						
		holder.butCancleData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("易住旅行");
				builder.setMessage("您确定要取消订单吗？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
						public void onClick(DialogInterface dialog, int which) {
						// orderId must be set before isDingDan, because cancelpost reads the field
						// on the worker thread.
						orderId=data.getUid();
						isDingDan();
						// index is read only later, when the success dialog in postJSON is closed,
						// to remove this row.
						index=clickedPosition;

					}

				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override	
						public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
				}
			});
		return convertView;
		}
	
	
	/**
	 * The network call runs off the UI thread, and the result goes back through the handler so the
	 * dialogs are built on the handler's thread.
	 */
	public  void isDingDan(){
		showProgressDialog();
		new Thread() {
			@Override
			public void run() {
				URL = cancelpost();
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * adapter, and handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			postJSON(URL);	
		}
	};
	
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage("请稍候...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		// The window size can only be set after show(), once the dialog window exists.
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				// Nulling forces the next showProgressDialog to build a fresh dialog with this
				// adapter's context.
				mProgressDialog = null;
			}
		} catch (IllegalArgumentException ex) {
		}
	}
	class Holder{
		public ImageView imgView;
		public TextView textOrderId;
		public TextView textHotelName;
		public TextView textStartDate;
		public TextView textEndDate;
		public TextView textRoomNum;
		public TextView textOrderMoney;
		public Button butCancleData;
		public TextView mFeedBack;
		public View textview;
	}
	
	
	
	public String cancelpost(){
		String url="https://orders.example/api/elapi/hotel_order.php";
		HttpPost subcancel=new HttpPost(url);
		List<NameValuePair>params=new ArrayList<NameValuePair>();
		String names=username;
		String passwords=password;
		try{
			// Reinterprets the default-charset bytes as ISO-8859-1 characters, one per byte, so
			// the form entity's default Latin-1 encoding sends the original bytes unchanged.
			String name=new String(names.getBytes(),"ISO8859-1");
			params.add(new BasicNameValuePair("welrolio_username",name));
			params.add(new BasicNameValuePair("welrolio_password",MD5.toMD5(passwords)));
			params.add(new BasicNameValuePair("act", "cancelResv"));
			params.add(new BasicNameValuePair("orderId",orderId));
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		try {
			subcancel.setEntity(new UrlEncodedFormEntity(params));
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpresponse = client.execute(subcancel);
				// A non-200 status or any exception returns a plain message instead of JSON, and
				// postJSON then shows it as a toast.
				if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					url = EntityUtils.toString(httpresponse.getEntity());
					Log.d("log", "取消订单"+url+"艹艹艹艹艹艹艹");
					} else {
						url="网络错误，请检查网络或者稍后再试";
					}
				} catch (Exception e) {
					e.printStackTrace();
					url="网络错误，请检查网络或者稍后再试";
				}
				return url;
	
	}
	
	/**
	 * A code of "0" shows success, and any other code shows the server's "msg". Input that is not
	 * JSON, or lacks these keys, throws and is shown raw in a toast. The input is returned
	 * unchanged.
	 */
	public String postJSON(String string){
		try {
			JSONObject jsonObject = new JSONObject(string);
			String msg;
			if (jsonObject.getString("code").equals("0")) {
				new AlertDialog.Builder(context)
				.setTitle("操作成功")
				.setMessage("您的订单已经成功取消")
				.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public  void onClick(DialogInterface dialog,int whichButton) {
						 // The row is removed only when the user closes the dialog;
						 // MySubscribe.adapter is then told to redraw and LogInfo.jsonlist is set.
						 listData.remove(index);		
						 MySubscribe.adapter.notifyDataSetChanged();
						 LogInfo.jsonlist=true;
					}
				}).show();
				Log.d("log", "介是嘛？");
			} else {
				msg = jsonObject.getString("msg");
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("易住旅行");
				builder.setMessage("您的操作失败,可能是因为:"+msg);
				builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		} catch (Exception e) {
			Toast.makeText(context, string, Toast.LENGTH_LONG).show();
		}
			return string;
	}
	
	
}
