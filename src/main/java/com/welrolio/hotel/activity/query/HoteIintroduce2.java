/*
 * Shows one of two hotel detail panes full screen, picked by the int extra "shuzi": 1 fills a text
 * pane with opening date, address, phone, room count, zip, description and the trechometer text,
 * and 2 shows a photo pane whose two Gallery views share one ImageAdapter over the "list" URL
 * extra. onCreate looks up the views in btview, sets the header in include, then applies the
 * launch intent through initData. A receiver for LogInfo.HOTEL_INTRODUCE_REFRESH_ACTION calls
 * initData again with each broadcast's extras, so the same views and fields are rewritten in
 * place. zuo_btn and you_btn step the gallery selection one photo at a time.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.network.GetImageTaskGallery;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;

public class HoteIintroduce2 extends Activity implements
		OnItemSelectedListener {
	private LinearLayout bg_hoteliintroduce, hotel_textinof,hotel_iamgeinfo, hotel_serviceinfo;
	private Button hotel_hotelback, button1, button2, guanbi;
	Button zuo_btn, you_btn;
	public static int num = 0;
	private Gallery hotel_gallery, hotel_cardgallery;
	private TextView hotel_hoteldate_table,DescAll, trechometertext, trechometertable, TextView03;
	private String hotelDescAll,hotelopenData, hotelphone, hotelAddr, trechometer,totalrooms,hotelzip;
	private ImageAdapter imageAdapter;
	private ScrollView ScrollView01;
	View lincl1,lincl2;
	int s = 0;
	/**
	 * Display mode from the intent extra: 1 selects the text pane and 2 the photo pane; any other
	 * value changes neither pane's visibility, though the back and guanbi listeners are still set.
	 */
	int shuzi = 0;
	String hotelId = "";
	GestureDetector gestureDetector;
	Context context;
	ArrayList<String> nameList = new ArrayList<String>();
	ArrayList<String> urlList = new ArrayList<String>();
	/**
	 * Photo URLs for mode 2; this stays null until a mode-2 intent is applied, and both the
	 * adapter's count and you_btn's bound read its size.
	 */
	ArrayList<String> imgUrl;
	/**
	 * Runs initData for refresh broadcasts on the main thread, so the open screen is rebuilt from
	 * the new extras instead of a new screen being started.
	 */
	private BroadcastReceiver mReceiverss = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			if (LogInfo.HOTEL_INTRODUCE_REFRESH_ACTION.equals(strAction)) {
				initData(intent);
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_iintroduce2);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		context = this;
		// Registered before initData so a refresh can arrive any time while the activity lives;
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and onDestroy
		// unregisters it.
		IntentFilter filter2 = new IntentFilter(
				LogInfo.HOTEL_INTRODUCE_REFRESH_ACTION);
		this.registerReceiver(mReceiverss, filter2, Context.RECEIVER_NOT_EXPORTED);
		Intent intent1 = this.getIntent();
		// btview must run before initData, which sets listeners and text on the views it finds; in
		// the other order those fields would still be null when initData uses them.
		btview();
		include();
		initData(intent1);
		gestureDetector = new GestureDetector(this, new GestureDectorcl());
		gestureDetector.setIsLongpressEnabled(true);
		
		LinearLayout lin=(LinearLayout)findViewById(R.id.bg_hoteliintroduce);
		 Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		 lin.setAnimation(animation);
	}

	private void include() {
		TextView tv = (TextView) findViewById(R.id.textView11);
		tv.setText("酒店图片");
		tv.getPaint().setFakeBoldText(true);
		button1 = (Button) findViewById(R.id.button1);
		button1.setVisibility(View.GONE);
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Reads the extras bundle, which must be non-null, and rebuilds the screen for the current
	 * shuzi. Each call sets the click listeners again, replacing the ones from an earlier call,
	 * and guanbi closes the screen only in mode 2.
	 */
	private void initData(Intent intent) {
		Bundle bundle = intent.getExtras();
		shuzi = bundle.getInt("shuzi");
		hotel_hotelback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		guanbi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (shuzi == 2)
					finish();
			}
		});
		// Text mode hides lincl1, puts the five labelled fields into TextView03 separated by line
		// breaks, and leaves only hotel_textinof visible.
		if (shuzi == 1) {
			
			lincl1.setVisibility(View.GONE);
			bg_hoteliintroduce.setBackgroundColor(getResources().getColor(R.color.bgcolor));
			hotelphone = bundle.getString("hotelphone");
			hotelAddr = bundle.getString("hotelAddr");
			hotelDescAll = bundle.getString("hotelDescAll");
			hotelopenData = bundle.getString("hotelopenData");
			totalrooms=bundle.getString("totalrooms");
			hotelzip=bundle.getString("hotelzip");
			trechometer = bundle.getString("trechometer");
			TextView03.setText("开业日期 :" + hotelopenData + "\n地址:" + hotelAddr
					+ "\n电话:" + hotelphone + "\n房间数量:"+totalrooms+"\n邮编："+hotelzip);
			// A single space marks a missing description and shows a placeholder message; any
			// other value is shown after two leading spaces.
			if (hotelDescAll.equals(" ")) {
				DescAll.setText("暂无酒店介绍");
			} else {
				DescAll.setText("  " + hotelDescAll);
			}
			// The same single-space marker hides the trechometer label and value with INVISIBLE,
			// which keeps their layout space, rather than GONE.
			if (trechometer.equals(" ")) {
				trechometertext.setVisibility(View.INVISIBLE);
				trechometertable.setVisibility(View.INVISIBLE);
			} else {
				trechometertext.setText(trechometer);
			}
			hotel_textinof.setVisibility(View.VISIBLE);
			hotel_iamgeinfo.setVisibility(View.GONE);
			hotel_serviceinfo.setVisibility(View.GONE);

		} else if (shuzi == 2) {
			
			// Photo mode: colour 0 is fully transparent, so both backgrounds are cleared before
			// the photo pane is shown.
			bg_hoteliintroduce.setBackgroundColor(0);
			ScrollView01.setBackgroundColor(0);
			hotel_hoteldate_table.setText("酒店图片");
			hotel_textinof.setVisibility(View.GONE);
			hotel_iamgeinfo.setVisibility(View.VISIBLE);
			imgUrl = bundle.getStringArrayList("list");
			hotelId = bundle.getString("hotelId");
			lincl2.setVisibility(View.GONE);
			// The galleries are wired only after imgUrl is assigned, because the adapter's
			// getCount reads its size.
			onClick();
		}
	}

	/**
	 * Creates one ImageAdapter and gives it to both galleries, so both show the same URLs; only
	 * hotel_gallery's selection is moved by the two buttons and reported to this activity.
	 */
	public void onClick() {
		imageAdapter = new ImageAdapter(context);
		hotel_gallery.setAdapter(imageAdapter);
		hotel_cardgallery.setAdapter(imageAdapter);
		hotel_gallery.setOnItemSelectedListener(this);
		zuo_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = hotel_gallery.getSelectedItemPosition();
				// Previous moves until the first photo.
				if (i > 0) {
					hotel_gallery.setSelection(i - 1);
				}
			}
		});
		you_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = hotel_gallery.getSelectedItemPosition();
				// Next moves until the last photo.
				if (i < imgUrl.size() - 1) {
					hotel_gallery.setSelection(i + 1);
				}
			}
		});
	}

	public void btview() {
		lincl1=findViewById(R.id.clll);
		lincl2=findViewById(R.id.clcl);
		bg_hoteliintroduce = (LinearLayout) findViewById(R.id.bg_hoteliintroduce);
		hotel_textinof = (LinearLayout) findViewById(R.id.hotel_textinof);
		hotel_iamgeinfo = (LinearLayout) findViewById(R.id.hotel_iamgeinfo);
		hotel_serviceinfo = (LinearLayout) findViewById(R.id.hotel_serviceinfo);
		hotel_hotelback = (Button) findViewById(R.id.hotel_hotelback);
		hotel_hoteldate_table = (TextView) findViewById(R.id.hotel_hoteldate_table);
		TextView03 = (TextView) findViewById(R.id.TextView03);
		hotel_gallery = (Gallery) findViewById(R.id.hotel_gallery);
		hotel_cardgallery = (Gallery) findViewById(R.id.hotel_cardgallery);
		DescAll = (TextView) findViewById(R.id.DescAll);
		trechometertext = (TextView) findViewById(R.id.trechometer);
		trechometertable = (TextView) findViewById(R.id.trechometertable);
		ScrollView01 = (ScrollView) findViewById(R.id.ScrollView01);
		guanbi = (Button) findViewById(R.id.hotel_gbcl);
		zuo_btn = (Button) findViewById(R.id.photo_front);
		you_btn = (Button) findViewById(R.id.photo_next);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * onFling returns true to consume flings; every other callback returns false or does nothing.
	 */
	class GestureDectorcl implements OnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

	}

	/**
	 * Builds a new 450 by 550 ImageView for each requested position and passes it with its URL to
	 * GetImageTaskGallery.getImg; getItem and getItemId both return the position itself.
	 */
	public class ImageAdapter extends BaseAdapter {
		int hotelGallery;
		private Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return imgUrl.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setLayoutParams(new Gallery.LayoutParams(450, 550));
			// The modulo leaves any in-range position unchanged, for example position 3 with 5
			// URLs loads index 3.
			GetImageTaskGallery.getImg(imgUrl.get(position % imgUrl.size()),
					imageView);
			// Button state follows the position of the view being built: with 5 URLs, building
			// position 0 disables zuo_btn and building position 4 disables you_btn, while any
			// other position enables the matching button.
			if (position == 0) {
				zuo_btn.setEnabled(false);
			} else {
				zuo_btn.setEnabled(true);
			}
			if (position == imgUrl.size() - 1) {
				you_btn.setEnabled(false);
			} else {
				you_btn.setEnabled(true);
			}
			return imageView;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

	/**
	 * callPage here and pageEnd in onPause bracket each period the screen is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
		// Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
		// activity.
		unregisterReceiver(mReceiverss);
	}
	
}
