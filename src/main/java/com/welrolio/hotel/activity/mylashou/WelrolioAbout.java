/*
 * Shows a full-screen, untitled about page that slides in, with a bold header, a button back to
 * MyWelrolio that closes this page, a close button, and page timing recorded on resume and pause.
 */
package com.welrolio.hotel.activity.mylashou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.hotel.activity.R;
import com.welrolio.statistic.Statistic;

public class WelrolioAbout extends Activity 
{
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lashouabout);

        
        LinearLayout lin=(LinearLayout)this.findViewById(R.id.linearLayout1);
        Animation animation= AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        lin.setAnimation(animation);
        include();
        
    }
    
  
   public void include()
    {
    	TextView tv = (TextView)findViewById(R.id.textView11);
    	tv.setText("关于我们");
    	tv.getPaint().setFakeBoldText(true);
    	Button bu1=(Button)findViewById(R.id.button1);
    	Button bu2=(Button)findViewById(R.id.button2);
    	bu1.setBackgroundResource(R.drawable.fhcl);
    	bu1.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View v)
			{
				Intent intent = new Intent(WelrolioAbout.this,MyWelrolio.class);
				startActivity(intent);
				WelrolioAbout.this.finish();
			}
		});
    	bu2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				
			}
		});
        
   }

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		// Ends page timing, paired with callPage in onResume.
		super.onPause();
		Statistic.pageEnd();
	}
		
}
