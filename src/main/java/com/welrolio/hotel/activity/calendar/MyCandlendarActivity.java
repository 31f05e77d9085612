/*
 * Runs the month picker screen: it reads a yyyy-M-d string, a title and a dateType from the
 * launching intent, builds a Canlendar for that date and binds a CanlendarAdapter to the grid. The
 * previous, next and today buttons move or rebuild the Canlendar and then set a fresh adapter,
 * because the adapter copies the month flags only when it is constructed. A tapped date is
 * broadcast under an action chosen by dateType, with the date in the "data" extra, and the screen
 * closes.
 */
package com.welrolio.hotel.activity.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.Genvalquery;
import com.welrolio.hotel.activity.query.HotelDatel;
import com.welrolio.hotel.activity.query.HotelDatel2;
import com.welrolio.hotel.activity.query.RoundQuery;
import com.welrolio.statistic.Statistic;

public class MyCandlendarActivity extends Activity {

	private GridView mGridView = null;
	private CanlendarAdapter mAdapter = null;
	private Canlendar mCanlendar = null;

	private String[] days = null;

	private Button mLastButton = null;
	private Button mNextButton = null;
	private TextView mDate = null;
	public Button mBtn_today;
	public Button mBtn_close;
	private TextView mTitle;

	private String mGetDate;
	private String dateType;
	String strData;
	String calendarName;

	int inYear;
	int inMonth;
	int inDay;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.canlendarmain); 
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.alpha = 1f;
		getWindow().setAttributes(p);
		
		// init must run first, since getTextViewData writes into mDate and mTitle.
		init();
		getTextViewData();
		
		// The intent carries a 1-based month while Canlendar expects 0 to 11, so a month of 3
		// becomes 2.
		mCanlendar = new Canlendar(inYear, inMonth - 1, inDay);	
		days = mCanlendar.getDays();
		
		mAdapter = new CanlendarAdapter(this, mCanlendar, getDataOnClickListener);     
		mGridView.setAdapter(mAdapter);
		mLastButton.setOnClickListener(lastBtnListener);
		mNextButton.setOnClickListener(nextBtnListener);
		mBtn_today.setOnClickListener(todayBtnListener);
		mBtn_close.setOnClickListener(btnClose);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Passes this class name to Statistic on every resume; onDestroy calls pageEnd.
		Statistic.callPage(this.getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Statistic.pageEnd();
	}

	/**
	* 功能：取值按钮回到今天.
	*/
	public void getToday() {
			
		// todayData gives the system date as zero-padded yyyy-MM-dd, parsed back into the same
		// fields as the intent data before the calendar is rebuilt.
		String today = mCanlendar.todayData();
		
		mDate.setText(today);
		String[] date = today.split("-");
		inYear = Integer.parseInt(date[0]); 
		inMonth = Integer.parseInt(date[1]);
		inDay = Integer.parseInt(date[2]);
		
		mCanlendar = new Canlendar(inYear, inMonth - 1, inDay);		
		days = mCanlendar.getDays();
		mAdapter = new CanlendarAdapter(this, mCanlendar, getDataOnClickListener);     
		mGridView.setAdapter(mAdapter);
	}
	
	/**
	 * 功能：获取传递过来的文本框日期数据
	 */
	public void getTextViewData() {
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must be present and intentData must split on '-' into three integers,
		// otherwise parseInt or the array index throws.
		dateType = bundle.getString("dateType");
		strData = bundle.getString("intentData");
		calendarName = bundle.getString("calandarName");
		mDate.setText(strData);
		String[] date = strData.split("-");
		inYear = Integer.parseInt(date[0]); 
		inMonth = Integer.parseInt(date[1]);
		inDay = Integer.parseInt(date[2]);
		mTitle.setText(calendarName);
	}
	
	/** 设置布局属性 */
	public void init(){
		
		mGridView = (GridView) findViewById(R.id.canlenderGridView);
		mLastButton = (Button) findViewById(R.id.btnLastMonth);
		mNextButton = (Button) findViewById(R.id.btnNextMonth);
		mDate = (TextView) findViewById(R.id.tvDate);
		mBtn_today=(Button)findViewById(R.id.btn_today);
		mBtn_close=(Button)findViewById(R.id.btn_close);
		mTitle=(TextView)findViewById(R.id.tv_calendar_title);
	}
	
	//关闭日历
	private View.OnClickListener btnClose=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			finish();			
		}
	};
	
	//回到今天
	private View.OnClickListener todayBtnListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getToday();
		}
	};

	//上个月
	private View.OnClickListener lastBtnListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// lastMonth refills the same days array, but a new adapter is still needed for the
			// flags; the header then shows day 01 of the new month with a 1-based month.
			mCanlendar.lastMonth();
			days = mCanlendar.getDays();
			mAdapter = new CanlendarAdapter(MyCandlendarActivity.this, mCanlendar, getDataOnClickListener);         
			mGridView.setAdapter(mAdapter);
			mDate.setText(mCanlendar.getCurrentYear() + "-" + mCanlendar.changeMonth(mCanlendar.getCurrentMonth() + 1) + "-" + "01");
		}
	}; 
	
	//下个月
	private View.OnClickListener nextBtnListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Same steps as the previous-month button, one month forward.
			mCanlendar.nextMonth();
			days = mCanlendar.getDays();
			mAdapter = new CanlendarAdapter(MyCandlendarActivity.this, mCanlendar, getDataOnClickListener);         
			mGridView.setAdapter(mAdapter);
			mDate.setText(mCanlendar.getCurrentYear() + "-" + mCanlendar.changeMonth(mCanlendar.getCurrentMonth() + 1) + "-" + "01");
		}
	};   
	
	
	//点击返回数据
	private CanlendarAdapter.GetOnClickDate getDataOnClickListener = new CanlendarAdapter.GetOnClickDate() {
		
		@Override
		public void onDateClick(String date) {
			
			mGetDate = date; 
			Intent intent=new Intent();
			// An unmatched dateType leaves the intent without an action, yet it is still broadcast
			// and the screen still closes.
			if(dateType.equals("nIndate")){
				intent.setAction(Genvalquery.ACTION_NORMAL_INDATE);
			}else if(dateType.equals("nOutdate")){
				intent.setAction(Genvalquery.ACTION_NORMAL_OUTDATE);
			}else if(dateType.equals("rIndate")){
				intent.setAction(RoundQuery.ACTION_ROUND_INDATA);
			}else if(dateType.equals("rOutdate")){
				intent.setAction(RoundQuery.ACTION_ROUND_OUTDATA);
			}else if(dateType.equals("hotelIndate")){
				intent.setAction(HotelDatel.ACTION_HOTELDATEL_INDATE);
			}else if(dateType.equals("hotelOutdate")){
				intent.setAction(HotelDatel.ACTION_HOTELDATEL_OUTDATE);
			}else if(dateType.equals("hotelIndateDialog")){
				intent.setAction(HotelDatel2.ACTION_HOTELDATEL_INDATE_DIALOG);
			}else if(dateType.equals("hotelOutdateDialog")){
				intent.setAction(HotelDatel2.ACTION_HOTELDATEL_OUTDATE_DIALOG);
			}
			// Receivers read the picked date, formatted as year-MM-dd by getClickDate, from this
			// extra.
			intent.putExtra("data",mGetDate);
			sendBroadcast(intent);
			finish();
		}
	};
}
