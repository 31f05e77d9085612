/*
 * Shows a full-screen, untitled menu that slides in, with a header of two buttons and four
 * download buttons. The header's first button opens MyWelrolio and closes this screen, and the
 * second only closes it. Each download button starts a thread that sends an ACTION_VIEW intent for
 * a fixed .apk URL, leaving the download to whatever app handles the link.
 */
package com.welrolio.hotel.activity.mylashou;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.statistic.Statistic;

public class More extends Activity implements View.OnClickListener {
	private Button btnLunch;
	private Button btnGroupon;
	private Button btnMap;
	private Button btnLzhuanhuan;
	private Intent intent;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.more);

		LinearLayout lin = (LinearLayout) this.findViewById(R.id.linlin);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_left_in);
		// The slide-in animation is attached to the root layout, so the whole menu moves in
		// together.
		lin.setAnimation(animation);
		include();

		btnGroupon = (Button) findViewById(R.id.btnGroupon);
		btnGroupon.setOnClickListener(this);

		btnMap = (Button) findViewById(R.id.btnMap);
		btnMap.setOnClickListener(this);

		btnLunch = (Button) findViewById(R.id.btnLunch);
		btnLunch.setOnClickListener(this);
		btnLzhuanhuan = (Button) findViewById(R.id.btnLzhuanhuan);
		btnLzhuanhuan.setOnClickListener(this);
	}
	private void include()
    {
    	TextView tv = (TextView)findViewById(R.id.textView11);
    	tv.setText("更多拉手精品软件");
    	tv.getPaint().setFakeBoldText(true);
    	Button bu1=(Button)findViewById(R.id.button1);
    	Button bu2=(Button)findViewById(R.id.button2);
    	bu1.setBackgroundResource(R.drawable.fhcl);
    	bu1.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View v)
			{
				Intent intent = new Intent(More.this,MyWelrolio.class);
				startActivity(intent);
				More.this.finish();
			}
		});
    	bu2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				
			}
		});
        
   }
	/**
	 * The view's id selects which package URL is opened; each case follows the same
	 * thread-then-startActivity pattern and differs only in the URL.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGroupon:

			new Thread() {
				@Override
				public void run() {
					String url = "https://203.0.113.10/app/android/GroupPurchase.apk";
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			}.start();

			break;
		case R.id.btnMap:

			new Thread() {
				@Override
				public void run() {
					String url = "https://203.0.113.10/app/android/WelroLioMap.apk";
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			}.start();

			break;
		case R.id.btnLunch:

			new Thread() {
				@Override
				public void run() {
					String url = "https://203.0.113.10/app/android/WelroLioConvert.apk";
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			}.start();

			break;
		case R.id.btnLzhuanhuan:

			new Thread() {
				@Override
				public void run() {
					String url = "https://203.0.113.10/app/android/WelroLioBlog.apk";
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);

				}
			}.start();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's class name to the statistics module when it comes to the front.
		Statistic.callPage(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

}
