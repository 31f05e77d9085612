/*
 * Shows the user's saved hotels from the local database as one list grouped by city, with a header
 * row per city giving its hotel count. onResume reloads the rows through DatabaseOpera.getData2,
 * initdata flattens them into listdata as header-plus-hotel rows, clearboolean sizes listflag to
 * match, and CollectAdapter renders listdata. The adapter reads listdata, listflag and inData,
 * which it shares with the activity, so listflag must be rebuilt after every new listdata before
 * getView runs. Tapping a hotel opens HotelDatel2 with today and tomorrow as stay dates, and
 * tapping the select icon removes the hotel from the database or adds it back.
 */
package com.welrolio.hotel.activity.collect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.HotelDatel2;
import com.welrolio.hotel.database.DatabaseOpera;
import com.welrolio.hotel.network.GetImageTaskGallery;
import com.welrolio.statistic.Statistic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MyCollect extends Activity {
	/**
	 * Created on the first resume that finds saved hotels; later resumes only call
	 * notifyDataSetChanged on it.
	 */
	private CollectAdapter collectAdapter;
	Button button1,button2;
	Context context;
	/**
	 * Flat rows for the adapter: header maps carry a "number" key and hotel maps are the database
	 * rows unchanged.
	 */
	ArrayList<HashMap<String, String>> listdata;
	/**
	 * Raw database rows from the last reload, before initdata groups them.
	 */
	ArrayList<HashMap<String, String>> templistdata;
	LayoutInflater layoutInflater;
	/**
	 * Today's date as "yyyy-MM-dd", written by datenow and read when a hotel is tapped.
	 */
	String inData;
	/**
	 * One flag per listdata position, headers included; true means the icon has removed that row's
	 * hotel from the database.
	 */
	ArrayList<Boolean> listflag = new ArrayList<Boolean>();
	ListView listview;
	View notext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mycollect);
		
		context = MyCollect.this;
		
		notext = findViewById(R.id.no_collect_view);
		listview = (ListView) findViewById(R.id.mycollectlist);
		
		include();
	}
	
	private void include() {
		TextView tv = (TextView) findViewById(R.id.textView11);
		tv.setText("我的收藏");
		tv.getPaint().setFakeBoldText(true);
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calling onResume directly reloads from the database and rebuilds the grouped
				// list without leaving the screen.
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
	
	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
		// This runs on every return to the screen, so the list reflects database changes made
		// elsewhere.
		templistdata = DatabaseOpera.getData2(context);
		// With no saved hotels only the empty view is shown.
		listview.setVisibility(templistdata.size() == 0 ? View.GONE : View.VISIBLE);
		if(templistdata.size() == 0){
			notext.setVisibility(View.VISIBLE);
		} else {
			notext.setVisibility(View.GONE);
			// initdata must run before clearboolean, because clearboolean sizes listflag from
			// listdata.
			listdata = initdata();
			// Resetting every flag is consistent after a reload, because hotels removed through
			// the icon are no longer in the database.
			clearboolean();
			if(collectAdapter != null){
				collectAdapter.notifyDataSetChanged();
			}else{
				collectAdapter = new CollectAdapter(context);
				listview.setAdapter(collectAdapter);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
	
	// Groups the saved hotels by city, sorted by city key, each group preceded by a header row
	private ArrayList<HashMap<String, String>> initdata(){
		
		HashMap<String,ArrayList<HashMap<String, String>>> cityMap = new HashMap<String, ArrayList<HashMap<String, String>>>();
		int i;
		// Rows are bucketed by their cityName column; rows with the same key keep their database
		// order inside the bucket.
		for(i=0;i<templistdata.size();i++){
			HashMap<String, String> tempmap = templistdata.get(i);
			String cityKey = tempmap.get("cityName");
			if(cityMap.containsKey(cityKey)){
				cityMap.get(cityKey).add(tempmap);
			}else{
				ArrayList<HashMap<String, String>> listInfo = new ArrayList<HashMap<String,String>>();
				listInfo.add(tempmap);
				cityMap.put(cityKey, listInfo);
			}
		}
		ArrayList<String> cityKeys = new ArrayList<String>();
		// HashMap key order is unspecified, so the keys are copied out and sorted before the list
		// is built.
		for(String key :cityMap.keySet()){
               cityKeys.add(key);
		}
		String sortedKeys[] = new String[cityKeys.size()];
		for(i=0;i<cityKeys.size();i++){
			sortedKeys[i] = cityKeys.get(i);
		}
		class CityKeyComparator implements Comparator<Object> {
			public int compare(Object object1, Object object2) {
				String str1 = (String)object1;
				String str2 = (String)object2;
				return str1.compareTo(str2);
			}
		}
		// String.compareTo orders by UTF-16 code units, so keys "B","A" become "A","B".
		Arrays.sort( sortedKeys, new CityKeyComparator() );
		cityKeys.clear();
		for(String ss:sortedKeys){
			cityKeys.add(ss);
		}
		ArrayList<HashMap<String, String>> lastData = new ArrayList<HashMap<String,String>>();
		for(i=0;i<cityKeys.size();i++){
			ArrayList<HashMap<String, String>> templistInfo = cityMap.get(cityKeys.get(i));
			int n = templistInfo.size();
			// A map with a "number" key marks a header row; getView tells headers from hotels only
			// by this key.
			HashMap<String ,String> numMaps = new HashMap<String, String>();
			numMaps.put("number", String.valueOf(n));
			try {
				// The header title comes from the first hotel's jsonData, not from the cityName
				// column; if that JSON fails to parse, the header has only its count and its title
				// shows null before the bracket.
				JSONObject jsobject = new JSONObject(templistInfo.get(0).get("jsonData"));
				numMaps.put("cityName", jsobject.getString("cityName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// For city A with two hotels and city B with one, the result is [A header "2", a1, a2,
			// B header "1", b1].
			lastData.add(numMaps);
			for(HashMap<String ,String>ss:templistInfo){
				lastData.add(ss);
			}
		}
		return lastData;
	}
	
	private class CollectAdapter extends BaseAdapter {
		private int year, month, day;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date b; 
		
		public CollectAdapter(Context context) {
			// Fills the activity's layoutInflater field, which getView uses for every row.
			layoutInflater = LayoutInflater.from(context);
			Calendar cc = Calendar.getInstance();
			int year = cc.get(Calendar.YEAR);
			int month = cc.get(Calendar.MONTH);
			int day = cc.get(Calendar.DATE);
			String dd = year + "-" + month + "-" + day;
			try {
				b = dateFormat.parse(dd);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Sets inData before the list first draws.
			datenow();
		}
		public void datenow(){
			Calendar c = Calendar.getInstance();  
	        year = c.get(Calendar.YEAR);  
	        month = c.get(Calendar.MONTH);  
	        day = c.get(Calendar.DAY_OF_MONTH);
	        // Calendar.MONTH is zero-based, hence the +1; changeDate pads, so March 5 gives
	        // "-03-05".
	        inData = year + "-" + changeDate(month + 1) + "-" + changeDate(day);
		}
		// Returns the day after the given "yyyy-MM-dd" date
		public String nextDate(String strDate) {
			int next_year=0, next_month=0, next_day=0;
			// Expects exactly "yyyy-MM-dd" with numeric parts; "Y-12-31" rolls to "(Y+1)-01-01"
			// and "Y-04-30" to "Y-05-01".
			String[] date = strDate.split("-");
			next_year = Integer.parseInt(date[0]);
			next_month = Integer.parseInt(date[1]);
			next_day = Integer.parseInt(date[2]);
			System.out.println(next_month+1);
			// A month outside 1 to 12 falls to default, so the date comes back unchanged apart
			// from padding.
			switch (next_month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				if (next_day == 31) {
					next_day = 1;
					next_month = next_month + 1;
					if (next_month > 12) {
						next_month = 1;
						next_year = next_year + 1;
					}
				} else {
					next_day = next_day + 1;
				}
				break;
			case 2:
				// Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400; a year
				// divisible by 100 but not 400 rolls over after day 28.
				if (((next_year % 4 == 0) && (next_year % 100 != 0))
						|| (next_year % 400 == 0)) {
					if (next_day == 29) {
						next_day = 1;
						next_month = next_month + 1;
					} else {
						next_day = next_day + 1;
					}
				} else {
					if (next_day == 28) {
						next_day = 1;
						next_month = next_month + 1;
					} else {
						next_day = next_day + 1;
					}
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				if (next_day == 30) {
					next_day = 1;
					next_month = next_month + 1;
				} else {
					next_day = next_day + 1;
				}
				break;
			default:
				System.out.println("Invalid month.");
			}

		String nextMonth = changeDate(next_month);
		String nextDay = changeDate(next_day);

			return next_year + "-" + nextMonth + "-" + nextDay;
		}
		
		/**
		 * Pads single digits to two characters: 7 gives "07", 12 stays "12".
		 */
		public String changeDate(int date) {
			String dateChanged;
			if (date < 10) {
				dateChanged = "0" + date;
			} else {
				dateChanged = date + "";
			}
			return dateChanged;
		}
		
		@Override
		public int getCount() {
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HashMap<String, String> map = listdata.get(position);
			// convertView is never reused; each call inflates a new view, so the Holder tag is set
			// but never read back.
			if (map.containsKey("number")) {
				convertView = layoutInflater.inflate(R.layout.mycollect_headview, null);
				TextView collect_head = (TextView) convertView.findViewById(R.id.mycollecthead);
				// The title is the city name followed by its count, such as a city with three
				// hotels ending in "[3]".
				collect_head.setText(map.get("cityName") + "[" + map.get("number") + "]");
			} else {
				Holder holder = new Holder();
				convertView = layoutInflater.inflate(R.layout.my_subcollect_listview, null);
				holder.image = (ImageView) convertView.findViewById(R.id.logo_image);
				holder.hotelname = (TextView) convertView.findViewById(R.id.text_hotel_name);
				holder.hotelphone = (TextView) convertView
						.findViewById(R.id.text_hotel_phone);
				holder.hoteladd = (TextView) convertView
						.findViewById(R.id.text_hotel_add);
				holder.del = (ImageView) convertView
						.findViewById(R.id.collectdelete);
				holder.textview = convertView
						.findViewById(R.id.text_view);
				holder.split = (ImageView)convertView.findViewById(R.id.split);
				convertView.setTag(holder);
				
				// The divider is hidden when the next row is a city header, so each group's last
				// hotel has no split line, while the final row keeps it.
				if(position < getCount()-1){
					HashMap<String, String> maps = listdata.get(position + 1);
					if(maps.containsKey("number")){
						holder.split.setVisibility(View.GONE);
					}
				} 
				try {
					 final int po = position;
					 final String data = map.get("jsonData");
					 JSONObject jsobject = new JSONObject(data);
					 String hotelName = (String) jsobject.get("hotelName");
					 String hotelphone = (String) jsobject.get("phone");
					 String hotelAddr = (String) jsobject.get("address");
					 String logo =(String) jsobject.get("picture");
					
					 // The logo loads through GetImageTaskGallery straight into this row's
					 // ImageView.
					 GetImageTaskGallery.getImg(logo, holder.image);
					 holder.hotelname.setText(hotelName);
					 holder.hotelphone.setText("电话" + hotelphone);
					 holder.hoteladd.setText("地址:" + hotelAddr);
	                 class HotelClickListener implements View.OnClickListener{
	                	 @Override
			     			public void onClick(View v) {
	                		 Intent intent = new Intent(context,HotelDatel2.class);
	                		 intent.putExtra("jsonData", data);
	                		 intent.putExtra("flag_ID", 8);
	                		 intent.putExtra("hotelId", map.get("hotelId"));
	                 		 Log.d("zsm", "hotelId" + map.get("hotelId") + " " + data);
	                 		 // Dates are recomputed at tap time, so check-in is the day of the tap
	                 		 // and check-out the day after.
	                 		 datenow();
	                		 intent.putExtra("inData", inData);
	                		 intent.putExtra("outData", nextDate(inData));
			     		     context.startActivity(intent);
			     		}
	                 }
	                 HotelClickListener hotelClick = new HotelClickListener();
	                 holder.image.setOnClickListener(hotelClick);
	                 holder.textview.setOnClickListener(hotelClick);
					 // Tagging the icon with its position lets the click handler find it again
					 // with findViewWithTag.
					 holder.del.setTag(po);
					 // The icon mirrors listflag, so a recreated row keeps the state set by an
					 // earlier tap.
					 if (listflag.get(po)) {
						holder.del.setImageResource(R.drawable.select_no);
					} else {
						holder.del.setImageResource(R.drawable.select);
					}
					holder.del.setOnClickListener(new View.OnClickListener() {
		     			public void onClick(View v) {
		     				// Each tap flips the flag: true calls delData2, false calls addData2
		     				// with the row's stored fields. The row stays visible until the next
		     				// reload.
		     				listflag.set(po, !listflag.get(po));
		     				ImageView deleteIcon = listview.findViewWithTag(po);
		     				if(listflag.get(po)){
		     					deleteIcon.setImageResource(R.drawable.select_no);
		     					DatabaseOpera.delData2(context, listdata.get(po).get("hotelId"));
		     				}else{
		     					deleteIcon.setImageResource(R.drawable.select);
		     					DatabaseOpera.addData2(context, map.get("hotelId"), map.get("dateIn"), map.get("dateOut"), map.get("jsonData"), map.get("cityName"));
		     				}
		     		    }
					});
					 
				} catch (JSONException e) {
					// When the JSON cannot be parsed, the row keeps its layout defaults and gets
					// no click listeners.
					e.printStackTrace();
				}
				
			}
			return convertView;
		}

		/**
		 * Caches the sub-views of one hotel row.
		 */
		class Holder {
			ImageView image;
			TextView hotelname;
			TextView hotelphone;
			TextView hoteladd;
			ImageView del;
			View textview;
			ImageView split;
		}
	}
	
	/**
	 * Puts one false per listdata row, headers included, so listflag indices line up with adapter
	 * positions.
	 */
	private void clearboolean() {
		listflag.clear();
        for(int i=0;i<listdata.size();i++){
        	listflag.add(false);
        }
	}

}
