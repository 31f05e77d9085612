/*
 * Shows a city picker. onCreate reads every row of the citys table ordered by pinyin, turns the
 * rows into one flat list of hot cities, letter headers and city names, then closes the cursor and
 * database. A second list of letters A to Z scrolls the first list to the matching header when
 * tapped. Tapping a row looks up its text in mCitiesMap; a city broadcasts
 * Genvalquery.ACTION_CITY_SELECT with its name and id and closes the screen, while a row with no
 * map entry, such as a header, does nothing.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.database.DatabaseOpera;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelCityList extends Activity 
{
	public ListView citylistiview;
	public ListView cityalphabetlist;
	/**
	 * Maps city name to _id; if two rows share a name, the later row's id wins.
	 */
	private HashMap<String, String> mCitiesMap = new HashMap<String, String>();
	/**
	 * Flat display rows: hot city names first, then letter headers each followed by their cities;
	 * the adapter tells headers from names only by the first character.
	 */
	private List<String> mCitiesList = new ArrayList<String>();
	private List<Map<String, Object>> alphabetdata;
	private final String DATABASE_FILENAME = "hotel_cache.db";
	private final String querySql = "select _id,name,first_letter,hot from CITYS order by pinyin";
    /**
     * Fixed A to Z index; a letter with no cities has no header in mCitiesList, so tapping it does
     * not scroll.
     */
    String[] alphabet = new String[]
     {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_citylist);
		citylistiview = (ListView) findViewById(R.id.cityListView);//第一个listview.
		cityalphabetlist = (ListView)findViewById(R.id.cityalphabetlist);//点击下标。
		prepareData();
		include();//加载头
		// The cursor is read fully into the two collections before both are closed, so the
		// adapters never touch the database.
		SQLiteDatabase mdb = getWelrolioHotelDB();
		//SQLiteDatabase没有select这个方法，可以使用query，也可以使用rawQuery来查询
		Cursor cursor = mdb.query("citys", new String[] { "_id", "cityname",
				"first_letter", "hot" }, null, null, null, null, "pinyin");
		getDisplayList(cursor);
		cursor.close();
		mdb.close();
		citylistiview.setAdapter(new MyAdapter());
		SimpleAdapter alphabetshow = new SimpleAdapter(HotelCityList.this,
				alphabetdata, R.layout.hotel_alphabetshow, new String[]
			    { "字母" }, new int[] 
				{ R.id.item_alphabet });
		cityalphabetlist.setAdapter(alphabetshow);
		cityalphabetlist.setDivider(null);
		cityalphabetlist.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Scrolls to the first row whose text equals the letter; a city whose name is that
				// single letter would match as well.
				String letter = (String) alphabetdata.get(position).get("字母");
				for(int i = 0;i<mCitiesList.size();i++)
				{
					if(mCitiesList.get(i).equals(letter))
					{
						citylistiview.setSelection(i);
						break;
					}
				}
			}
		});
		citylistiview.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// The tag is the row text set in getView, so headers and cities are looked up the
				// same way and headers fall through the null check.
				String cityName = (String) view.getTag();
				String cityId = mCitiesMap.get(cityName);
				if (cityId != null) 
				{
					sendChangeCityBrocard(cityName, cityId);
					finish();
				}
			}
		});
	}
    private void include()
    {
        //找到对二级页面的引用
    	Button button1 = (Button)this.findViewById(R.id.button1);
        Button button2 = (Button)this.findViewById(R.id.button2);
        TextView textView = (TextView)this.findViewById(R.id.textView11);
        //获取二级页面的图标
        button1.setVisibility(View.GONE);
        //获取二级页面上的文字
        textView.setText("城市列表");
        //点击左侧的按钮时
        button2.setOnClickListener(new OnClickListener()
        {
			public void onClick(View v) 
			{
				finish();
			}
        });
    }
	/**
	 * Sends the choice as a broadcast rather than an activity result; receivers read the cityname
	 * and cityid extras.
	 */
	private void sendChangeCityBrocard(String strCity, String cityId)
	{
		Intent intent = new Intent(Genvalquery.ACTION_CITY_SELECT);
		intent.putExtra("cityname", strCity);
		intent.putExtra("cityid", cityId);
		sendBroadcast(intent);
	}
	private void prepareData()
	{
		alphabetdata = new ArrayList<Map<String, Object>>();
		for(int i = 0; i < alphabet.length;i++)
		{
			HashMap<String, Object> alphabetkitem = new HashMap<String, Object>();
			alphabetkitem.put("字母", alphabet[i]);
			alphabetdata.add(alphabetkitem);
		}
	}
	/**
	 * Makes two passes over the same cursor. Pass one maps every name to its id and collects names
	 * with hot == 1 in cursor order. Pass two adds an A header, then a header each time
	 * first_letter changes, then each name. For example, rows (b1,B,hot 1), (b2,B,0), (c1,C,0)
	 * give b1, A, B, b1, b2, C, c1, so hot cities appear twice. first_letter must be non-null for
	 * every row.
	 */
	private void getDisplayList(Cursor cursor) 
	{
		//把光标移动到查询到的第一条记录的前面 
		cursor.moveToPosition(-1);
		//移动到每一条处理每一条。
		while (cursor.moveToNext()) 
		{
			int hotId = cursor.getInt(cursor.getColumnIndexOrThrow("hot"));
			String cityName = cursor.getString(cursor.getColumnIndexOrThrow("cityname"));
			String cityId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
			mCitiesMap.put(cityName, cityId);
			if (hotId == 1)
				mCitiesList.add(cityName);
		}
		// The A header is added even when no city starts with A; because tempLetter begins as A,
		// cities under A do not get a second A header.
		String tempLetter = "A";
		mCitiesList.add(tempLetter);
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) 
		{
			String cityName = cursor.getString(cursor.getColumnIndexOrThrow("cityname"));
			String cityId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
			String firstLetter = cursor.getString(cursor.getColumnIndexOrThrow("first_letter"));
			mCitiesMap.put(cityName, cityId);
			if (!firstLetter.equals(tempLetter)) 
			{
				mCitiesList.add(firstLetter);
				tempLetter = firstLetter;
			}
			mCitiesList.add(cityName);
		}
	}
    
	private SQLiteDatabase getWelrolioHotelDB()
	{
		SQLiteDatabase database = DatabaseOpera.openDatabase(this);
		return database;
	}
	class MyAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		public MyAdapter()
		{
			mInflater = LayoutInflater.from(getApplication());
		}
		@Override
		public int getCount()
		{
			return mCitiesList.size();
		}
		@Override
		public Object getItem(int position) 
		{
			return mCitiesList.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			//xml 到 view 的转换。
			View view = mInflater.inflate(R.layout.list_item, null);
			//查找view 中的 textView
			TextView LabelCityName = (TextView)view.findViewById(R.id.textView1);
			String cityName = mCitiesList.get(position);
			 // The first character's code decides the colour: a header such as B is 66, inside 65
			 // to 90, so it turns black, while other rows keep the layout's colour.
			 char java =cityName.charAt(0);
			 int juliangdb = java;
			// 65 是A  90是Z 
			 Log.i("aa",java+"zimu"+juliangdb+cityName);
			 if(juliangdb>=65&&juliangdb<=90){
				 Log.i("aa","1111");
				 LabelCityName.setTextColor(android.graphics.Color.BLACK);//text 颜色;
			 }
			LabelCityName.setText(cityName);
			view.setTag(cityName);
			return view;
		}
	}
	/**
	 * callPage here and pageEnd in onPause bracket each period the list is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
	
}
