/*
 * Shows a full-screen registration form for email, username and password, validates it on the UI
 * thread, then registers through HttpGetData.regWelrolio in a background task. A HashMap reply
 * counts as success. On success the credentials, plus the returned balance and email, go into the
 * "userInfo" preferences and Statistic records the registration. The same LogInfo flags as after a
 * login are then raised, and the activity closes. Any other reply is kept in result and shown as
 * the failure toast, while a lazily built progress dialog covers the request.
 */
package com.welrolio.hotel.activity.loginsystem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.welrolio.hotel.util.EmailUtil;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;

import java.util.HashMap;

public class ZhuceActivity extends Activity {
	Context context;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Boolean> mSignUpTask;
	private EditText mUsernameEditText;
	private EditText mPasswordEditText;
	private EditText mEmailEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Window features must be requested before setContentView, or the framework throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消状态栏 
        setContentView(R.layout.register_activity);
        setTitle("注册");
        //动画
		LinearLayout line=(LinearLayout) findViewById(R.id.texiao);
      	 Animation animation=AnimationUtils.loadAnimation(this, R.anim.push_left_in);
    	 line.setAnimation(animation);
        
        // Set before ensureUi, because the validation toasts and the progress dialog use it.
        context=this;
        ensureUi();
        include();
	}
	/**
	 * 头部
	 */
	private void include() {
		TextView tv = (TextView) findViewById(R.id.textView11);//标题栏
		tv.setText("注       册");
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
	
	}
	
	public void ensureUi() {
		 
		/**
		 * 邮箱，用户名和密码
		 */
		mEmailEditText = (EditText) findViewById(R.id.email);
		mUsernameEditText = (EditText) findViewById(R.id.username);
		mPasswordEditText = (EditText) findViewById(R.id.password);
		/**
		 * 返回按钮
		 */
		Button mBackBtn = (Button)findViewById(R.id.backbtns);
		mBackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 注册按钮
		 */
		Button mSignUpBtn = (Button)findViewById(R.id.reg_btns);
		mSignUpBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: email empty, email format by EmailUtil, username, then
				// password. The first failure shows a toast and stops.
				if(mEmailEditText.getText().toString().equals("")) {
					Toast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				} else if(!EmailUtil.checkEmail(mEmailEditText.getText().toString())) {
					Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
				} else if(mUsernameEditText.getText().toString().equals("")) {
					Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();	
				} else if(mPasswordEditText.getText().toString().equals("")) {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					mSignUpTask = new SignUpTask().execute();
				}
			}
		});
		
	}
	/**
	 * One dialog is built on first use and reused for every later attempt.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			final ProgressDialog dialog = new ProgressDialog(context);
			dialog.setTitle("正在注册");
			dialog.setMessage("请稍候…");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch(IllegalArgumentException e) {}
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
	
	private class SignUpTask extends AsyncTask<Void, Void, Boolean> {
		
		/**
		 * Holds either the server's map or a message; onPostExecute casts it to String on failure.
		 */
		Object result = "";
		HashMap data;
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {//这里不能操作UI
			try {
				final String email = mEmailEditText.getText().toString();
				final String username = mUsernameEditText.getText().toString();
				final String password = mPasswordEditText.getText().toString();

				// Overwritten with the raw reply, so a non-map reply is itself the message shown
				// later.
				result = HttpGetData.regWelrolio(username,  email, password);
				 if(result instanceof HashMap){
					 data = (HashMap) result;
					 try {
						SharedPreferences sp = context.getSharedPreferences("userInfo",
								Context.MODE_PRIVATE);
						// Writes four keys without clearing the file, so keys such as relateName
						// from an earlier login keep their old values.
						sp.edit().putString("username", username)//用户名
						.putString("password", password)//密码
						.putString("yuE", (String) data.get("money"))//余额
						.putString("relateEmail", (String) data.get("email"))//关联邮箱
						.commit();
						// Reached only after the preferences commit returned without an exception.
						Statistic.registers(username);
						return true;
					} catch (Exception e) {
						result = "网络繁忙，请稍后重试";
						return false;
					}
				}
			} catch (Exception e) {//没网络会出现异常
				// An exception from the request or from reading the fields leaves result holding
				// whatever it had before the call.
				return false;
			}
			return false;
		}

		@Override
		protected void onPostExecute(final Boolean signedUp) {
			// On failure, the cast of result to String assumes the server's non-map reply was
			// text.
			if(signedUp) {
				LogInfo.IS_LOGIN = true;
				LogInfo.RE_GET_DATA_MYFEEDBACK = true;
				LogInfo.RE_GET_DATA_MYSUBSCRIBE = true;
				LogInfo.REGET_RELATE_INFO = true;
				Toast.makeText(context,"欢迎注册拉手酒店", Toast.LENGTH_LONG).show();
				finish();
			}else {//显示提交失败原因
				Toast.makeText(context, (String)result, Toast.LENGTH_LONG).show();
			}
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			// Also cancels the task through its stored reference, after the dialog is closed.
			mSignUpTask.cancel(true);
		}
		
	}
	
}
