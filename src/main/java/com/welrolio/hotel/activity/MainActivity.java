/*
 * Hosts screens inside its own layout instead of switching full activities. Each embedded screen
 * is started through the LocalActivityManager under its class name, and its window's decor view is
 * placed into the left container. A broadcast receiver keeps listClass as a navigation stack:
 * start broadcasts push a screen and show it, and back broadcasts re-show the previous one or exit
 * the app. The back key is turned into such a broadcast. onCreate embeds the query screen as the
 * stack root, adds a map panel on the right when a location is known, runs an update check and may
 * then offer a download dialog.
 */
package com.welrolio.hotel.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrolio.hotel.activity.collect.MyCollect;
import com.welrolio.hotel.activity.feedback.WelroLioFeedback;
import com.welrolio.hotel.activity.mapactivity.GetLatLon;
import com.welrolio.hotel.activity.mapactivity.ShopLocationActivity;
import com.welrolio.hotel.activity.mylashou.MyWelrolio;
import com.welrolio.hotel.activity.query.Query;
import com.welrolio.hotel.activity.subscribe.MySubscribe;
import com.welrolio.hotel.model.Book2;
import com.welrolio.hotel.model.ClassModel;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.LogUtil;
import com.welrolio.statistic.Statistic;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MainActivity extends ActivityGroup {
	RelativeLayout viewRight;
	Button orderBut, feedbackBut, collectBut, userinfoBut;
	Button dingwei ;
	String urlAddress;
	String strMessage;
	String mes;
	Context context;
	LocalActivityManager activityManager;
	LinearLayout viewLeft;
	ClassModel classModel;
	ButListener butlis;
	Query queryView; // 查询界面
	/**
	 * A stack of embedded screens in display order. The root "query" entry is added in onCreate,
	 * and class names in it are unique.
	 */
	public ArrayList<ClassModel> listClass = new ArrayList<ClassModel>();
	private BroadcastReceiver mReceiverss = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles both start and back broadcasts, which are registered in onCreate and sent by
			// the back key and other screens.
			final String strAction = intent.getAction();
			// 当可以跳转界面时
			if (LogInfo.START_ACTIVITY_ACTION.equals(strAction)) {

				classModel = new ClassModel();
				classModel
						.setClasses((Class) intent.getExtras().get("class"));// 获取要跳转得界面
				classModel.setClassName(intent.getExtras().getString(
						"classname"));// 获取要跳转得界面名字，来标示存放界面得容器
				// A screen whose name is already in the stack is not pushed again. It keeps its
				// old position but is still shown below.
				boolean add = false;// 是否已经放入
				for (int i = 0; i < listClass.size(); i++) {// 遍历容器
					if (listClass.get(i).getClassName().equals(
							classModel.getClassName())) {// 如果当前界面已经添加到容器中则不继续添加
						add = true;
						break;
					}
				}
				if (!add) {// 判断添加是否已经添加
					listClass.add(classModel);// 添加到界面堆栈
				}

				LogUtil.out("aa", activityManager.getActivity(classModel										
										.getClassName())														
										+ "activity");										
				viewLeft.removeAllViews();// 清除容器所有界面
				intent.setClass(context, classModel.getClasses());// 设置要跳转的界面
				// The class name is the manager's id, so each screen name maps to a single
				// embedded activity.
				Window w0 = activityManager.startActivity(classModel													
										.getClassName(), intent);												
				View views0 = w0.getDecorView();	// 将当前界面取回											
				viewLeft.addView(views0);// 向容器添加界面
			}

			// 当返回时
			if (LogInfo.BACK_ACTIVITY_ACTION.equals(strAction)) {
				for (int i = 0; i < listClass.size(); i++) {// 遍历堆栈查看界面
				}

				// Only the root remains, so back leaves the app. Every embedded activity is
				// destroyed, the stack cleared and statistics ended before the activity finishes
				// and the process exits.
				if (listClass.size() == 1) {
					
					activityManager.removeAllActivities();
					for (int i = 0; i < listClass.size(); i++) {
						Log.i("aa", listClass.get(i).getClassName());
						activityManager.destroyActivity(
								listClass.get(i).getClassName(), true);
					}
					activityManager = null;
					listClass.clear();
					Statistic.end();
					MainActivity.this.finish();
					System.exit(0);
					int currentPid = android.os.Process.myPid();
					android.os.Process.killProcess(currentPid);
					
				} else if (listClass.size() > 1) {
					// The second-from-top entry is the previous screen. For example, [query, A, B]
					// re-shows A, and the pop below leaves [query, A].
					classModel = listClass.get(listClass.size() - 2);// 获取上一次所跳转到的界面

					LogUtil.out("aa", activityManager
											.getActivity(classModel
													.getClassName())				
													+ "activity");
					viewLeft.removeAllViews();// 清除容器所有界面
					intent.setClass(context, classModel.getClasses());// 设置要跳转的界面
					// The back broadcast intent is reused to launch the screen, so its action is
					// switched to the start action first.
					intent.setAction(LogInfo.START_ACTIVITY_ACTION);
					Window w0 = activityManager.startActivity(classModel						
													.getClassName(), intent);		
											View views0 = w0.getDecorView();// 将当前																							
					// 界面取回
					viewLeft.addView(views0);// 向容器添加界面
					listClass.remove(listClass.size() - 1);// 将当前界面移除堆栈
				}
				return;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;
		viewLeft = (LinearLayout) findViewById(R.id.view_left);
		IntentFilter filter1 = new IntentFilter(
				LogInfo.START_ACTIVITY_ACTION);
		IntentFilter filter2 = new IntentFilter(LogInfo.BACK_ACTIVITY_ACTION);
		// The same receiver is registered twice, once per action. RECEIVER_NOT_EXPORTED limits it
		// to broadcasts from this app.
		registerReceiver(mReceiverss, filter1, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiverss, filter2, Context.RECEIVER_NOT_EXPORTED);
		activityManager = getLocalActivityManager();
		orderBut = (Button) findViewById(R.id.order);
		feedbackBut = (Button) findViewById(R.id.feedback);
		collectBut = (Button) findViewById(R.id.collect);
		userinfoBut = (Button) findViewById(R.id.userinfo);
		butlis = new ButListener();
		orderBut.setOnClickListener(butlis);
		feedbackBut.setOnClickListener(butlis);
		collectBut.setOnClickListener(butlis);
		userinfoBut.setOnClickListener(butlis);
		// The query screen is embedded first and pushed as the stack's bottom, which the back
		// handling treats as the exit point.
		Intent intent3 = new Intent(context, Query.class);					
		Window w3 = activityManager.startActivity("query", intent3);		
		View views = w3.getDecorView();								
		viewLeft.addView(views);// 向容器添加界面				
		classModel = new ClassModel();
		classModel.setClassName("query");
		classModel.setClasses(Query.class);
		listClass.add(classModel);
		
		viewRight = (RelativeLayout) findViewById(R.id.view_right);
		String[] location = GetLatLon.getLocal(context);
		// A first element of "0.0" means no location was found, and then neither the map panel nor
		// the locate button is set up.
		if (!location[0].equals("0.0")) {
			Intent intent2 = new Intent(context, ShopLocationActivity.class);
			intent2.putExtra("location", location);
			Window w2 = activityManager.startActivity("mapactivity", intent2);
			View views2 = w2.getDecorView();
			viewRight.addView(views2, 0);// 向容器添加界面
			dingwei = (Button) findViewById(R.id.gps_btn);
			dingwei.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(LogInfo.MAP_SINGLE_ACTION);
					// The hotel id "-1" is sent to the map receiver of MAP_SINGLE_ACTION.
					intent.putExtra("hotelId", "-1");
					sendBroadcast(intent);					
				}
			});
		}
		
		Statistic.start(this);
		
		// The update runs synchronously on the main thread. If it throws, mes holds the message.
		WelrolioHotelUp hotelUp = new WelrolioHotelUp();
		try {
			hotelUp.update();
		} catch (Exception e) {
			mes = e.getMessage();
		}

		// A failure sends -1, which skips the version check. An exception whose message is null
		// still leaves mes null and sends 0.
		handler.sendEmptyMessage(mes != null ? -1 : 0);
	}

	/**
	 * Compares the server version from Book2 with the installed one as floats, and shows the
	 * upgrade dialog only when the server's is higher. For example, "1.2" against "1.1" shows it.
	 * A null server version stops here.
	 */
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what != -1) {
				String str = Book2.getAndroid_version();
				if (str == null) {
					return;
				}
				float f = Float.parseFloat(str);

				urlAddress = Book2.getAndroid_download_url();
				System.out.println("urlAddress=" + urlAddress);

				try {
					// The description's characters are turned back into bytes as ISO-8859-1 and
					// decoded again as UTF-8.
					strMessage = new String(Book2
							.getAndroid_updata_description().getBytes(
									"8859_1"), "UTF-8");
				} catch (UnsupportedEncodingException e1) {

					e1.printStackTrace();
				}
				if (f > getVersionString(MainActivity.this)) {
					// '#' in the description becomes a line break. The positive button opens the
					// download URL with ACTION_VIEW, and the negative one only closes the dialog.
					new AlertDialog.Builder(MainActivity.this).setIcon(
							R.drawable.icon).setTitle("软件升级").setMessage(
							strMessage.replace('#', '\n')).setPositiveButton(
							"立即下载", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									intent.setData(Uri.parse(urlAddress));
									startActivity(intent);
								}
							}).setNegativeButton("以后再说",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
				}
			}
		}
	};

	/**
	 * Parses the installed versionName as a float. On any failure it returns -1, so any
	 * non-negative server version then counts as newer.
	 */
	private static float getVersionString(Context context) {
		float currentVersion = -1;

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

			currentVersion = Float.valueOf(pi.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentVersion;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this page to the statistics on resume, and onPause closes it.
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("aa", "pageend");
		Statistic.end();
		// The receiver must be unregistered here because it was registered in onCreate.
		unregisterReceiver(mReceiverss);
	}

	/**
	 * Only the first back press is used (repeat count 0). It becomes a back broadcast for the
	 * receiver and is consumed. Repeats and other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.out("aa", "keyback1");
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			LogUtil.out("aa", "keyback2");
			Intent intent5 = new Intent();
			intent5.setAction(LogInfo.BACK_ACTIVITY_ACTION);
			sendBroadcast(intent5);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The four bottom buttons open full standalone activities, not embedded screens, with the same
	 * translate animation for enter and exit.
	 */
	class ButListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order:
				startActivity(new Intent(MainActivity.this, MySubscribe.class));
				overridePendingTransition(R.anim.translate, R.anim.translate);
				break;

			case R.id.feedback:
				startActivity(new Intent(MainActivity.this,
						WelroLioFeedback.class));
				overridePendingTransition(R.anim.translate, R.anim.translate);
				break;
			case R.id.userinfo:
				startActivity(new Intent(MainActivity.this, MyWelrolio.class));
				overridePendingTransition(R.anim.translate, R.anim.translate);
				break;
			case R.id.collect:
				startActivity(new Intent(MainActivity.this, MyCollect.class));
				overridePendingTransition(R.anim.translate, R.anim.translate);
				break;
			default:
				break;
			}
		}
	}
}
