/*
 * Shows one page of hotel search results. It parses a JSON response, taken first from the launch
 * extras and later refetched, into list rows and a list of map points, and lets the user re-sort
 * or page through the results. Query parameters live in the shared list LogInfo.paramsmesg. Sort
 * buttons replace its entry at index 1 and paging buttons append an offset pair, then
 * GetRoomInfoTask posts the list off the UI thread and passes the response text back to doPost.
 * Going back, opening a detail page and refreshing the map are all done by broadcasts, and this
 * activity listens for two broadcasts that reload its data or open one row.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.mapactivity.MapModel;
import com.welrolio.hotel.model.SubscribeModel;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.LogUtil;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotelQueryResult extends Activity {
	public static int num = 0;
	/**
	 * offset is the start index of the page on screen, read from each parsed response and moved by
	 * the paging buttons in steps of 15.
	 */
	private int QVA = 0, offset;
	private int type = 0;
	private String Qintime, Qoutime, hotelcount, Qcity, Qcbd, Qlevel, Qprice, datastring, inData, outData;
	private String URLmsg;
	TextView hotel_searchshow, hotel_hotelamount, hotelid;
	Button hotel_queryhotelbutton, hotel_querymap;
	private Button hotel_querymaplast,hotel_querymapnext;
	ListView hotel_resultlist;
	ImageView hotelpicture;
	GetRoomInfoTask getroominfo;
	List<Map<String, Object>> querydata;
	private ProgressDialog mProgressDialog;
	private ImageAndTextListAdapter adapter;
	private String urlStr = "http://hotel-api.example/api/elapi/searchnew.php";
	/**
	 * The same request object is reused by every task run, and only its entity is replaced before
	 * each send.
	 */
	private HttpPost request = new HttpPost(urlStr);
	/**
	 * This is a reference to the shared list, not a copy, so every sort and offset change here is
	 * also seen by any other code that reads LogInfo.paramsmesg.
	 */
	private List<NameValuePair> params = LogInfo.paramsmesg;
	private ArrayList<Hotel> listhotel; // 创建的Hotel对象，包含value（name，id等）
	private String[] hotellevelmesg; // 酒店星级
	private int newhotelcount;
	Context context;// 需要得到Context对象，用于放置Toast提示
	protected Activity baseView;
	private Button mBtn_byPrice, mBtn_byStars, mBtn_byDistance;

	/**
	 * Each flag chooses which of two orderBy values its button sends next: with isPrice true the
	 * price button sends 1, otherwise 2; with isStars true the stars button sends 3, otherwise 4.
	 * Clicking any other sort button sets the other flags back to true.
	 */
	private boolean isPrice = true;
	private boolean isStars = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_queryresult);
		// Both actions go to the same receiver, and RECEIVER_NOT_EXPORTED limits it to broadcasts
		// sent from within the app.
		IntentFilter mFilters = new IntentFilter(LogInfo.SINGLE_REFRESH_ACTION);
		IntentFilter mFilterss = new IntentFilter(
				LogInfo.QUERY_RESULT_REFRESH_ACTION);
		registerReceiver(mReceiverss, mFilters, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(mReceiverss, mFilterss, Context.RECEIVER_NOT_EXPORTED);
		context = this;
		// Must run before initData and onClick, because both use the button fields that it fills
		// in.
		querybuttonview();
		Bundle bundle = getIntent().getExtras();
		LogUtil.out("aa", "oncreate");
		// The launch intent must carry extras, because initData reads from the bundle without
		// checking it for null.
		initData(bundle);

		onClick();

	}

	// 处理广播
	private BroadcastReceiver mReceiverss = new BroadcastReceiver() {
		// The refresh action parses new extras in place. The single-refresh action opens the
		// detail page for the list position in the "flags" extra, just as tapping that row would.
		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			if (LogInfo.QUERY_RESULT_REFRESH_ACTION.equals(strAction)) {
				initData(intent.getExtras());
			}
			if (LogInfo.SINGLE_REFRESH_ACTION.equals(strAction)) {
				int flag = intent.getExtras().getInt("flags");
				startactivitys(flag);
			}
		}
	};

	/**
	 * Resets the sort indicators so the next price click sends orderBy 2 and the next stars click
	 * sends 3. It then stores the query extras and parses the "urlmsg" extra as the JSON result.
	 */
	private void initData(Bundle bundle) {
		isPrice = false;
		isStars = true;

		mBtn_byPrice.setBackgroundResource(R.drawable.left_up_up);
		mBtn_byStars.setBackgroundResource(R.drawable.center_down);
		mBtn_byDistance.setBackgroundResource(R.drawable.right_up);

		params = LogInfo.paramsmesg;

		QVA = bundle.getInt("QVA");
		Qintime = bundle.getString("Qintime");
		Qoutime = bundle.getString("Qoutime");
		Qcity = bundle.getString("Qcity");
		Qcbd = bundle.getString("Qcbd");
		Qlevel = bundle.getString("Qlevel");
		Qprice = bundle.getString("Qprice");
		URLmsg = bundle.getString("urlmsg");
		inData = bundle.getString("inData");
		outData = bundle.getString("outData");
		datastring = bundle.getString("datastring");
		doPost(URLmsg);
		// hotelcount is set by doPost and is still null if the first parse failed before reading
		// count. A non-numeric count string makes Integer.valueOf throw out of this method.
		if (hotelcount == null) {
			newhotelcount = 0;
		} else {
			newhotelcount = Integer.valueOf(hotelcount);
		}

		// With a count of 12, both paging buttons are disabled. With a count of 40, both are
		// enabled and the next check may disable "previous" again.
		if (newhotelcount <= 15) {
			this.hotel_querymaplast.setEnabled(false);
			this.hotel_querymapnext.setEnabled(false);
		} else {
			this.hotel_querymaplast.setEnabled(true);
			this.hotel_querymapnext.setEnabled(true);
		}

		// Offsets 0 and 15 both disable "previous", while an offset of 30 enables it.
		if (offset <= 15) {
			this.hotel_querymaplast.setEnabled(false);
		} else {
			this.hotel_querymaplast.setEnabled(true);
		}
	}

	/**
	 * Looks up every view used later, so it has to run before any listener or data code touches
	 * them.
	 */
	public void querybuttonview() {

		hotel_queryhotelbutton = (Button) findViewById(R.id.hotel_queryhotelbutton);
		// 酒店数量显示控件
		hotel_hotelamount = (TextView) findViewById(R.id.hotel_hotelamount);
		// 酒店列表显示控件
		hotel_resultlist = (ListView) findViewById(R.id.hotel_resultlist);
		// 酒店显示图片
		hotelpicture = (ImageView) findViewById(R.id.hotellogo);

		hotel_querymaplast = (Button) findViewById(R.id.hotel_querymaplast);
		hotel_querymapnext = (Button) findViewById(R.id.hotel_querymapnext);
		mBtn_byPrice = (Button) findViewById(R.id.zsm_btn_price);
		mBtn_byStars = (Button) findViewById(R.id.zsm_btn_stars);
		mBtn_byDistance = (Button) findViewById(R.id.zsm_btn_distance);

	}

	/**
	 * Wires the three sort buttons, back, previous, next and row taps. Every action that fetches
	 * data starts a fresh GetRoomInfoTask.
	 */
	public void onClick() {

		mBtn_byPrice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isStars = true;
				mBtn_byStars.setBackgroundResource(R.drawable.center_down);
				mBtn_byDistance.setBackgroundResource(R.drawable.right_up);

				if (isPrice) {
					mBtn_byPrice.setBackgroundResource(R.drawable.left_up_up);
					// Index 1 of the shared list is treated as the orderBy pair, so the list needs
					// at least two entries or set throws IndexOutOfBoundsException.
					params.set(1, new BasicNameValuePair("orderBy", "1"));
					isPrice = false;
				} else {
					mBtn_byPrice.setBackgroundResource(R.drawable.left_up_down);
					params.set(1, new BasicNameValuePair("orderBy", "2"));
					isPrice = true;
				}
				// A new task is made on every click because an AsyncTask instance can execute only
				// once.
				getroominfo = new GetRoomInfoTask();
				getroominfo.execute();
			}
		});

		mBtn_byStars.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isPrice = true;
				mBtn_byPrice.setBackgroundResource(R.drawable.left_dowm);
				mBtn_byDistance.setBackgroundResource(R.drawable.right_up);

				if (isStars) {
					mBtn_byStars.setBackgroundResource(R.drawable.center_up_up);
					params.set(1, new BasicNameValuePair("orderBy", "3"));
					isStars = false;
				} else {
					mBtn_byStars
							.setBackgroundResource(R.drawable.center_up_down);
					params.set(1, new BasicNameValuePair("orderBy", "4"));
					isStars = true;
				}
				getroominfo = new GetRoomInfoTask();
				getroominfo.execute();
			}
		});

		mBtn_byDistance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isStars = true;
				isPrice = true;

				mBtn_byPrice.setBackgroundResource(R.drawable.left_dowm);
				mBtn_byStars.setBackgroundResource(R.drawable.center_down);
				mBtn_byDistance.setBackgroundResource(R.drawable.right_down);
				// Distance has a single order value (5) and no toggle, and it resets both other
				// toggles.
				params.set(1, new BasicNameValuePair("orderBy", "5"));

				getroominfo = new GetRoomInfoTask();
				getroominfo.execute();
			}
		});

		hotel_queryhotelbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
				// The back action is only broadcast; whatever receives BACK_ACTIVITY_ACTION
				// decides what happens next.
				sendBroadcast(intent); // 发送广播

			}
		});

		hotel_querymaplast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String urlStr = "http://hotel-api.example/api/elapi/searchnew.php";
					Statistic.callApiCount(urlStr, "酒店列表翻页");

					new HttpPost(urlStr);
					List<NameValuePair> params = LogInfo.paramsmesg;

					// At offset 15 or less, the first page (offset 0) is fetched again and a toast
					// says this is already the first page. Otherwise, for example at offset 45,
					// the page at 30 is fetched.
					if (offset <= 15) {
						offset = 0;
						hotel_querymaplast.setEnabled(false);
						hotel_querymapnext.setEnabled(true);
						// add appends another offset pair rather than replacing one, so the form
						// body gains one pair on every page change.
						params.add(new BasicNameValuePair("offset", (offset + "")));

						getroominfo = new GetRoomInfoTask();
						getroominfo.execute();
						Toast.makeText(context, "已经是第一页了", Toast.LENGTH_SHORT)
								.show();

					} else {
						if (newhotelcount < 0) {
							offset = 0;
							hotel_querymapnext.setEnabled(true);
							params.add(new BasicNameValuePair("offset", (offset + "")));

							getroominfo = new GetRoomInfoTask();
							getroominfo.execute();

						} else {
							offset = offset - 15;
							params.add(new BasicNameValuePair("offset", (offset + "")));

							getroominfo = new GetRoomInfoTask();
							getroominfo.execute();
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		hotel_querymapnext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A null or non-numeric hotelcount throws here and is caught below. Example:
					// count 40 and offset 30 give 10, which is under 15, so "next" is disabled.
					// Offset 15 gives 25, so offset 30 is fetched.
					int page = Integer.valueOf(hotelcount);
					if (page - offset < 15) {
						hotel_querymapnext.setEnabled(false);
						Toast.makeText(context, "已经是最后一页了", Toast.LENGTH_SHORT)
								.show();
					} else {
						offset = offset + 15;

						hotel_querymaplast.setEnabled(true);

						params.add(new BasicNameValuePair("offset", (offset + "")));
						getroominfo = new GetRoomInfoTask();
						getroominfo.execute();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		hotel_resultlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A row tap takes the same path as the single-refresh broadcast, with the row
				// position as the index.
				startactivitys(position);
			}
		});
	}

	/**
	 * 跳转到具体酒店详细信息 1.put传输值 2.通过发送广播实现跳转
	 * 
	 * @param index 列表中被选中的位置
	 */
	public void startactivitys(int index) {

		// The cast expects the adapter's items to be ImageAndText. The whole mapList goes along
		// with the chosen hotel's id, star rating and stay dates.
		Intent intent = new Intent();
		ImageAndText hids = (ImageAndText) hotel_resultlist
				.getItemAtPosition(index);
		String hotleid = hids.getHotelId();
		// set意图，后续跳转到hoteldetel界面显示所需数据
		String hotellevel = hids.getHotelstarrating();
		intent.putExtra("hid", hotleid);
		intent.putExtra("inData", inData);
		intent.putExtra("outData", outData);
		intent.putExtra("type", hotellevel);
		intent.putExtra("flag_ID", 1);
		intent.putExtra("list", mapList);
		intent.putExtra("classname", "hoteldatel");
		intent.putExtra("class", HotelDatel.class);
		// Once HotelDatel.num is above zero, the same intent is first sent as a detail refresh so
		// an open detail page updates. It is then always sent as the start action.
		if (HotelDatel.num > 0) {
			LogUtil.out("aa", "again");
			intent.setAction(LogInfo.HOTEL_DETAIL_REFRESH_ACTION);
			sendBroadcast(intent);

		}
		HotelDatel.num++;
		intent.setAction(LogInfo.START_ACTIVITY_ACTION);
		sendBroadcast(intent); // 发送广播
	}

	/**
	 * 解析查询结果JSON，获取酒店数量、酒店名、ID、价格、地址、星级等数据，
	 * 先用逗号拼接到StringBuffer中再拆分，生成列表数据并显示
	 * 
	 * @return 成功时为空字符串，解析失败时为错误提示
	 */
	public String doPost(String params) {

		// The argument is JSON text, not a URL, and it shadows the params field. Callers in this
		// class ignore the returned string.
		try {
			JSONObject jsonobj = new JSONObject(params);
			JSONArray array = jsonobj.getJSONArray("data");
			// count must be a JSON string, since a numeric value fails this cast and ends in the
			// catch. hotelcount and offset stay updated even if a later step fails.
			hotelcount = (String) jsonobj.get("count");
			offset = jsonobj.getInt("offset");

			// The label is set before the zero check, so an empty result still shows a count of 0.
			hotel_hotelamount.setText("共" + hotelcount + "家酒店 ");
			// On a zero count the previous adapter and mapList are kept, and only the dialog below
			// appears.
			if (!hotelcount.equals("0")) {
				int len = array.length();
				StringBuffer hotelname = new StringBuffer(30);
				StringBuffer hotelid = new StringBuffer(30);
				StringBuffer hotellevel = new StringBuffer(30);
				StringBuffer hotellowestprice = new StringBuffer(30);
				StringBuffer hotlepicutre = new StringBuffer(30);
				StringBuffer hotelADD = new StringBuffer(30);
				StringBuffer hotel_lat = new StringBuffer(30);
				StringBuffer hotel_lon = new StringBuffer(30);
				StringBuffer hotel_intreditr = new StringBuffer(100);
				StringBuffer hotel_amenites = new StringBuffer(100);
				StringBuffer hotel_transportation = new StringBuffer(30);
				StringBuffer hotel_dataopened = new StringBuffer(30);
				StringBuffer hotel_zip = new StringBuffer(30);
				StringBuffer hotel_phone = new StringBuffer(30);
				StringBuffer hote_logo = new StringBuffer(30);
				StringBuffer hotel_totalrooms = new StringBuffer(30);
				mapList.clear();

				// Each field is gathered into its own comma-joined buffer and split apart again
				// later. Example: the names "A" and "B" give "A,B,", which splits back to
				// ["A","B"].
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.optJSONObject(i);

					// getString throws JSONException when a key is missing, so one incomplete
					// hotel ends the whole parse in the catch.
					hotelid.append(obj.getString("hotelId") + ",");
					hotelname.append(obj.getString("hotelName") + ",");
					hotellevel.append(obj.getString("starrating") + ",");
					hotellowestprice.append(obj.getString("lowestRate") + ",");
					hotelADD.append(obj.getString("address") + ",");
					hotlepicutre.append(obj.getString("picture") + ",");

					hotel_lat.append(obj.getString("latitude") + ",");
					hotel_lon.append(obj.getString("longitude") + ",");

					hotel_intreditr.append(obj.getString("introeditor") + ",");
					// Map points are built straight from the JSON object, so they do not go
					// through the comma round trip.
					MapModel map = new MapModel();
					map.setHotelname(obj.getString("hotelName"));

					map.setHoteladd(obj.getString("address"));
					map.setLat(obj.getString("latitude"));
					map.setLon(obj.getString("longitude"));
					map.setHotelId(obj.getString("hotelId"));
					mapList.add(map);

					if (obj.getString("amenities") == null) {
						hotel_amenites.append(".,");
					} else {
						hotel_amenites.append(obj.getString("amenities") + ",");// 便利设施

					}
					hotel_transportation.append(obj.getString("transportation")
							+ ",");
					hotel_dataopened.append(obj.getString("dateopened") + ",");

					if (obj.getString("zip") == null) {
						hotel_zip.append(",");
					} else {
						hotel_zip.append(obj.getString("zip") + ",");
					}

					hotel_phone.append(obj.getString("phone") + ",");

					if (obj.getString("picture") == null) {
						hote_logo.append(",");
					} else {
						hote_logo.append(obj.getString("picture") + ",");
					}
					hotel_totalrooms.append(obj.getString("totalrooms") + ",");
				}

				String hotelids = hotelid.toString();
				String hotel = hotelname.toString();
				String hlevel = hotellevel.toString();
				String hAdd = hotelADD.toString();
				String lprice = hotellowestprice.toString();
				String hpicutre = hotlepicutre.toString();
				String hp_lat = hotel_lat.toString();
				String hp_lon = hotel_lon.toString();
				String hp_intreditr = hotel_intreditr.toString();
				String hp_amenites = hotel_amenites.toString();
				String hp_transportation = hotel_transportation.toString();
				String hp_dataopened = hotel_dataopened.toString();
				String hp_zip = hotel_zip.toString();
				String hp_phone = hotel_phone.toString();
				String hp_logo = hote_logo.toString();
				String hp_totalrooms = hotel_totalrooms.toString();

				// split drops trailing empty strings, and a value containing a comma produces
				// extra elements. Either case misaligns these arrays with HOTEL.
				String[] HOTEL = hotel.split(",");// 分割传回json数据为单一酒店名字等
				String[] HotelId = hotelids.split(",");
				String[] Hlevel = hlevel.split(",");
				String[] HADD = hAdd.split(",");
				String[] Lprice = lprice.split(",");
				String[] Hpicutre = hpicutre.split(",");
				String[] HP_lat = hp_lat.split(",");
				String[] HP_lon = hp_lon.split(",");
				String[] HP_intreditr = hp_intreditr.split(",");
				hp_amenites.split(",");
				String[] HP_transportation = hp_transportation.split(",");
				String[] HP_dataopened = hp_dataopened.split(",");
				hp_zip.split(",");

				String[] HP_phone = hp_phone.split(",");
				String[] HP_logo = hp_logo.split(",");

				String[] HP_totalrooms = hp_totalrooms.split(",");

				hotellevelmesg = Hlevel;

				listhotel = new ArrayList<Hotel>();
				// The loop is bounded by the name count, so every array indexed by i must be at
				// least that long or an ArrayIndexOutOfBoundsException lands in the catch.
				for (int i = 0; i < HOTEL.length; i++) {
					Hotel hotels = new Hotel();
					hotels.setHotelName(HOTEL[i]);
					hotels.setHotelId(HotelId[i]);
					hotels.setHoteladdress(HADD[i]);
					hotels.setLowestRate(Lprice[i]);
					hotels.setHotelpicture(Hpicutre[i]);
					hotels.setHotelstarrating(Hlevel[i]);
					hotels.setLatitude(HP_lat[i]); // 录入经纬度
					hotels.setLongitude(HP_lon[i]);
					hotels.setHotelintrodeior(HP_intreditr[i]);// 录入介绍
					hotels.setHotel_transportation(HP_transportation[i]);

					hotels.setHotel_dataopen(HP_dataopened[i]);
					hotels.setHotelphone(HP_phone[i]);
					hotels.setHotel_logo(HP_logo[i]);

					hotels.setHotel_totalrooms(HP_totalrooms[i]);

					listhotel.add(hotels);
				}

				// Sends the freshly cleared and refilled mapList so the map view shows the same
				// hotels as the list.
				Intent intent = new Intent();
				intent.setAction(LogInfo.MAP_REFRESH_ACTION);
				intent.putExtra("list", mapList);
				sendBroadcast(intent); // 发送广播用于刷新地图
				// 定义显示名字，地址，星级，酒店ID等列表数据
				ArrayList<ImageAndText> dataArray = new ArrayList<ImageAndText>();

				// Each Hotel becomes one row in order, so a row position matches the same index in
				// mapList whenever the split stays aligned.
				for (int m = 0; m < listhotel.size(); m++) {
					// 获取动态列表image图片,必须有网络才能访问到数据，不然图片空白
					String url = listhotel.get(m).getHotelpicture();
					String names = listhotel.get(m).getHotelName();
					String hid = listhotel.get(m).getHotelId();
					String add = listhotel.get(m).getHoteladdress();
					String lprices = listhotel.get(m).getLowestRate();
					String starrt = listhotel.get(m).getHotelstarrating();
					String hplat = listhotel.get(m).getLatitude();
					String hplog = listhotel.get(m).getLongitude();
					String hpintrodeior = listhotel.get(m).getHotelintrodeior();
					String hpamenites = listhotel.get(m).getHotel_amenites();
					String hptransportation = listhotel.get(m)
							.getHotel_transportation();
					String hpdataopened = listhotel.get(m).getHotel_dataopen();
					String hpzip = listhotel.get(m).getZip();
					String hpphone = listhotel.get(m).getHotelphone();
					String hplogo = listhotel.get(m).getHotel_logo();
					String hptotalrooms = listhotel.get(m).getHotel_totalrooms();
					listhotel.get(m).getHotel_logo();
					ImageAndText test = new ImageAndText(url, names, add, lprices,hid, starrt, hplat, hplog, hpintrodeior,hpamenites, hptransportation, hpdataopened,hpzip, hpphone, hplogo, hptotalrooms);
					dataArray.add(test);

				}
				// 定义写入title、内容的ImageAndTextListAdapter
				adapter = new ImageAndTextListAdapter(HotelQueryResult.this,dataArray, hotel_resultlist);
				hotel_resultlist.setAdapter(adapter);
			} else {
				// The dialog's only button does nothing beyond closing it.
				new AlertDialog.Builder(HotelQueryResult.this).setTitle("查询信息")
						.setMessage("没有查询到符合要求的酒店，请重新查询 ")
						.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();
			}

		} catch (Exception e) {
			// JSON, cast and index failures all end here, and any fields or views already updated
			// stay as they were.
			e.printStackTrace();
			return "网络错误，请检查网络设置";
		}
		return "";
	}

	/**
	 * Creates the dialog once and reuses it. The dialog uses getParent() as its context, so this
	 * activity is expected to run embedded in a parent activity.
	 */
	private ProgressDialog showProgressDialog() {
		// 显示状态对话框
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this.getParent());
			dialog.setMessage("请稍候…");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		// The size is applied after show because the dialog window is laid out only once it is
		// shown.
		mProgressDialog.getWindow().setLayout(300, 300);
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// 取消对话框显示
		try {
			// An IllegalArgumentException from cancel is ignored.
			mProgressDialog.cancel();
		} catch (IllegalArgumentException ie) {
			// Do nothing
		}
	}

	// 地图ArrayList
	ArrayList<MapModel> mapList = new ArrayList<MapModel>();

	/**
	 * Posts the current parameter list in the background and keeps the response text in
	 * datastring, which onPostExecute parses on the UI thread. A non-200 status still returns true
	 * and leaves datastring unchanged, so the previous text is parsed again.
	 */
	class GetRoomInfoTask extends AsyncTask<String, Boolean, Boolean> {

		String data, data2;
		Object result;
		ArrayList<SubscribeModel> listData;
		boolean flag = false;

		@Override
		protected Boolean doInBackground(String... args) {
			try {

				Statistic.callApiCount(urlStr, "查询下一页");
				// The form entity is rebuilt from the shared list on every run, so it carries
				// whatever sort and offset pairs the list holds at that moment.
				request.setEntity(new UrlEncodedFormEntity(params));
				request.getParams();
				// A new client is created for each request.
				DefaultHttpClient hc = new DefaultHttpClient();
				HttpResponse response = hc.execute(request);

				if (response.getStatusLine().getStatusCode() == 200) {

					datastring = EntityUtils.toString(response.getEntity());
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog();

		}

		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);

			dismissProgressDialog();

			if (!flag) {
				Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT)
						.show();
			} else {
				doPost(datastring);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 加挂统计pause
		Statistic.pageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加挂统计
		Statistic.callPage(this.getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 加挂统计
		Statistic.pageEnd(); // destroy
		unregisterReceiver(mReceiverss);
	}

}
