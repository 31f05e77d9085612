/*
 * Shows one of two hotel detail views, chosen by the "shuzi" extra. Value 1 fills a text panel
 * with opening date, address, phone, room count, postcode, description and subway line; value 2
 * shows a gallery of images from a URL list, with previous and next buttons. onCreate registers a
 * receiver for the refresh action, binds every view in btview, sets up the title bar in include,
 * and only then calls initData, which relies on those bound fields. initData runs again whenever
 * the refresh broadcast arrives, using that broadcast's extras. Both galleries share one
 * ImageAdapter that reads imgUrl.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.network.GetImageTaskGallery;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;

/**
 * @see 酒店简介与酒店图片的显示界面，包含“地址”，“电话”，“开业日期”，“房间数量”，“邮编”，“地铁”等信息。
 */
public class HoteIintroduce extends Activity{
	Context context;//全局context
	GestureDetector gestureDetector;
	private LinearLayout hotel_textinof;//酒店文字信息显示
	private LinearLayout hotel_iamgeinfo;//酒店图片信息显示
	private LinearLayout hotel_serviceinfo;//酒店服务项目明细
	private TextView hotel_hoteldate_table;//活得什么信息的标题
	private Button hotel_hotelback;//酒店信息的返回按钮
	private TextView TextView03;//电话信息字符串 
	private TextView DescAll;
	private Gallery hotel_gallery;//酒店图片画廊
	private Gallery hotel_cardgallery;//酒店画廊
	private TextView trechometertext;
	private TextView trechometertable;
	private ScrollView ScrollView01;
	private LinearLayout bg_hoteliintroduce;
	private Button guanbi;
	public static int num=0;
	int s=0;
	private ImageAdapter imageAdapter;
	public String roomUrl="http://hotel-switch.example/servlet/SwitchReceiveServlet";
	private String hotelphone; //酒店电话号码
	private String hotelAddr; //酒店地址
	private String hotelDescAll; //简介
	private String totalrooms; //房间数设施
	private String hotelopenData; //开业时间
	private String trechometer; //地铁
	private String hotelzip;  //邮编
	/**
	 * Mode set in initData: 1 for the text panel, 2 for the image gallery. It is a field, so the
	 * close button checks the latest value at click time.
	 */
	int shuzi=0;
	String hotelId="";
	ArrayList<String> nameList=new ArrayList<String>();
	ArrayList<String> urlList = new ArrayList<String>();
	/**
	 * Set only in mode 2 and read by ImageAdapter and the gallery buttons, so onClick must not run
	 * before it is assigned.
	 */
	ArrayList<String> imgUrl;
	View lincl1;
	View lincl2;
	Button zuo_btn;
	Button you_btn;
	TextView tv;
	private Button button1;
	private Button button2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotel_iintroduce);
        context=this;
       IntentFilter filter2=new IntentFilter(LogInfo.HOTEL_INTRODUCE_REFRESH_ACTION);
       // Not exported, so the refresh action is received only from within the app; it is paired
       // with unregisterReceiver in onDestroy.
       registerReceiver(mReceiverss, filter2, Context.RECEIVER_NOT_EXPORTED);
       Intent intent=getIntent();
       btview();
       include();
       initData(intent);
    }
    
    private void include(){
        tv = (TextView)findViewById(R.id.textView11);
        tv.setText("酒店图片");
        tv.getPaint().setFakeBoldText(true);
        button1 = (Button)findViewById(R.id.button1);
        button1.setVisibility(View.GONE);
        button2 = (Button)findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
    
    /**
     * @see 该方法根据传递过来的数值判断是酒店简介还是酒店图片，并对其进行不同的初始化操作
     */
    private void initData(Intent intent){
        LinearLayout lin=(LinearLayout)findViewById(R.id.bg_hoteliintroduce);
        Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_left_in);
		lin.setAnimation(animation);
       Bundle bundle=intent.getExtras();
       // getInt yields 0 when the key is absent; then neither branch below runs and only the two
       // button listeners are set.
       shuzi=bundle.getInt("shuzi");
       // The back button does not finish this screen; it broadcasts the back action and leaves the
       // response to whichever receiver handles it.
       hotel_hotelback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setAction(LogInfo.BACK_ACTIVITY_ACTION);
				sendBroadcast(intent);
			}
		});
       guanbi.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
			   // Closing works only in gallery mode; in text mode the tap is ignored.
			   if(shuzi==2){
				   
				   finish();
			   }
		}
	});
       if(shuzi==1){
           lincl1.setVisibility(View.GONE);
    	   bg_hoteliintroduce.setBackgroundColor(getResources().getColor(R.color.bgcolor));
    	   hotelphone=bundle.getString("hotelphone");//得到查询传递过来的值
           hotelAddr=bundle.getString("hotelAddr");
           hotelDescAll=bundle.getString("hotelDescAll");
           hotelopenData=bundle.getString("hotelopenData");
           totalrooms=bundle.getString("totalrooms");
           hotelzip=bundle.getString("hotelzip");
           trechometer=bundle.getString("trechometer");
           // Fields are joined with newlines into one block; a missing postcode extra, for
           // example, appears as the text null after its label.
           TextView03.setText("开业日期 :"+hotelopenData+"\n"+"地址:"+hotelAddr+"\n"+"电话:"+hotelphone+"\n"+"房间数量:"+totalrooms+"\n"+"邮编："+hotelzip);//设置这个控件的值
           // A single space marks "no description" and swaps in a placeholder message; any other
           // value is shown indented by two spaces.
           if(hotelDescAll.equals(" ")){
               DescAll.setText("暂无酒店介绍");
           }else{
               DescAll.setText("  "+hotelDescAll);
           }
           // The same single-space marker hides the subway value and its label; INVISIBLE keeps
           // their space in the layout.
           if(trechometer.equals(" ")){
        	   trechometertext.setVisibility(View.INVISIBLE);
        	   trechometertable.setVisibility(View.INVISIBLE);
           }else{
        	   trechometertext.setText(trechometer);
           }
           hotel_textinof.setVisibility(View.VISIBLE);
           hotel_iamgeinfo.setVisibility(View.GONE);
           hotel_serviceinfo.setVisibility(View.GONE);
       }else if(shuzi==2){
    	   // A color of 0 is fully transparent, so the gallery shows over whatever lies behind
    	   // these containers.
    	   bg_hoteliintroduce.setBackgroundColor(0);
    	   ScrollView01.setBackgroundColor(0);
           hotel_hoteldate_table.setText("酒店图片");
    	   hotel_textinof.setVisibility(View.GONE);
           hotel_iamgeinfo.setVisibility(View.VISIBLE);
           imgUrl=bundle.getStringArrayList("list");
           hotelId=bundle.getString("hotelId");
           lincl2.setVisibility(View.GONE);
           onClick();
       }
    }
    
    
    
 // 用于广播的接受通过刷新UI界面
   private BroadcastReceiver mReceiverss = new BroadcastReceiver() {
       
       public void onReceive(Context context, Intent intent) {
           String strAction = intent.getAction();
           
           if (LogInfo.HOTEL_INTRODUCE_REFRESH_ACTION.equals(strAction)) {
              // Re-running initData with the broadcast intent means its extras must carry "shuzi"
              // and the matching fields, just like the launching intent.
              initData(intent);
           }
       }
   };

    
    //点击事件
    public void onClick(){
    	// One adapter feeds both galleries, so each shows the same imgUrl entries.
    	imageAdapter= new ImageAdapter(context);
        hotel_gallery.setAdapter(imageAdapter);
        hotel_cardgallery.setAdapter(imageAdapter);
        hotel_gallery.setSpacing(60);
        hotel_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {     
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
            	// Disables the previous button on the first image and the next button on the last;
            	// with a single image both are disabled, because position 0 is also size-1.
            	if(position==0){
            		 zuo_btn.setEnabled(false);
            	 }else{
            		 zuo_btn.setEnabled(true);
            	 }
            	 if(position==imgUrl.size()-1){
            		 you_btn.setEnabled(false);
            	 }else{
            		 you_btn.setEnabled(true); 
            	 }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        zuo_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves back one image; the i>0 guard keeps the selection in range even if the
				// button's enabled state is stale.
				int i=hotel_gallery.getSelectedItemPosition();
				if(i>0){
					hotel_gallery.setSelection(i-1);
				}
			}
		});
        you_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int i=hotel_gallery.getSelectedItemPosition();
				// Moves forward only while a later image exists; with 4 images, for example, the
				// selection stops at position 3.
				if(i<imgUrl.size()-1){
					hotel_gallery.setSelection(i+1);
				}
			}
		});
    }

    //各部分view的初始化
    public void btview() {
    	// Must run before initData and onClick, which use every field bound here.
    	lincl1=findViewById(R.id.clll);
    	lincl2=findViewById(R.id.clcl);
    	bg_hoteliintroduce=(LinearLayout)findViewById(R.id.bg_hoteliintroduce);
        hotel_textinof=(LinearLayout)findViewById(R.id.hotel_textinof);
        hotel_iamgeinfo=(LinearLayout)findViewById(R.id.hotel_iamgeinfo);
        hotel_serviceinfo=(LinearLayout)findViewById(R.id.hotel_serviceinfo);
        hotel_hotelback=(Button)findViewById(R.id.hotel_hotelback);
        hotel_hoteldate_table=(TextView)findViewById(R.id.hotel_hoteldate_table);
        TextView03=(TextView)findViewById(R.id.TextView03);
        hotel_gallery = (Gallery) findViewById(R.id.hotel_gallery);
        hotel_cardgallery=(Gallery)findViewById(R.id.hotel_cardgallery);
        DescAll=(TextView)findViewById(R.id.DescAll);
        trechometertext=(TextView)findViewById(R.id.trechometer);
        trechometertable=(TextView)findViewById(R.id.trechometertable);
        ScrollView01=(ScrollView)findViewById(R.id.ScrollView01);
        guanbi=(Button)findViewById(R.id.hotel_gbcl);
        zuo_btn=(Button)findViewById(R.id.photo_front);
        you_btn=(Button)findViewById(R.id.photo_next);
}
    
    
    
    @Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(mReceiverss);
	}
    
    class GestureDectorcl implements GestureDetector.OnGestureListener{

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Only a fling is reported as consumed; the other callbacks return false, so they do
			// not claim the event.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
    	
    	
    }
    
    
   public class ImageAdapter extends BaseAdapter {
	   int hotelGallery;
		private Context mContext;

	     public ImageAdapter(Context c) {
	          mContext = c;
	      }

	      public int getCount() {
	        // The gallery size follows imgUrl, so an empty list shows no images and getView is
	        // never called.
	        return imgUrl.size();
	      }

	     public Object getItem(int position) {
	         return position;
	      }

	     public long getItemId(int position) {
	         return position;
	     }

	     public View getView(int position, View convertView, ViewGroup parent) {
	        // A new ImageView is built on every call and convertView is ignored, so each displayed
	        // item starts as an empty view before its image is requested.
	        ImageView imageView = new ImageView(mContext);
	        imageView.setScaleType(ImageView.ScaleType.CENTER);
	        imageView.setLayoutParams(new Gallery.LayoutParams(350, 450));     
	        // Because getCount equals imgUrl.size(), position is always below the size and the
	        // modulo leaves it unchanged; position 2 of 5, for example, stays 2. The URL and
	        // target view are handed to GetImageTaskGallery.getImg.
	        GetImageTaskGallery.getImg(imgUrl.get(position%imgUrl.size()), imageView);
	          return imageView;
	     }
	}
}
