/*
 * Feeds a Canlendar's 42-cell array to a grid and decides, cell by cell, whether it is greyed out
 * or clickable. The constructor copies the array reference and the month flags once, so a new
 * adapter is needed after each month change to pick up new flags. A tap on an enabled cell formats
 * the date with getClickDate and passes it to the GetOnClickDate listener.
 */
package com.welrolio.hotel.activity.calendar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;

public class CanlendarAdapter extends BaseAdapter {

	private Context mContext;
	private String[] date;
	private int count = 0;
	private boolean isCurrentMonth;
	private int currentDayIndex;
	private Canlendar mCanlendar = null;
	private boolean isBeforeCurrentMonth = false;
	private boolean isBeforeDay;
	private int todayIndex;
	
	private GetOnClickDate mDataOnClickListener;
	
	public interface GetOnClickDate {

		public void onDateClick(String date);
	};
	
	public CanlendarAdapter(Context c, Canlendar canlendar, GetOnClickDate getDataOnClickListener) {
		
		mContext = c;
		this.mDataOnClickListener = getDataOnClickListener;
		mCanlendar = canlendar;
		date = mCanlendar.getDays();
		// Read before getCurrDayIndex, because isCurrentMonth() can set the flag back to true at
		// offset 0 and getCurrDayIndex returns -1 while it is false.
		isCurrentMonth = mCanlendar.isCurrentMonth();
		
		if(isCurrentMonth) {
			currentDayIndex = mCanlendar.getCurrDayIndex();
		}
		isBeforeCurrentMonth = mCanlendar.isBeforeCurrent();	
		isBeforeDay=mCanlendar.isBeforeDay();
		// Stays -1 unless the system month is the month the calendar was built with.
		todayIndex=mCanlendar.todayIndex();
		Log.d("CalendarAdapter", "isBeforeDay"+isBeforeDay); 
	}

	public int getCount() {
		// With Canlendar's array this is 42.
		if(date.length != 0) {
			count = date.length;
		} else {
			count = 0;
		}
		return count;
	}

	public Object getItem(int position) {
		return date[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_element, null); 
		TextView mDay = (TextView) view.findViewById(R.id.tvDate);
		ImageView mDayBackground = (ImageView) view.findViewById(R.id.dayBackgroundImageView);
		mDay.setTextColor(mContext.getResources().getColor(R.color.black));
		
		// Three cases: the current month, a month not before the system month where every cell
		// gets a listener, and an earlier month where every cell is greyed without a listener.
		if(isCurrentMonth) {
		    // Cells before today's index are greyed and get no listener; with today at index 12,
		    // cells 0 to 11 are disabled.
		    if(todayIndex!=-1&&todayIndex>position){
		    	mDayBackground.setBackgroundResource(R.drawable.un_enable);
		    }else {
		        // The selected day gets the today background and red text; both branches send the
		        // same date.
		        if( currentDayIndex == position) {
		        	mDayBackground.setBackgroundResource(R.drawable.today);
		        	mDay.setTextColor(mContext.getResources().getColor(R.color.red_color));
		        	mDayBackground.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							mDataOnClickListener.onDateClick(getClickDate(position, 1, date[position]));
						}
		        	});
		        }else{
		        	mDayBackground.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							mDataOnClickListener.onDateClick(getClickDate(position, 1, date[position]));
						}
		        	});
		        }
		    }		    
		}else if(isBeforeDay == false) {
		    //不早于系统当前月份的月份
			mDayBackground.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					mDataOnClickListener.onDateClick(getClickDate(position, 1, date[position]));
				}
			});
		}else{
			//当前月份的前一个月份
			mDayBackground.setBackgroundResource(R.drawable.un_enable);
		}
		
		// Reached only when monthOffset is negative; cells are greyed again when isBeforeDay is
		// true.
		if(	isBeforeCurrentMonth == false && !isCurrentMonth) {
			if(	isBeforeDay == false && !isCurrentMonth) {
			}else{
				//当前月份的前一个月份
				mDayBackground.setBackgroundResource(R.drawable.un_enable);
			}
		}
		
		// Runs last, so it overrides the branches above: spill-over cells lose their prefix
		// ("1,30" shows "30"), are greyed, and get an empty listener in place of any earlier one.
		if(date[position].startsWith("1,")) {
			
			String[] temp = date[position].split(",");
			
			String tempDay = temp[1];
			
			mDayBackground.setBackgroundResource(R.drawable.un_enable);
			mDay.setText(tempDay);
			
			mDayBackground.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
		}else if(date[position].startsWith("2,")) {
			
			String[] temp = date[position].split(",");
			String afterDay = temp[1];
			
			mDayBackground.setBackgroundResource(R.drawable.un_enable);
			mDayBackground.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mDay.setText(afterDay);
			
		} else {
			mDay.setText(date[position]);
		}
		
		return view;
	}

	/**
	* 功能：根据用户中日历中选择日期计算其对应的日期.
	* @param position 选择的日期.
	* @return 返回选择日期.
	*/
	public String getClickDate(int position, int addMonth, String nowDate) {

		String tempDate = null;
	
		// Only addMonth 1 yields a value, other values give null; the zero-based month becomes
		// 1-based and both parts are padded, so month index 2 and day "7" give "<year>-03-07".
		if(addMonth == 1) {
			tempDate = (mCanlendar.getCurrentYear() + "-") + (mCanlendar.changeMonth(mCanlendar.getCurrentMonth() + addMonth) + "-") + mCanlendar.changeDays(date[position]); 	
		}

		return tempDate;
	}
}
