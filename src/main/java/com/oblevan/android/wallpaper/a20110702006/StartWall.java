/*
 * Picks a landscape or portrait splash image from the orientation, shows it full screen, and posts
 * a delayed task on a Handler that opens UpdateWall and finishes this activity; onDestroy empties
 * that Handler's queue.
 */
package com.oblevan.android.wallpaper.a20110702006;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Splash screen: shows a full-screen image for SPLASH_DISPLAY_LENGTH milliseconds (5000, i.e. five
 * seconds), then hands over to UpdateWall.
 */
public class StartWall extends Activity {
	private final int SPLASH_DISPLAY_LENGTH = 5000;
	private ImageView imgview = null;
	/**
	 * Created while the activity is built on the UI thread, so the posted Runnable runs there;
	 * kept as a field so onDestroy can cancel it.
	 */
	private final Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//取得屏幕当前方向
        int orientation = getResources().getConfiguration().orientation;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.startactivity);
	    
	    imgview = (ImageView)findViewById(R.id.startlayout);
	    if(orientation == Configuration.ORIENTATION_LANDSCAPE)
	    	imgview.setBackgroundResource(R.drawable.hen);
	    else
	    	imgview.setBackgroundResource(R.drawable.shu);
		
		handler.postDelayed(new Runnable(){
			@Override
			public void run(){
				Intent mainIntent = new Intent(StartWall.this, UpdateWall.class);
				StartWall.this.startActivity(mainIntent);
				// Finishing drops the splash from the back stack, so Back from UpdateWall does not
				// return here.
				StartWall.this.finish();
			}
		}, SPLASH_DISPLAY_LENGTH);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback, so leaving before the delay ends does not
		// launch UpdateWall later.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
