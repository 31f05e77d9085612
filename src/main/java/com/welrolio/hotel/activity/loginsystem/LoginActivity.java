/*
 * Shows a full-screen login form, checks that both fields are filled, then runs LoginTask in the
 * background to call HttpGetData.login and, once that succeeds, HttpGetData.getRelateInfo. The
 * credentials and the fetched account details are written to the "userInfo" shared preferences. On
 * success, static LogInfo flags are raised so other screens refetch their data, and the activity
 * closes. A Toast reports the outcome while one reused progress dialog covers the request.
 * onResume and onPause bracket the page for Statistic, and a link opens ZhuceActivity for
 * registration.
 */
package com.welrolio.hotel.activity.loginsystem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.network.HttpGetData;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录页面
 */
public class LoginActivity extends Activity {

	Context context;
	/**
	 * Filled by LoginTask from the relate-info map on its background thread, then copied into
	 * preferences.
	 */
	String mUserName , mPassword , mYuE , mRelateName , mRelatePhone , mRelateEmail, mRelateGuoji;
	private ProgressDialog mProgressDialog;
	/**
	 * Reassigned on each valid login click, so it always points at the most recently started task.
	 */
	private AsyncTask<Void, Void, Boolean> mLoginTask;
	private EditText mUsernameEditText;
	private EditText mPasswordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login_activity);
		setTitle("登录");
		// Must be set before a login starts, because the progress dialog and every Toast use it.
		context = this;
		LinearLayout lin=(LinearLayout) findViewById(R.id.denglu);
		//进入动画
     	Animation animation=AnimationUtils.loadAnimation(this, R.anim.translate);
  	 lin.setAnimation(animation);
		// Runs 300 ms later on a Timer thread, while the entry animation plays; toggleSoftInput
		// flips the keyboard's current state, so it opens a closed keyboard and closes an open
		// one.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 切换软键盘的开关
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);

		ensureUi();
		include();
	}

	private void include() {
		//头部
		TextView tv = (TextView) findViewById(R.id.textView11);//标题栏
		tv.setText("登       录");
		tv.getPaint().setFakeBoldText(true); // 设置字体加粗
		Button bu1 = (Button) findViewById(R.id.button1);
		bu1.setVisibility(View.GONE);
		
		Button bu2=(Button) findViewById(R.id.button2);//返回
		bu2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tvc=(TextView) findViewById(R.id.clu);
		tvc.setText(Html.fromHtml("<u>点击快速注册拉手账户</u>"));
	}

	/**
	 * Builds the dialog once and reuses it for later attempts; being cancelable, the user can
	 * close it while the task keeps running.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			final ProgressDialog dialog = new ProgressDialog(context);
			dialog.setTitle("正在登录");
			dialog.setMessage("请稍候…");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		// Sized to 300x300 pixels only after show(), because the window's layout is set up during
		// show and would replace an earlier size.
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}

	/**
	 * IllegalArgumentException can come from a dialog whose window is no longer attached, for
	 * example after finish(); it is ignored.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	private void ensureUi() {
		mUsernameEditText = (EditText) findViewById(R.id.email);
		mPasswordEditText = (EditText) findViewById(R.id.password);

		Button mBackBtn = (Button) findViewById(R.id.backbtn);
		mBackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button mLoginBtn = (Button) findViewById(R.id.loginbtn);
		mLoginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("aa", "mLoginBtn");
				
				// Username is checked before password, and only when both are non-empty does the
				// task start and the keyboard hide.
				if (mUsernameEditText.getText().toString().equals("")) {
					Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
				} else if (mPasswordEditText.getText().toString().equals("")) {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					mLoginTask = new LoginTask().execute();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mUsernameEditText.getWindowToken(), 0);
				}
			}
		});
		LinearLayout mSignUp = (LinearLayout) findViewById(R.id.regbtn);
		mSignUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, ZhuceActivity.class));
				overridePendingTransition(R.anim.alpha, R.anim.alphayin);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

	private class LoginTask extends AsyncTask<Void, Void, Boolean> {

		String lastResult;
		HashMap data;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// The field text is read when the task runs, not at click time.
				final String username = mUsernameEditText.getText().toString();
				final String password = mPasswordEditText.getText().toString();
				Object result = HttpGetData.login(username, password);
				// A HashMap reply means the login succeeded; any other reply is treated as an
				// error message string.
				if(result instanceof HashMap) {
					data = (HashMap) result;
					try {
						SharedPreferences sp =context. getSharedPreferences("userInfo",
								Context.MODE_PRIVATE);
						
						// Credentials are saved before the relate-info call, so they stay stored
						// even if that call returns no map.
						sp.edit().putString("username", username).putString("password", password).commit();
						Object ob = HttpGetData.getRelateInfo(username,password);
						
						if(ob instanceof HashMap) {
							HashMap map = (HashMap) ob;
							mUserName = (String) map.get("lsname");//用户名
							mYuE = (String) map.get("money");//余额
							mRelateName = (String) map.get("lashouname");//关联名字
							mRelatePhone = (String) map.get("phone");//关联电话
							mRelateEmail = (String) map.get("email");//关联邮箱
							mRelateGuoji = (String) map.get("guoji");
							// Clears the whole file before rewriting it, so keys left by an
							// earlier account and not in this set are dropped.
							sp.edit().clear().commit();
							sp.edit().putString("username", username)//用户名
								.putString("password", password)//密码
								.putString("yuE", mYuE)//余额
								.putString("relateName", mRelateName)//关联名字
								.putString("relatePhone", mRelatePhone)//关联电话
								.putString("relateEmail", mRelateEmail)
								.putString("guoji", mRelateGuoji)
								.commit();
						}
						// Success is reported even when the relate info is not a map; only an
						// exception in this block returns false.
						lastResult = "欢迎登录拉手酒店";
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				} else {
					// A non-String reply makes the cast throw, and a null reply makes equals
					// throw; both reach the outer catch and show the network-busy message.
					lastResult = (String) result;
					if(lastResult.equals("????")) {
						lastResult = "用户名或密码错误";
					}
				}
			} catch (Exception e) {
				lastResult = "网络繁忙，请稍后重试";
				return false;
			}
			// Reached only through the error-string branch, after lastResult has been set.
			return false;
		}

		@Override
		protected void onPostExecute(final Boolean loggedIn) {
			// finish() runs before the Toast, but the Toast still shows because the Activity
			// context stays usable until it is destroyed.
			if (loggedIn) {
				LogInfo.IS_LOGIN = true;
				LogInfo.RE_GET_DATA_MYFEEDBACK = true;
				LogInfo.RE_GET_DATA_MYSUBSCRIBE = true;
				LogInfo.REGET_RELATE_INFO = true;
				finish();
			}
			Toast.makeText(context, lastResult, Toast.LENGTH_SHORT).show();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}

}
