/*
 * Builds a full-screen wallpaper picker: a Gallery of thumbnails from a fixed list of drawable
 * IDs, a large preview ImageView and an ad banner, with the main layout padded from the display
 * size and orientation. Tapping a thumbnail not in the preview moves it there; tapping the one
 * already previewed opens a dialog whose OK button streams that drawable's raw resource into the
 * system wallpaper. currentDisplayBackground is the state shared by the preview and the click
 * handler, and the inner ImageAdapter builds the Gallery's views from the same ID array.
 */
package com.oblevan.android.wallpaper.a20110702006;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public class UpdateWall extends Activity {
	ImageView previewImage;
	/**
	 * Gallery position now in the preview; it starts at 0 to match the image set in onCreate, so a
	 * first tap on item 0 opens the dialog at once.
	 */
	int currentDisplayBackground = 0;
	LinearLayout mainLayout = null;
	private ImageAdapter mImageAdapter;
	protected static InputStream is;
	//定义壁纸资源ID数组
	Integer[] myImageIds = {R.drawable.a1, R.drawable.a2,
			R.drawable.a3, R.drawable.a4,
			R.drawable.a5};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		//取得屏幕当前方向
        Display display = getWindowManager().getDefaultDisplay();
        int orientation = getResources().getConfiguration().orientation;
        // Sometimes you want to open an Activity fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.main);
        
        //定义padding参数
        int wallwidth = display.getWidth()/20;
        // wallheight is half the height left over above a square as wide as the padded content; on
        // 480x800, wallwidth is 24 and wallheight is 400-(240-24)=184.
        int wallheight = display.getHeight()/2 - (display.getWidth()/2 - wallwidth);
        int wallheightor = display.getHeight()/20;
        // Landscape swaps the axes: on 800x480, wallheightor is 24 and wallwidthor is 184, leaving
        // a 432 by 432 content area.
        int wallwidthor = display.getWidth()/2 - (display.getHeight()/2 - wallheightor);
        
        //取得主layout
        mainLayout = (LinearLayout) findViewById(R.id.linearly);
        previewImage = (ImageView) findViewById(R.id.backgroundLayout);
        
        
        //广告条实例化获取ID
        LinearLayout ad_layout= (LinearLayout)findViewById(R.id.ad_layout);
		// The banner is added to ad_layout and a non-test request is loaded straight away.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		ad_layout.addView(adView);
		AdRequest request = new AdRequest();
		request.setTesting(false);
		adView.loadAd(request);
        
        
        //设置padding
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
        	mainLayout.setPadding(wallwidthor, wallheightor, wallwidthor, wallheightor);
        }
        else {        	
        	// Top gets half of wallheight and bottom one and a half times it, so the content sits
        	// above centre; with 184 that is 92 and 276, leaving 432 by 432 on a 480x800 screen.
        	mainLayout.setPadding(wallwidth, wallheight/2, wallwidth, (wallheight/2)+wallheight);
        }
        
        previewImage.setImageResource(myImageIds[0]);
        
        //The ImageAdapter assigned to the myGallery ID
		mImageAdapter = new ImageAdapter(this, myImageIds, myImageIds);
 
		Gallery g = (Gallery) findViewById(R.id.mygallery);
		g.setAdapter(mImageAdapter);

		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// A tap on the item already previewed opens the confirmation dialog; any other tap
			// only changes the preview.
			public void onItemClick(AdapterView<?> parent, View v, 
					final int position, long id){
				//add a dialog
				if(currentDisplayBackground == position ){
					Bitmap bitmap=BitmapFactory.decodeResource(getResources(),
							mImageAdapter.myIconIds[position]);
					int bmpWidth =bitmap.getWidth();
			        int bmpHeight=bitmap.getHeight();
			        Matrix matrix = new Matrix();
			        // Scales to a fifth for the dialog icon, for example 1000x800 becomes 200x160.
			        matrix.postScale(0.2f, 0.2f);
			        
					Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0,0,bmpWidth,bmpHeight,matrix,true);
					
	        		Drawable drawable= new BitmapDrawable(resizeBmp);
					new AlertDialog.Builder(UpdateWall.this)
			        .setTitle(R.string.app_about)
			        .setIcon(drawable)
			        .setMessage(R.string.app_about_msg)
			        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			                //set the wallpaper
			        		@Override
			        		public void onClick(DialogInterface dialog, int which) {
			        			// Reads the drawable's raw bytes rather than a decoded bitmap; the
			        			// stream sits in the static field so the finally block can close
			        			// it whether setWallpaper succeeds or throws.
			        			Resources r = getBaseContext().getResources();
			        	    	is = r.openRawResource(mImageAdapter.myImageIds[position]);
			        	    	try{
			        	    		setWallpaper(is);
			        	    		Toast.makeText(UpdateWall.this, getString(R.string.my_gallery_text_pre), 
			    	    					Toast.LENGTH_SHORT).show();
			        	    	}catch(Exception e){
			        	    		e.printStackTrace();
			        	    		// A failure shows the same text as the cancel button.
			        	    		Toast.makeText(UpdateWall.this, getString(R.string.my_gallery_text_no), 
			    	    					Toast.LENGTH_SHORT).show();
			        	    	}finally{
			        	    		try{
			        	    			is.close();
			        	    		}catch(IOException e){
			        	    			e.printStackTrace();
			        	    		}
			        	    	}
			        		}
			        	})
			        .setNegativeButton(R.string.str_no, new DialogInterface.OnClickListener() {	
			        		@Override
			        		public void onClick(DialogInterface dialog, int which) {
			        			Toast.makeText(UpdateWall.this, getString(R.string.my_gallery_text_no), 
			    	    					Toast.LENGTH_SHORT).show();
			        		}
			        	})
			        .show();
					
					
				}
				else {
					// The next tap on this same item opens the dialog.
					currentDisplayBackground = position;
					previewImage.setImageResource(mImageAdapter.myIconIds[position]);
				}
			}
		});
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 // On Back the process ends here through System.exit, so the lines after it do not run
			 // for that key; other keys go to the default handling.
			 System.exit(0);
		     UpdateWall.this.finish();
		 }
	    return super.onKeyDown(keyCode, event);
	 }
	 
    @Override
    public void setWallpaper(InputStream data)
            throws IOException {
        // Passes the stream to the platform call, which sets the system wallpaper and may throw
        // IOException, caught by the dialog's OK handler.
        super.setWallpaper(data);
    }
    
    
   //自定义ImageAdapter
    public class ImageAdapter extends BaseAdapter {
    	/**
    	 * myImageIds feeds getView, while the click handler reads myIconIds for the preview and
    	 * the dialog icon.
    	 */
    	private Integer[] myImageIds;
    	private Integer[] myIconIds;
    	int mGalleryItemBackground;
    	private Context mContext;

    	public ImageAdapter(Context c, Integer[] imageIds, Integer[] iconIds) {
    		myIconIds = iconIds;
    		mContext = c;
    		this.myImageIds = imageIds;
    		// Reads galleryItemBackground from the theme's Gallery styleable, defaulting to 0, and
    		// recycles the TypedArray after use.
    		TypedArray a = obtainStyledAttributes(R.styleable.Gallery);
    		mGalleryItemBackground = a.getResourceId(
    				R.styleable.Gallery_android_galleryItemBackground, 0);
    		a.recycle();
    	}

    	/**
    	 * The count comes from myImageIds; getItem and getItemId both return the position.
    	 */
    	public int getCount() {
    		return myImageIds.length;
    	}

    	public Object getItem(int position) {
    		return position;
    	}

    	public long getItemId(int position) {
    		return position;
    	}

    	public View getView(int position, View convertView, ViewGroup parent) {
    		// A new ImageView is made on each call and convertView is never reused; each thumbnail
    		// is a fixed 128x96 box, scaled down only when larger, over the cc background.
    		ImageView i = new ImageView(mContext);

    		i.setImageResource(myImageIds[position]);
    		i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    		i.setLayoutParams(new Gallery.LayoutParams(128, 96));
    		i.setPadding(5, 6, 8, 9);
    		i.setBackgroundResource(R.drawable.cc);
    		return i;

    	}

    }


}
