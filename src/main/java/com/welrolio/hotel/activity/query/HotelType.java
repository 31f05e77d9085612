/*
 * Shows a full-screen list of five hotel-level labels and broadcasts the chosen row back to the
 * screen that opened it. onCreate reads the "type" extra, builds one adapter row per label and
 * sets a click handler. That handler picks an intent action from the type, attaches the row index
 * and finishes the activity. include() prepares the header, and onResume/onPause report page start
 * and end to Statistic.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelType extends Activity {

	/**
	 * Caller code from the "type" extra: 1 routes the choice to Genvalquery, 2 to RoundQuery, and
	 * any other value sends an intent with no action.
	 */
	int type;
	ListView list;
	private List<Map<String, Object>> leveldata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_type);
		// Runs before the list lookup; both need setContentView to have run first, since they find
		// views in hotel_type.
		include();
		list=(ListView) findViewById(R.id.hotel_type_list);
		Bundle develop = this.getIntent().getExtras();
		type = develop.getInt("type");
		
		leveldata = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < levelname.length; i++) {
            HashMap<String, Object> levelkitem = new HashMap<String, Object>();
            // The key must equal the adapter's from-array entry, or rows would show no text.
            levelkitem.put("类型", levelname[i]);
            leveldata.add(levelkitem);
        }
        SimpleAdapter citylistshow = new SimpleAdapter(this, leveldata,
                R.layout.hotel_hotellevelshow, new String[] { "类型"},
                new int[] { R.id.item_hotellevelshow});
        list.setAdapter(citylistshow);
        
        list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View item, int position,
					long id) {
				Intent intent = new Intent();
                if (type == 1) {
                    intent.setAction(Genvalquery.ACTION_TYPE_SELECT);
                } else if (type == 2) {
                    intent.setAction(RoundQuery.ACTION_TYPE_SELECT2);
                }
                // The extra is the row position: choosing "五星级/豪华" sends 1. Receivers depend on
                // levelname keeping this order.
                intent.putExtra("type", position);
                sendBroadcast(intent);
				finish();
			}
		});
	}
	/**
	 * Filled by the instance initializer at construction, so onCreate already sees all five labels
	 * even though the field is declared later.
	 */
	String[] levelname = { "全部", "五星级/豪华", "四星级/高档", "三星级/舒适", "二星级及以下/经济" };
	private void include(){
		Button b1,b2;
		b1=(Button) findViewById(R.id.button1);
		b2=(Button) findViewById(R.id.button2);
		TextView tv = (TextView) findViewById(R.id.textView11);
		// Hides the first header button; the second one just finishes the screen with no
		// broadcast.
		b1.setVisibility(View.GONE);
		tv.setText("酒店类型");
		b2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page by its full class name on resume; onPause ends it with pageEnd.
		Statistic.callPage(getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
}
