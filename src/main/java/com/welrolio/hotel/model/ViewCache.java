/*
 * Wraps one inflated row view and finds each hotel widget by id the first time its getter is
 * called. The widget is then cached, so later calls skip the lookup.
 */
package com.welrolio.hotel.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;

public class ViewCache {
	private View baseView;
	private TextView nameView;
	private TextView lowestRateView;
	private TextView addView;
	private TextView highestRateView;
	private ImageView imageView;
	/**
	 * idview is public, so a caller can set it directly and bypass the lookup.
	 */
	public TextView idview;
	private ImageView starView;

	/**
	 * The base view must contain the layout's ids; the getters cast without checks, so a wrong
	 * widget type throws ClassCastException.
	 */
	public ViewCache(View baseView) {
		this.baseView = baseView;
	}
	
	
	public ImageView getStarView(){
		// If the id is absent, findViewById returns null, the field stays null and each call
		// repeats the search.
		if(starView==null){
			starView=(ImageView) baseView.findViewById(R.id.levelp);
		}
			return starView;
	}
	public TextView getnameView() {
		if (nameView == null) {
			nameView = (TextView) baseView.findViewById(R.id.hotel_hotelname);
		}
		return nameView;
	}
	

	public TextView getidView(){
		if(idview==null){
			idview=(TextView)baseView.findViewById(R.id.hotel_hotelids);
		}
		return idview;
	}

	public TextView getlowestRateview() {
		if (lowestRateView == null) {
			lowestRateView = (TextView) baseView.findViewById(R.id.hotel_lowestprice);
		}
		return lowestRateView;
	}

	public TextView gethighestRate() {
		if (highestRateView == null) {
			highestRateView = (TextView) baseView
					.findViewById(R.id.hotel_highestprice);
		}
		return highestRateView;
	}

	public TextView getadd() {
		if (addView == null) {
			addView = (TextView) baseView.findViewById(R.id.hotel_hotelADD);
		}
		return addView;
	}

	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.hotellogo);
		}
		return imageView;
	}

	
}
