/*
 * Shows a splash image that fades out, then opens MainActivity and closes itself. A background
 * thread waits two seconds, then ticks every 50 ms. Each tick lowers the alpha and posts a message
 * so the main-thread handler repaints the image. Meanwhile onCreate marks the user as logged in if
 * a username is stored in the preferences.
 */
package com.welrolio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welrolio.hotel.util.LogInfo;

public class LogoActivity extends Activity {
	private ImageView imageview;
	int alpha = 255;
	int state = 0;
	private Handler mHandler;
	String username;
	String password;
	SharedPreferences sp;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.logo);
		imageview = (ImageView) findViewById(R.id.logoimage);
		imageview.setAlpha(alpha);
		new Thread(new Runnable() {
			public void run() {
				// The state goes from 0 (initial two-second wait) to 1 (fading, 50 ms ticks) to 2
				// (done), and the loop exits at 2.
				while (state < 2) {
					try {
						if (state == 0) {
							Thread.sleep(2000);
							state = 1;
						} else {
							Thread.sleep(50);
						}
						updateApp();
					} catch (InterruptedException e) {
					}
				}
			}
		}).start();

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				imageview.setAlpha(alpha);
				imageview.invalidate();
			}
		};
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		username=sp.getString("username", "");
		password=sp.getString("password", "");
		if(!username.equals("")){
			LogInfo.IS_LOGIN=true;
		}
	}

	public void updateApp() {
		// Each call lowers alpha by 15: 255, 240, and so on down to 0 on the 17th call, about 2.8
		// s in. That call sets state 2, opens MainActivity and finishes the splash.
		alpha -= 15;
		if (alpha <= 10) {
			state = 2;
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		mHandler.sendMessage(mHandler.obtainMessage());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
