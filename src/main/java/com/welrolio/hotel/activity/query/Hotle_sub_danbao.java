/*
 * Collects credit-card guarantee details for a hotel order, submits them as a form POST on a
 * worker thread and shows the server's JSON verdict in a dialog. The order guid, description and
 * account credentials arrive as intent extras and are read by initData, which also wires the views
 * and click listeners. Clicking OK runs decide to validate the fields into the string fields, then
 * isDingDan shows a progress dialog and starts a thread that calls post. The thread stores the
 * reply in dingdan and messages the handler, which closes the dialog and passes the reply to
 * postJSON.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Hotle_sub_danbao extends Activity {
	private TextView danbaomiaoshu, card_year, card_month;
	private EditText cardnumber, cvvnumber, username, usernumber;
	private Button year_mu, year_up, month_mu, month_pu, card_OK;
	/**
	 * These defaults are replaced by the current year and month in datenow before the views first
	 * display them; the arrow buttons then change them in place, and post sends them as the
	 * expiry.
	 */
	int years = 2011, months = 1;
	private Button mDanbao_back;
	Context context;
	private String Cardnumber, CVV, Username, Usernumber;
	/**
	 * Validity flag that decide sets to true and then clears on any failed check; the OK handler
	 * reads it right after calling decide.
	 */
	boolean onoff = false;
	public static int danbao_num = 0;
	private String guid, Description;
	private String welrolio_username;
	private String welrolio_password;
	ProgressDialog mProgressDialog;
	/**
	 * Raw reply from post, written on the worker thread before it messages the handler and read by
	 * the handler on the UI thread.
	 */
	String dingdan;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.danbao);
		context = this;
		Intent intent = this.getIntent();
		IntentFilter filter2 = new IntentFilter(LogInfo.HOTEL_DESTINE_REFRESH_ACTION);
		// Registered here and unregistered in onDestroy; both calls must stay paired or the
		// receiver leaks or unregistering throws.
		registerReceiver(mReceiverss, filter2, Context.RECEIVER_NOT_EXPORTED);
		initData(intent);

	}

	/**
	 * Also called again from the receiver, so the whole setup (extras, date reset, view lookup,
	 * listeners) must stay safe to repeat; each pass replaces the listeners.
	 */
	private void initData(Intent intent) {
		Bundle bundle = intent.getExtras();
		guid = bundle.getString("guid");
		Description = bundle.getString("Description");
		welrolio_username = bundle.getString("welrolio_username");
		welrolio_password = bundle.getString("welrolio_password");
		datenow();
		controller();
		event();
	}

	public void datenow() {
		Calendar c = Calendar.getInstance();
		years = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based
		months = c.get(Calendar.MONTH) + 1;
	}

	public void controller() {
		danbaomiaoshu = (TextView) findViewById(R.id.danbaomiaoshu);
		card_year = (TextView) findViewById(R.id.card_year);
		card_month = (TextView) findViewById(R.id.card_month);
		cardnumber = (EditText) findViewById(R.id.cardnumber);
		cvvnumber = (EditText) findViewById(R.id.cvvnumber);
		username = (EditText) findViewById(R.id.username);
		usernumber = (EditText) findViewById(R.id.usernumber);
		card_OK = (Button) findViewById(R.id.card_OK);

		year_mu = (Button) findViewById(R.id.year_mu);
		year_up = (Button) findViewById(R.id.year_pu);
		month_mu = (Button) findViewById(R.id.month_mu);
		month_pu = (Button) findViewById(R.id.month_pu);

		mDanbao_back = (Button) findViewById(R.id.btn_danbao_back);

		// Views show the values from datenow; controller must run after datenow or they would show
		// the field defaults.
		card_year.setText(years + "");
		card_month.setText(months + "");
	}

	public void event() {
		danbaomiaoshu.setText(Description);
		// Back only broadcasts BACK_ACTIVITY_ACTION; nothing in this class calls finish().
		mDanbao_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
				sendBroadcast(intent);
			}
		});

		year_mu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The year never goes below 2011; at 2011 the click just redraws the same value.
				if (years <= 2011) {
					card_year.setText(years + "");
				} else {
					years--;
					card_year.setText(years + "");

				}
			}
		});

		year_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The year has no upper bound.
				years++;
				card_year.setText(years + "");
			}
		});

		month_mu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Month stays within 1 to 12: at 1, minus keeps 1; at 12, plus keeps 12, and the
				// label is still redrawn.
				if (months > 1) {
					months--;
					card_month.setText(months + "");
				} else {
					card_month.setText(months + "");
				}
			}
		});

		month_pu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (months < 12) {
					months++;
					card_month.setText(months + "");
				} else {
					card_month.setText(months + "");
				}
			}
		});

		card_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// decide both validates and copies the text fields into Cardnumber, CVV, Username
				// and Usernumber, which post reads later.
				decide();
				if (onoff) {

					decide();
					isDingDan();
				} else {
					Toast.makeText(context, "请正确填写 各项信息", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Runs every check instead of stopping at the first, so several toasts can appear; for
	 * example, a 15-digit card number and a 4-digit CVV each show their own message and leave
	 * onoff false.
	 */
	public void decide() {
		onoff = true;

		Cardnumber = cardnumber.getText().toString();
		if (Cardnumber.length() == 16) {
			Cardnumber = cardnumber.getText().toString();
		} else {
			Toast.makeText(context, "请正确填写信用卡卡号", Toast.LENGTH_SHORT).show();
			onoff = false;
		}

		CVV = cvvnumber.getText().toString();
		if (CVV.length() == 3) {
			CVV = cvvnumber.getText().toString();
		} else {
			Toast.makeText(context, "请正确填写CVV号码", Toast.LENGTH_SHORT).show();
			onoff = false;
		}

		Username = username.getText().toString();
		if (Username.equals("")) {
			Toast.makeText(context, "请正填写持卡人姓名", Toast.LENGTH_SHORT).show();
			onoff = false;
		} else {
			Username = username.getText().toString();
		}

		Usernumber = usernumber.getText().toString();
		if (!Usernumber.equals("")&&Usernumber.length() == 15 || Usernumber.length()==18) {
			Usernumber = usernumber.getText().toString();
		} else {
			Toast.makeText(context, "请正确填写身份证号码", Toast.LENGTH_SHORT).show();
			onoff = false;
		}
	}

	// 开始下单
	public void isDingDan() {

		// The request runs off the UI thread because Android disallows network calls on the main
		// thread.
		showProgressDialog();
		new Thread() {
			@Override
			public void run() {
				dingdan = post();
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("请稍候...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}

		mProgressDialog.show();
		// The size is set after show() because the dialog's window is laid out when it is shown.
		mProgressDialog.getWindow().setLayout(300, 300);

		return mProgressDialog;
	}

	/**
	 * Nulling the field makes the next showProgressDialog build a fresh dialog; an
	 * IllegalArgumentException from dismissing is swallowed so it cannot crash the activity.
	 */
	private void dismissProgressDialog() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (IllegalArgumentException ie) {
		}
	}

	/**
	 * Created as a field initializer during construction on the main thread, so handleMessage runs
	 * there and may touch views; the message's content is ignored and the reply is read from
	 * dingdan.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			postJSON(dingdan);
		}
	};

	// 最终确定 下单
	public String post() {
		String dingdanur = "https://hotel-api.example/api/elapi/hotel_order.php";
		try {
			Statistic.callApiCount(dingdanur,"提交信用卡担保信息");
			HttpPost subok = new HttpPost(dingdanur);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("welrolio_username", welrolio_username));
			params.add(new BasicNameValuePair("welrolio_password", welrolio_password));
			params.add(new BasicNameValuePair("act", "withCard"));
			params.add(new BasicNameValuePair("guid", guid));
			params.add(new BasicNameValuePair("idNumber", Usernumber));
			params.add(new BasicNameValuePair("month", months + ""));
			params.add(new BasicNameValuePair("year", years + ""));
			// Encodes the name with the platform default charset and reads each byte back as one
			// ISO-8859-1 char before form encoding.
			String USERname = new String(Username.getBytes(), "iso8859-1");
			params.add(new BasicNameValuePair("card_name", USERname));
			params.add(new BasicNameValuePair("card_number", Cardnumber));
			params.add(new BasicNameValuePair("card_cvv", CVV));
			try {
				subok.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse response = new DefaultHttpClient().execute(subok);
				// Only status 200 returns the response body; any other status or an exception
				// during the request returns the fixed network-error text instead.
				if (response.getStatusLine().getStatusCode() == 200) {
					dingdanur = EntityUtils.toString(response.getEntity());
					Log.d("log", "信用卡" + dingdanur);
				} else {
					dingdanur = "网络错误，请检稍后在试";
				}
			} catch (Exception e) {
				e.printStackTrace();
				dingdanur = "网络错误，请检稍后在试";
			}
		} catch (Exception e) {

		}
		// If an exception is thrown before the inner try, the variable still holds the request
		// URL, and that is returned.
		return dingdanur;

	}

	public String postJSON(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Success is tested with endsWith, so a code of "0" or "10" both take the success
			// branch and read orderId and totalPrice.
			if (jsonObject.getString("code").endsWith("0")) {
				String orderid = jsonObject.getString("orderId");
				String totalPrice = jsonObject.getString("totalPrice");
				new AlertDialog.Builder(this).setTitle("下单成功").setMessage(
						"您的订单已经成功\n" + "订单号码:" + orderid + "\n" + "您的消费总额是:" + totalPrice)
						.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								Intent intent = new Intent();
								intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
								sendBroadcast(intent);
								
							}
						}).show();
			} else {
				String msg = jsonObject.getString("msg");
				new AlertDialog.Builder(this).setTitle("下单失败了").setMessage(
						"您的订单失败了~\n" + "失败原因" + msg)
						.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();

				Log.d("log", "尼玛   " + msg);
			}
		} catch (Exception e) {
			// Any reply that is not JSON with the expected keys, including the network-error text,
			// is shown verbatim as a long toast.
			Toast.makeText(this, json, Toast.LENGTH_LONG).show();
		}

		return json;
	}

	private BroadcastReceiver mReceiverss = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			if (LogInfo.HOTEL_DESTINE_REFRESH_ACTION.equals(strAction)) {
				// A refresh broadcast re-runs setup with that broadcast's extras, replacing guid,
				// description and credentials and resetting the expiry to the current month.
				initData(intent);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is started here and ended in onPause; onDestroy calls pageEnd as well.
		Statistic.callPage(getClass().getName());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, sends the back broadcast, so holding the
		// key fires it once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
			sendBroadcast(intent);
		}
		// Returning true for every key consumes it, so the system's default back handling never
		// runs for this activity.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
		unregisterReceiver(mReceiverss);
	}
}
