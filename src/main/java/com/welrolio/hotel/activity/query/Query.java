/*
 * Hosts a two-tab hotel search screen in which two buttons switch the child activity embedded in
 * the queryview container. Clicking a tab disables it, enables the other, swaps both background
 * drawables, records the choice in flags and calls showViews. showViews starts the matching
 * activity through the group's LocalActivityManager and places its decor view as the container's
 * only child.
 */
package com.welrolio.hotel.activity.query;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrolio.hotel.activity.R;

/**
 * 酒店首页activity
 */
public class Query extends ActivityGroup {
	// 声明全局变量
	public Button generalquery;// 一般的预定
	public Button roundquery;// 周围查询
	public LinearLayout queryview;// 切换的窗口
	/**
	 * 0 selects Genvalquery and 1 selects RoundQuery; any other value leaves the container as it
	 * is.
	 */
	private int flags = 0;// 当前切换到的页面
	private ProgressDialog getMessageDialog;
	public static int num = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_main);
		// hotelbuttonview must run first, since the listeners and showViews use the fields it
		// fills. The screen then opens on tab 0.
		hotelbuttonview();
		onClick();// 点击事件
		showViews(flags);// 显示界面
	}

	// 定义获取控件
	public void hotelbuttonview() {
		generalquery = (Button) findViewById(R.id.hotel_generalquery);
		roundquery = (Button) findViewById(R.id.hotel_roundquery);
		queryview = (LinearLayout) findViewById(R.id.queryview);
	}

	// 点击事件
	public void onClick() {
		generalquery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vs) {
				generalquery.setEnabled(false);
				generalquery.setBackgroundResource(R.drawable.query_l_btn1);
				roundquery.setEnabled(true);
				roundquery.setBackgroundResource(R.drawable.query_r_btn2);
				flags = 0;
				showViews(flags);
			}
		});

		roundquery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				generalquery.setEnabled(true);
				roundquery.setEnabled(false);
				generalquery.setBackgroundResource(R.drawable.query_l_btn2);
				roundquery.setBackgroundResource(R.drawable.query_r_btn1);
				flags = 1;
				showViews(flags);
			}
		});
	}

	// 点击不同的按钮显示不同的界面
	public void showViews(int flags) {
		Intent i = null;
		// Each case calls removeAllViews before adding, so the container holds only the chosen
		// page. The string id names that child inside the LocalActivityManager.
		switch (flags) {
		case 0:// 一般查询
			queryview.removeAllViews();
			i = new Intent(this, Genvalquery.class);
			View v = getLocalActivityManager().startActivity("genvalquery", i)
					.getDecorView();
			queryview.addView(v);// 显示一般查询页面
			break;
		case 1:// 周围查询
			queryview.removeAllViews();
			i = new Intent(this, RoundQuery.class);
			queryview.addView(getLocalActivityManager().startActivity(
					"roundquery", i).getDecorView());
			break;
		default:
		}
	}
}
