/*
 * Shows a full-screen list of five price-range labels and reports the user's pick back by
 * broadcast. onCreate reads the caller's "type" extra, builds one adapter row per label and wires
 * the row click. The click sends an intent whose action depends on that type, carries the row
 * index, and closes the screen. include() sets up the shared header, and onResume/onPause bracket
 * the page for Statistic.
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

public class HotelPrice extends Activity {

	/**
	 * Read from the caller's "type" extra: 1 answers Genvalquery and 2 answers RoundQuery. Any
	 * other value leaves the broadcast intent without an action.
	 */
	int type;
	ListView list;
	private List<Map<String, Object>> pricedata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature can only be requested before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_type);
		list=(ListView) findViewById(R.id.hotel_type_list);
		Bundle priceselect = this.getIntent().getExtras();
		type = priceselect.getInt("type");
		// include() looks up views of hotel_type, so it has to stay after setContentView.
		include();
		
		pricedata = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < pricename.length; i++) {
            HashMap<String, Object> pricekitem = new HashMap<String, Object>();
            // Each row map holds one label under the same key the adapter's from-array names, so
            // the two key strings must match exactly.
            pricekitem.put("价格", pricename[i]);
            pricedata.add(pricekitem);
        }
        SimpleAdapter citylistshow = new SimpleAdapter(this, pricedata,
                R.layout.hotel_hotelpriceshow, new String[] { "价格"},
                new int[] { R.id.item_hotelpriceshow});
        list.setAdapter(citylistshow);
        
        list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View item, int position,
					long id) {
				Intent intent = new Intent();
                if (type == 1) {
                    intent.setAction(Genvalquery.ACTION_PRICE_SELECT);
                } else if (type == 2) {
                    intent.setAction(RoundQuery.ACTION_PRICE_SELECT2);
                }
                // Sends the row index, not the label: picking "300元至600元" sends 2. Receivers must
                // read indexes in the order of pricename.
                intent.putExtra("type", position);
                sendBroadcast(intent);
				finish();
			}
		});
	}
	/**
	 * Declared below onCreate but filled when the object is constructed, before onCreate runs, so
	 * the loop sees all five entries.
	 */
	String[] pricename = { "全部", "300元以下", "300元至600元", "600元至900元", "900元以上" };
	private void include(){
		Button b1,b2;
		b1=(Button) findViewById(R.id.button1);
		b2=(Button) findViewById(R.id.button2);
		TextView tv = (TextView) findViewById(R.id.textView11);
		// The shared layout's first button is hidden. The second button only closes the screen,
		// without broadcasting anything.
		b1.setVisibility(View.GONE);
		tv.setText("价格区间");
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
		// Logs page entry under the full class name on each resume; pageEnd in onPause closes the
		// pair.
		Statistic.callPage(getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
}
