/*
 * Lets the user send feedback text with optional contact details. Submit checks that the feedback
 * field is not empty and starts CommitTask. CommitTask posts the two fields, an app label and a
 * version string through HttpGetData.returnMessage behind a progress dialog, closes the screen on
 * an exact "操作成功" reply and shows the reply as a toast. The header's left button starts MyWelrolio
 * again before finishing, while the right one only finishes.
 */
package com.welrolio.hotel.activity.mylashou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.network.HttpGetData;
import com.welrolio.statistic.Statistic;

public class Opinionback extends Activity {

	Context context;
	private EditText opinion, connection;
	public Button submit;
	private ProgressDialog mProgressDialog;
	/**
	 * Holds the latest CommitTask; each submit press replaces it.
	 */
	private AsyncTask<Void, Void, Boolean> mCommitTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.opinionback);
		// 初始化控件
		include();
		context = this;

		Animation pushLeftInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_left_in);
		LinearLayout lin = (LinearLayout) findViewById(R.id.about_llbg);
		lin.setAnimation(pushLeftInAnimation);		
		initFeedbackForm();
	}

	/** 初始化头文件 */
	public void include() {
		TextView tv = (TextView) findViewById(R.id.textView11);
		tv.setText("意见反馈");
		tv.getPaint().setFakeBoldText(true);
		Button bu1 = (Button) findViewById(R.id.button1);
		Button bu2 = (Button) findViewById(R.id.button2);
		bu1.setBackgroundResource(R.drawable.fhcl);

		bu1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// MyWelrolio finished itself when it opened this screen, so "back" has to start it
				// again rather than just finish this one.
				startActivity(new Intent(Opinionback.this, MyWelrolio.class));

				finish();
			}
		});
		bu2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes without starting MyWelrolio, unlike the left button.
				finish();
			}
		});

	}

	
	/** 初始化意见反馈输入框和提交按钮 */
	public void initFeedbackForm() {
		opinion = (EditText) findViewById(R.id.about_opinion);
		connection = (EditText) findViewById(R.id.about_connection);
		submit = (Button) findViewById(R.id.about_submit);

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the feedback text is required; the contact field may be left empty.
				if (opinion.getText().toString().equals("")) {
					Toast.makeText(context, "意见不能为空", Toast.LENGTH_SHORT).show();
				} else {
					mCommitTask = new CommitTask().execute();
				}
			}
		});
	}

	/** 发送意见反馈 */
	private class CommitTask extends AsyncTask<Void, Void, Boolean> {

		String data = "";

		protected void onPreExecute() {

			// 在后台提交数据时显示进度条
			showProgressDialog();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean flag = false;
			try {
				String usinfo = opinion.getText().toString();

				String mailinfo = connection.getText().toString();

				// The version name is appended straight after "android pad" with no separator. A
				// failed package lookup lands in the catch below and is reported like a network
				// error.
				String edversion = "android pad"
						+ context.getPackageManager().getPackageInfo(
								context.getPackageName(), 0).versionName;
				String edname = "拉手酒店预定";
				Log.i("bb", usinfo);
				Log.i("bb", mailinfo);
				Log.i("bb", edversion);
				Log.i("bb", edname);

				Object object = HttpGetData.returnMessage(usinfo, mailinfo,
						edversion, edname);

				// A reply that is not a String leaves data as "", so the toast is empty; only the
				// exact text "操作成功" counts as success.
				if (object instanceof String) {

					data = (String) object;

					Log.i("bb", data);
					if (data.equals("操作成功")) {
						flag = true;
					}
				}
			} catch (Exception e) {
				flag = false;
				data = "请检查网络设置";
				e.printStackTrace();
			}

			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// On success the screen finishes first, yet the reply toast is still shown and the
			// progress dialog is dismissed in either case.
			if (result) {
				finish();
			}
			Toast.makeText(context, data, Toast.LENGTH_LONG).show();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {

			dismissProgressDialog();
			mCommitTask.cancel(true);
		}

	}

	private ProgressDialog showProgressDialog() {
		// Built once and reused across submits, so repeated presses share one dialog.
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(
					context);
			dialog.setTitle("正在提交");
			dialog.setMessage("请稍候");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}

		mProgressDialog.show();
		mProgressDialog.getWindow().setLayout(400, 300);
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Statistic.callPage on resume and Statistic.pageEnd on pause bracket each period the
		// screen is in the foreground.
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

}
