/*
 * Shows a map centred on a point passed in the launch intent's "location" string array (latitude,
 * longitude, address), with one marker overlay and an address label beneath the map. One broadcast
 * receiver handles two actions. A refresh action carries a list of MapModel entries, which
 * initData turns into clickable bubble views pinned to their coordinates. A single-item action
 * recentres the map on one hotel and highlights its bubble. Clicking a bubble broadcasts its
 * position and recentres the map. The static index and the size field are shared by the receiver
 * and initData to track the highlighted bubble and how many bubbles the next refresh must remove.
 */
package com.welrolio.hotel.activity.mapactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;
import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.ItemizedOverlay;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class ShopLocationActivity extends MapActivity{
	private MapView mMapView;
	private View popView;
	ArrayList<MapModel> mapList = new ArrayList<MapModel>();
	String address = "";
	private GeoPoint geopoint;
	Context context;
	String hotelname, hoteladd;
	double lat, lon;
	String latString, lonString;
	TextView hotel_address;
	private BroadcastReceiver mReceiverss = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			// A refresh replaces the whole list and rebuilds every bubble from it.
			if (LogInfo.MAP_REFRESH_ACTION.equals(strAction)) {
				mapList = (ArrayList<MapModel>) intent
				.getSerializableExtra("list");
				initData();
			}else if(LogInfo.MAP_SINGLE_ACTION.equals(strAction)){
				// The id arrives as a string extra and is parsed here; -1 means no hotel is
				// chosen, so the map recentres on the device location instead.
				int hotelId = Integer.parseInt(intent.getExtras().getString("hotelId"));
				if(hotelId!=-1){
					// Linear search by id; if nothing matches, index keeps its earlier value and
					// the map is not moved.
					for(int i=0;i<mapList.size();i++){
						MapModel model= mapList.get(i);
						if(Integer.parseInt(model.getHotelId())==hotelId){
							index=i;
							GeoPoint g= getPoint(Double.parseDouble(model.getLat()),Double.parseDouble(model.getLon()));
							setCenterPoint(g);
							break;
						}
					}
					// Bubble j sits at child j+7, the same offset initData removes from, so with 3
					// models children 7, 8 and 9 are visited. The chosen bubble gets the
					// highlighted background and is disabled so it cannot be clicked again, and
					// all others are reset.
					for(int i=7;i<mapList.size()+7;i++){
						if(i-7==index){
							mMapView.getChildAt(i).setBackgroundResource(R.drawable.bubble_background);
							mMapView.getChildAt(i).setEnabled(false);
						}else{
							mMapView.getChildAt(i).setBackgroundResource(R.drawable.bubble_background2);
							mMapView.getChildAt(i).setEnabled(true);
						}
					}
				}else{
					String[] location = GetLatLon.getLocal(context);
					// A latitude string of "0.0" is treated as no location, and the map is left
					// where it is.
					if(!location[0].equals("0.0")){
					GeoPoint g= getPoint(Float.parseFloat(location[0]),Float.parseFloat(location[1]));
					setCenterPoint(g);
					}
				}
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("酒店地址");
		setContentView(R.layout.shop_location_activity);
		context = this;
		IntentFilter filter_ss = new IntentFilter(LogInfo.MAP_SINGLE_ACTION);
		// The same receiver is registered for both actions without export, so the single
		// unregister in onDestroy removes both.
		registerReceiver(mReceiverss, filter_ss, Context.RECEIVER_NOT_EXPORTED);
		IntentFilter filter_vv = new IntentFilter(LogInfo.MAP_REFRESH_ACTION);
		registerReceiver(mReceiverss, filter_vv, Context.RECEIVER_NOT_EXPORTED);
		Bundle b = this.getIntent().getExtras();
		if(b!=null){
			// The array is read as latitude, longitude, address; without extras, geopoint and
			// address keep their defaults.
			String[] location = b.getStringArray("location");
			geopoint = getPoint(Double.parseDouble(location[0]),Double.parseDouble(location[1]));
			address = location[2];
			if(address==null){
				address="暂时无法获取地址信息";
			}
		}
		initUi();
	}
	private void initUi(){
		mMapView = (MapView) findViewById(R.id.map_view);
		mMapView.setEnabled(true);
		mMapView.setClickable(true);
		mMapView.setBuiltInZoomControls(true);
		// Opens at zoom 14, while setCenterPoint later zooms in to 16.
		mMapView.getController().setCenter(geopoint);
		mMapView.getController().setZoom(14);
		Drawable marker = getResources().getDrawable(R.drawable.location);
		SitesOverlay sitesOverlays = new SitesOverlay(marker);
		mMapView.getOverlays().add(sitesOverlays);
		hotel_address = (TextView) findViewById(R.id.shop_local_address);
		hotel_address.setText("当前地址：" + address);
		mMapView.setLayoutAnimation(listAnimation());
	}
	/**
	 * Each child fades in over 50 ms while sliding down from one own-height above its place. The
	 * 0.5 delay staggers each child by half the set's 100 ms, so by 50 ms.
	 */
	private LayoutAnimationController listAnimation() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		return controller;
	}
	private void initData() {
		// Removes the bubbles added by the previous refresh, using the count stored in size at the
		// end of that call.
		if(mMapView.getChildCount()>7){
			mMapView.removeViews(7, size);
		}
		for(int i=0;i<mapList.size();i++){
			MapModel model= mapList.get(i);
			GeoPoint geopoints = getPoint(Float.parseFloat(model.getLat()),Float.parseFloat(model.getLon()));
			popView = View.inflate(this, R.layout.overlay_pop, null);
			TextView tv1 = (TextView) popView.findViewById(R.id.map_bubbleTitle);
			TextView tv2 = (TextView) popView.findViewById(R.id.map_bubbleText);
			tv1.setText(model.getHotelname());
			tv2.setText(model.getHoteladd());
			mMapView.addView(
					popView,
					new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
							MapView.LayoutParams.WRAP_CONTENT, geopoints,
							MapView.LayoutParams.BOTTOM_CENTER));
			popView.setBackgroundResource(R.drawable.bubble_background2);
			// The first entry starts selected: it centres the map and gets the highlighted,
			// disabled bubble.
			if(i==0){
				mMapView.getController().setCenter(geopoints);
				mMapView.getController().setZoom(14);
				popView.setBackgroundResource(R.drawable.bubble_background);
				popView.setEnabled(false);
			}

			// A final copy of i is captured, so each listener keeps its own list position.
			final int position=i;
			popView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					// Announces the clicked position under "flags" to other receivers, then
					// recentres on that entry.
					intent.setAction(LogInfo.SINGLE_REFRESH_ACTION);
					intent.putExtra("flags", position);
					sendBroadcast(intent);
				GeoPoint g= 	getPoint(Double.parseDouble(mapList.get(position).getLat()),Double.parseDouble(mapList.get(position).getLon()));
				setCenterPoint(g);
			}

			});
		}
		// Stored so the next call knows how many bubble views to remove.
		size = mapList.size();
	}
	/**
	 * Static, so the selected position is shared by every instance of this activity.
	 */
	public static int index = 0;
	private class SitesOverlay extends ItemizedOverlay<OverlayItem> {

		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker = null;

		public SitesOverlay(Drawable marker) {
			super(marker);
			this.marker = marker;
			// Uses geopoint, so onCreate must set it before initUi builds this overlay.
			items.add(new OverlayItem(geopoint, "s", ""));
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return (items.get(i));
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			// Anchors the marker's bottom-centre on the point.
			boundCenterBottom(marker);
		}
		@Override
		public int size() {
			return (items.size());
		}

		@Override
		protected boolean onTap(int i) {
			
			return true;
		}

	}
	private GeoPoint getPoint(double lat, double lon) {
		// Converts degrees to integer microdegrees, e.g. 39.9 becomes 39900000; the cast truncates
		// toward zero.
		return (new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6)));
	}
	protected boolean isRouteDisplayed() {
		return false;
	}
	public void setCenterPoint(GeoPoint geopoint){
		mMapView.getController().setCenter(geopoint);
		mMapView.getController().setZoom(16);
	}
	public static int oldD = 0;
	int size=0;
	@Override
	protected void onPause() {
		super.onPause();
		// Ends page timing for the statistics module, paired with callPage in onResume.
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
		unregisterReceiver(mReceiverss);
	}
}
