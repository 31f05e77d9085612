/*
 * Shows the signed-in user's account page, with the balance and one contact record (name, phone,
 * email, nationality) read from the "userInfo" preferences store. onCreate sends users with no
 * stored credentials to LoginActivity; otherwise GetUserTask fetches the profile, rewrites the
 * store and calls setdata, which paints the views from the store. cleardata resets the views to
 * the signed-out look. The contact dialog starts AddRelateTask, which posts the edits and, on
 * success, stores them and repaints. Both tasks share one lazily built progress dialog, and static
 * LogInfo flags decide whether onResume fetches again.
 */
package com.welrolio.hotel.activity.mylashou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.loginsystem.LoginActivity;
import com.welrolio.hotel.network.HttpGetData;
import com.welrolio.hotel.util.EmailUtil;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.LogUtil;
import com.welrolio.statistic.Statistic;

import java.lang.reflect.Field;
import java.util.HashMap;

public class MyWelrolio extends Activity {
	protected Context context;
	public Button button1, button2, addRelate;
	public TextView userName, userYuE, relateName, relatePhone, relateEmail,
			userLogin,relateGuoji;

	public AlertDialog myclistDialog;
	public View loginOut, userCollect,yijianfk,gengdcp,guanywm;
	public LinearLayout usermsgs;
	/**
	 * Preferences file "userInfo" holding username, password, yuE, relateName, relatePhone,
	 * relateEmail and guoji; it is opened in onCreate, so anything reading it must run after that.
	 */
	SharedPreferences sp;
	public View relateInfo;
	/**
	 * Copies of the profile that GetUserTask overwrites from the server; setdata, the contact
	 * dialog and AddRelateTask read them.
	 */
	String mUserName, mPassword, mYuE, mRelateName, mRelatePhone, mRelateEmail,mRelateGuoji,
			lsname;

