/*
 * Lists the districts of one city from the local hotel cache database and reports the user's pick
 * to the rest of the app. onCreate reads the city id and name from the launching intent and
 * queries the districts table once. It copies each row into mDistrictsList, which sets display
 * order, and mDistrictsMap, which maps name to id, then closes the cursor and database before the
 * adapter is attached. Tapping a row looks its name up in the map, broadcasts the name and id, and
 * finishes the activity.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.database.DatabaseOpera;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @see 跳出按钮的显示
 * @see 显示城区列表
 *
 */
public class CityZoneList extends Activity {
    
    //cbdshow 界面
    public ListView CBDlist;
    TextView cityNameText;
    private final String DATABASE_FILENAME="hotel_cache.db";
    /**
     * Keyed by district name, so if two rows share an areaname the later _id wins and both list
     * rows report that id.
     */
    private Map<String,String> mDistrictsMap=new HashMap<String,String>();
    private List<String> mDistrictsList=new ArrayList<String>();
    /**
     * Replaced by the "cID" extra in onCreate before the query runs.
     */
    public String cids="0101";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotel_cbdshow);
        include();
        
        //获得上个页面传递的值（城市ID）
        Intent  intent= getIntent();//获取Intent对象     
        Bundle bundle = intent.getExtras();
        // The bundle is used without a null check, so the launching intent must carry extras.
        cids=bundle.getString("cID");
        //获得城市名字
        cityNameText = (TextView)findViewById(R.id.cbd_cityname);
        String name=bundle.getString("cityname");
        // When the caller passes the unrestricted choice as the city name, the header shows a
        // fixed city label instead.
        if ("不限".equals(name)) {
            cityNameText.setText("北京市");
        }else {
            cityNameText.setText(name);
        }
        CBDlist =(ListView) findViewById(R.id.CBDList);
        CBDlist.setCacheColorHint(0);
        SQLiteDatabase mdb = getWelrolioHotelDB();
        Cursor cursor = mdb.query("districts", new String[]{"_id","areaname"}, "cityid=?",
                new String[]{cids}, null, null, null);//查询并获得游标
        // Added before any cursor row, so the "all" entry is always row 0; it has no key in
        // mDistrictsMap, so picking it sends a null cbdid unless a district row carries the same
        // name.
        String cbdall="全部";//全部地区
        mDistrictsList.add(cbdall);
        getDisplayList(cursor);
        // Closing here does not affect the list, because getDisplayList has already copied every
        // row into the two collections the adapter reads.
        cursor.close();
        mdb.close();
        CBDlist.setAdapter(new MyAdapter());
        //listView的监听事件
        CBDlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View cbdview,
                    int position, long id) {
                // The tag is the district name stored by MyAdapter.getView, so this lookup depends
                // on getView setting it.
                String cbdName=(String)cbdview.getTag();
                String cbdId =mDistrictsMap.get(cbdName);
                sendChangeCBDBroadcast(cbdName, cbdId);
                finish();
            }
        });
    }
    
    /**
     * Reuses the shared title bar: the left button is hidden, and the right button closes this
     * screen without sending any selection.
     */
    private void include(){
        Button b1 = (Button)findViewById(R.id.button1);
        Button b2 = (Button)findViewById(R.id.button2);
        TextView tv = (TextView)findViewById(R.id.textView11);
        b1.setVisibility(View.GONE);
        tv.setText("所在城区");
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityZoneList.this.finish();
            }
        });
    }
    
    /**
     * Broadcasts the chosen district to any listener for com.welrolio.ACTION_CBD_SELECT; this
     * activity finishes right after and gets no reply.
     */
    private void sendChangeCBDBroadcast(String strCBD, String cbdId) {
        Intent intent = new Intent(Genvalquery.ACTION_CBD_SELECT);
        intent.putExtra("cbdname", strCBD);
        intent.putExtra("cbdid",cbdId);
        sendBroadcast(intent);
    }
    
    /**
     * Reads mDistrictsList directly; item ids are just positions.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public MyAdapter(){
            mInflater = LayoutInflater.from(getApplication());
        }
        @Override
        public int getCount() {
            return mDistrictsList.size();
        }
        @Override
        public Object getItem(int position) {
            return mDistrictsList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

         public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so the text and tag must be reset on every call, as
                // the lines below do.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item, null);
                }
                TextView LabelCityName = (TextView) convertView.findViewById(R.id.textView1);
                
                String cbdName=mDistrictsList.get(position);
                LabelCityName.setText(cbdName);                    
                convertView.setTag(cbdName);
                return convertView;
            }
         
    }
    
    
    

    //地区数据获取
    private void getDisplayList(Cursor cursor){
        // Rows are appended in the order the query returns them, after the "all" entry.
        while(cursor.moveToNext()){
            String cbdName= cursor.getString(cursor.getColumnIndexOrThrow("areaname"));
            String cityId=cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            mDistrictsMap.put(cbdName, cityId);
            mDistrictsList.add(cbdName);
        }
    }

    //获得最初的数据库的数据
    private SQLiteDatabase getWelrolioHotelDB(){
        SQLiteDatabase database = DatabaseOpera.openDatabase(this);
        return database;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // onResume opens a statistics page record under this class name, and this call closes it.
        Statistic.pageEnd();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Statistic.callPage(getClass().getName());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Statistic.pageEnd();
    }
}