	/**
	 * Built on first use by showProgressDialog and then reused by both tasks on this screen.
	 */
	private ProgressDialog mProgressDialog;
	GetUserTask getusertask;
	boolean flag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mylashou);

		context = this;
		include();
		initview();
		setClickListeners();

		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Starts from the signed-out look so nothing stale shows while the fetch runs or before
		// the redirect.
		cleardata();

		// The user goes to login only when both username and password are absent; this screen then
		// finishes, so coming back means starting it again.
		if (sp.getString("username", null) == null
				&& sp.getString("password", null) == null) {
			startActivity(new Intent(context, LoginActivity.class));
			overridePendingTransition(R.anim.alpha, R.anim.alphayin);
			this.finish();
		} else {
			getusertask = new GetUserTask();
			getusertask.execute();
		}
	}

	/** 头文件调用 */
	private void include() {
		button1 = (Button) findViewById(R.id.button1);
		button1.setVisibility(View.INVISIBLE);
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyWelrolio.this.finish();
			}
		});
	}

	/** 设置数据 */
	private void setdata() {

		// An empty name means no one is signed in, so the views are reset instead of painted.
		mUserName = sp.getString("username", "");

		if (mUserName.equals("")) {
			cleardata();
		} else {
			if (!mUserName.equals("")) {
				relateInfo.setVisibility(View.VISIBLE);
				userYuE.setVisibility(View.VISIBLE);
			}
			// The balance defaults to "0", so a store without it shows "拉手账户余额：0元".
			mYuE = sp.getString("yuE", "0");
			mRelateName = sp.getString("relateName", "");
			mRelatePhone = sp.getString("relatePhone", "");
			mRelateEmail = sp.getString("relateEmail", "");
			mRelateGuoji = sp.getString("guoji", "");
			Log.i("bb", "mylashous---->" + mRelateEmail);
			userName.setText(mUserName);
			userYuE.setText("拉手账户余额：" + mYuE+"元");
			// A stored value equal to the text "null" is replaced by a prompt such as "请填写姓名", and
			// that prompt is also what the contact dialog later prefills.
			if (mRelateName.equals("null"))
				mRelateName = "请填写姓名";

			if (mRelatePhone.equals("null")) {
				mRelatePhone = "请填写电话";
			}
			if (mRelateEmail.equals("null")) {
				mRelateEmail = "请填写邮箱";
			}
			if(mRelateGuoji.equals("null")){
				mRelateGuoji = "请填写国籍";
			}
			relateName.setText("姓名：  " + mRelateName);
			relatePhone.setText("电话：  " + mRelatePhone);
			relateEmail.setText("邮箱：  " + mRelateEmail);
			relateGuoji.setText("国籍：  " + mRelateGuoji);

			userLogin.setText("注销");

			addRelate.setEnabled(true);
			// The contact block and the balance show only when a contact name exists; an empty
			// name hides them even though the user is signed in.
			if (mRelateName.equals("")) {
				relateInfo.setVisibility(View.GONE);
				userYuE.setVisibility(View.GONE);
			} else {
				relateInfo.setVisibility(View.VISIBLE);
				userYuE.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 数据清理 */
	private void cleardata() {
		userName.setText("暂未登录");
		userYuE.setText("拉手账户余额：");
		relateName.setText("姓名：");
		relatePhone.setText("电话：");
		relateEmail.setText("邮箱：");
		relateGuoji.setText("国籍：");
		userLogin.setText("登录");

		// Disabling addRelate keeps a signed-out user from opening the contact dialog.
		addRelate.setEnabled(false);
		relateInfo.setVisibility(View.GONE);
		userYuE.setVisibility(View.GONE);
	}

	/** 初始化所有控件 */
	private void initview() {
		userName = (TextView) findViewById(R.id.mylashou_username);
		userLogin = (TextView) findViewById(R.id.mylashou_login_logout);
		userYuE = (TextView) findViewById(R.id.mylashou_yu_e);
		relateName = (TextView) findViewById(R.id.mylashou_ralate_name);
		relatePhone = (TextView) findViewById(R.id.mylashou_relate_phone);
		relateEmail = (TextView) findViewById(R.id.mylashou_relate_email);
		relateGuoji = (TextView) findViewById(R.id.mylashou_ralate_guoji);


		addRelate = (Button) findViewById(R.id.mylashou_add_relate);
		loginOut = findViewById(R.id.mylashou_loginfo);
		userCollect = findViewById(R.id.mylashou_mycollectinfo);
		relateInfo = findViewById(R.id.mylashou_relate_info);
		yijianfk = findViewById(R.id.yijianfankui);
		gengdcp = findViewById(R.id.gengduochanpin);
		guanywm = findViewById(R.id.guanyuwomen);

	}

	/** 控件点击事件 */
	private void setClickListeners() {
		loginOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This is the same both-absent test as in onCreate: with no credentials the row
				// opens the login screen, otherwise it asks whether to sign out.
				if (sp.getString("username", null) == null
						&& sp.getString("password", null) == null) {
					startActivity(new Intent(context, LoginActivity.class));
					overridePendingTransition(R.anim.alpha, R.anim.alphayin);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setCancelable(false);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("注销");
					builder.setMessage("是否注销当前账户?");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Confirming wipes every key in the store and sets IS_LOGIN
									// false, so onResume stops refetching. It also raises the two
									// RE_GET_DATA flags before the views are reset.
									sp.edit().clear().commit();

									LogInfo.IS_LOGIN = false;
									LogInfo.RE_GET_DATA_MYFEEDBACK = true;
									LogInfo.RE_GET_DATA_MYSUBSCRIBE = true;

									cleardata();

								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					AlertDialog waitDialog = builder.create();
					waitDialog.show();
					waitDialog.getWindow().setLayout(500, 400);
				}
			}
		});

		userCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		addRelate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog_Layout();
			}
		});
		// Each of these three rows starts the next screen and then finishes this one, so coming
		// back recreates it and runs the fetch in onCreate again.
		yijianfk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWelrolio.this, Opinionback.class));
				overridePendingTransition(R.anim.alpha, R.anim.alphayin);
				finish();
			}
		});
		gengdcp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWelrolio.this, More.class));
				overridePendingTransition(R.anim.alpha, R.anim.alphayin);
				finish();
			}
		});
		guanywm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWelrolio.this, WelrolioAbout.class));
				overridePendingTransition(R.anim.alpha, R.anim.alphayin);
				finish();
			}
		});
	}

	// 显示自定义对话框
	private void showDialog_Layout() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View textEntryView = inflater.inflate(R.layout.hotel_userdailog,
				null);
		textEntryView.setMinimumHeight(300);
		textEntryView.setMinimumWidth(200);

		final EditText nameInput, phoneInput, emailInput,guojiInput;

		nameInput = (EditText) textEntryView.findViewById(R.id.usernameept);
		guojiInput = (EditText) textEntryView.findViewById(R.id.guojiept);
		phoneInput = (EditText) textEntryView.findViewById(R.id.userphoneept);
		emailInput = (EditText) textEntryView.findViewById(R.id.usermeilept);

		// The fields are prefilled from the last painted values, which may be prompt text from
		// setdata rather than stored data.
		nameInput.setText(mRelateName);

		phoneInput.setText(mRelatePhone);

		emailInput.setText(mRelateEmail);
		
		guojiInput.setText(mRelateGuoji);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("联系人信息");
		builder.setView(textEntryView);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				String name = nameInput.getText().toString();
				String guoji = guojiInput.getText().toString();
				String phone = phoneInput.getText().toString();
				String email = emailInput.getText().toString();
				// Name and phone must be non-empty, and nationality is never checked. An empty
				// email is accepted, while a non-empty one goes on only when EmailUtil.checkEmail
				// returns true.
				if ("".equals(name)) {
					Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if ("".equals(phone)) {
					Toast.makeText(context, "电话不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if ("".equals(email)
						|| EmailUtil.checkEmail(email)) {
					addTask = new AddRelateTask();
					addTask.execute(name, phone, email,guoji);
					try {
						// Forcing mShowing back to true lets dismiss really close the dialog,
						// undoing a false left there by an earlier rejected press.
						Field field = dialog.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, true);
						dialog.dismiss();
					} catch (Exception e) {
					}
					return;
				} else {
					Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT)
							.show();
				}
				// 输入有误时让对话框以为自己未显示，dismiss 便不会关闭它
				try {
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, false);
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					// As in the valid case, mShowing is set true so dismiss closes the dialog even
					// after a rejected confirm.
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		AlertDialog myclistDialog = builder.create();
		myclistDialog.show();
		myclistDialog.getWindow().setLayout(400, 500);
	}

	private ProgressDialog showProgressDialog() {
		// The dialog is created once and shown again on later calls, and its window size is
		// reapplied each time.
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setTitle("正在处理");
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
		} catch (IllegalArgumentException e) {
			// If it isn't attached to a window manager
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
		Log.i("aa", "setdata");
		// Refetches only when the user is signed in and REGET_RELATE_INFO is set; onPostExecute
		// clears that flag, so each request yields one fetch.
		if (LogInfo.IS_LOGIN && LogInfo.REGET_RELATE_INFO) {
			getusertask = new GetUserTask();
			getusertask.execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
	}
	private class GetUserTask extends AsyncTask<Void, Void, Boolean> {
		String data;

		protected void onPreExecute() {
			// Credentials are read on the UI thread before the background work starts;
			// AddRelateTask later sends these same fields with its request.
			mUserName = sp.getString("username", "");
			mPassword = sp.getString("password", "");
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Log.i("aa", "username--->" + mUserName);
				Object object = HttpGetData.getRelateInfo(mUserName, mPassword);
				// Only a map counts as success; its keys lsname, money, lashouname, phone, email
				// and guoji feed the profile fields.
				if (object instanceof HashMap<?, ?>) {
					HashMap<String, String> hashMap = (HashMap<String, String>) object;
					mUserName = hashMap.get("lsname");
					mYuE = hashMap.get("money");
					mRelateName = hashMap.get("lashouname");
					mRelatePhone = hashMap.get("phone");
					mRelateEmail = hashMap.get("email");
					mRelateGuoji = hashMap.get("guoji");
					LogUtil.out("aa", mRelateName+mRelatePhone+mRelateEmail+"test");
					// The store is cleared before the rewrite, so only these seven keys survive
					// and any other key in "userInfo" is dropped; the password kept is the one
					// read in onPreExecute.
					sp.edit().clear().commit();
					sp.edit().putString("username", mUserName)
							.putString("password", mPassword)
							.putString("yuE", mYuE)
							.putString("relateName", mRelateName)
							.putString("relatePhone", mRelatePhone)
							.putString("relateEmail", mRelateEmail)
							.putString("guoji", mRelateGuoji).commit();
					flag = true;
					return flag;
				} else {
					// A non-map response is taken to be a message string, shown once the task ends.
					data = (String) object;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a failed cast on an unexpected response type, ends here
				// with the network-settings message.
				data = "请检查网络设置";
			}

			return false;
		}

		protected void onPostExecute(Boolean result) {
			// The refresh flag is cleared and setdata() runs even on failure, so the screen shows
			// whatever the store holds, and the failure's message is shown.
			LogInfo.REGET_RELATE_INFO = false;
			setdata();
			if (!result) {
				Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
			}
			dismissProgressDialog();
		}

		protected void onCancelled() {
			dismissProgressDialog();
		}
	}

	AddRelateTask addTask;

	private class AddRelateTask extends AsyncTask<String, Void, Boolean> {

		String data,name,phone,email,guoji;

		protected void onPreExecute() {

			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(String... param) {
			try {
				// The parameters arrive in the order the contact dialog passes them: name, phone,
				// email, nationality.
				name = param[0];
				phone = param[1];
				email = param[2];
				guoji = param[3];
				Log.i("aa", "name--->" + name+"phone---->"+phone+"email--->"+email);
				Object object = HttpGetData.addRelateInfo(mUserName, mPassword,
						name, phone, email,guoji);
				if (object instanceof String) {
					data = (String) object;
					// Success is the exact server reply "操作成功"; only then are the four contact
					// keys written, and username, password and balance stay untouched.
					if ("操作成功".equals(data)) {
						sp.edit().putString("relateName", name)
								.putString("relatePhone", phone)
								.putString("relateEmail", email)
								.putString("guoji", guoji)
								.commit();
						return true;
					}
				}
			} catch (Exception e) {
				data = "请检查网络设置";
			}
			return false;
		}
		protected void onPostExecute(Boolean result) {
			// The server's reply, or the network message, is shown in every case, but the views
			// are repainted only after a success.
			if(result){
				setdata();
			}
			Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
			dismissProgressDialog();
		}
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}
}
