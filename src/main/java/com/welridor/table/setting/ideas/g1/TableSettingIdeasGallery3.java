/*
 * Displays a 25-image drawable gallery with random start and wrapping Next and Prev navigation.
 * Each move keeps the array index intCounter, the visible bitmap bm and the JPEG name curName in
 * step. The options menu then uses these fields to save the bitmap under external storage, set the
 * same resource as wallpaper, share the saved file, or offer exit choices. A banner ad is placed
 * in an ad container, and when an ad is received its height becomes the button row's bottom
 * padding.
 */
package com.welridor.table.setting.ideas.g1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class TableSettingIdeasGallery3 extends Activity {
	/**
	 * Bitmap of the displayed image, re-read after each change so a save writes exactly what is
	 * shown.
	 */
	private Bitmap bm;
	private ImageView imgGal;
	private Button btnNext, btnPrev;
	private AdView adView;
	/**
	 * External storage root plus /table_setting; saveToSDCard creates the folder when it saves.
	 */
	private String extStorageDirectory;
	
	// Drawable resource ids, stored as strings
	private String[] imgArray = {"2130837573", "2130837574", "2130837585", "2130837591", "2130837592", "2130837593",
			"2130837594", "2130837595", "2130837596", "2130837597", "2130837575", "2130837576", "2130837577",
			"2130837578", "2130837579", "2130837580", "2130837581", "2130837582", "2130837583", "2130837584",
			"2130837586", "2130837587", "2130837588", "2130837589", "2130837590"};
	
	/**
	 * Zero-based position in imgArray, kept within 0..length-1 by both click handlers.
	 */
	private int intCounter = 0;
	private int intCount = 1;
	/**
	 * JPEG name tied to intCounter, so one index always gives one file and repeated saves replace
	 * it.
	 */
	private String curName = "";
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_setting_ideas_gallery);
		imgGal = (ImageView) findViewById(R.id.img_table_setting1);
		btnNext = (Button) findViewById(R.id.btn_next1);
		btnPrev = (Button) findViewById(R.id.btn_prev1);
		
		Random ran = new Random();
		// A random start in 0..24; intCount is one more, e.g. index 12 shows as position 13.
		intCounter = ran.nextInt(imgArray.length);		
		intCount = intCounter + 1;
		// The string entry is parsed into an int resource id; a bad entry throws
		// NumberFormatException.
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/table_setting";
		// Requires a BitmapDrawable; any other drawable makes this cast throw ClassCastException.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		// For example, index 3 yields "table_setting_ideas1_3_3.jpg".
		curName = "table_setting_ideas1_3_"+intCounter+".jpg";
				
		
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		final LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
		// Final because the anonymous ad listener reads it later.
		final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest(); 
		adView.loadAd(adRequest);
		
		adView.setAdListener(new AdListener() {
            public void onReceiveAd(Ad ad) {
                ViewTreeObserver obs = adView.getViewTreeObserver();
                // The listener runs once for each received ad, so the bottom padding of the button
                // row tracks the banner height and keeps the buttons visible above it. Returning
                // true allows the draw.
                obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;}}
                );}
            // These ad callbacks are empty; with no ad, the button row keeps its layout padding.
            public void  onDismissScreen(Ad ad) {}
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode){}
            public void onLeaveApplication(Ad ad) {}
            public void onPresentScreen(Ad ad) {}
            }
        );

		
		
		btnNext.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				
				// Index 24 wraps to 0. The two counters wrap together, so intCount remains
				// intCounter + 1.
				if (intCounter < imgArray.length-1)
					intCounter++;
				else
					intCounter = 0;
				
				// intCount is the 1-based title position, starts at intCounter + 1 and is held in
				// 1..25 independently of intCounter. Next from 25 goes to 1.
				if (intCount < imgArray.length)
					intCount++;
				else
					intCount = 1;
						
				// Shows the 1-based position over the total, e.g. "(25/25)" for index 24.
				TableSettingIdeasGallery3.this.setTitle("Easter Table Setting Ideas - ("+intCount+"/"+imgArray.length+")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// Refreshed after the image is set so the menu's save and share act on the new
				// picture.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "table_setting_ideas1_3_"+intCounter+".jpg";
			}
		});
		btnPrev.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				
				// Index 0 wraps to 24; the following block moves intCount from 1 to 25 at the same
				// step.
				if (intCounter <= 0)
					intCounter = imgArray.length-1;
				else
					intCounter--;
				
				if (intCount <= 1)
					intCount = imgArray.length;
				else
					intCount--;
				
				TableSettingIdeasGallery3.this.setTitle("Easter Table Setting Ideas - ("+intCount+"/"+imgArray.length+")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "table_setting_ideas1_3_"+intCounter+".jpg";
			}
		});
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.table_setting_menu, menu);
	    return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.menu_save:
	    	// The boolean result is dropped; the method reports success or failure itself by
	    	// toast.
	    	saveToSDCard(extStorageDirectory, curName);
	        break;
	    case R.id.menu_set:
	    	// Uses the resource id, not bm, so the wallpaper comes from the packaged image rather
	    	// than the JPEG file.
	    	setWallpaper(Integer.parseInt(imgArray[intCounter]));
	        break;
	    case R.id.menu_share:
	    	doShare(extStorageDirectory, curName);
	        break;
	    case R.id.menu_exit:
	    	doExit();
	        break;
	    default:
	    	break;
	    }
	    // True for all items, unknown ids too, so the selection is always treated as consumed.
	    return true;
	}
    
    /**
     * Compresses bm to JPEG at quality 100 into strPath/strFileName, overwriting an existing file.
     * Returns true if written, or false after a toast with the exception text. The success message
     * is built from the fields extStorageDirectory and curName; callers pass exactly those fields,
     * so it names the written file.
     */
    private boolean saveToSDCard(String strPath, String strFileName){
		File myDir = new File(strPath);
		// The mkdirs result is ignored; a missing folder surfaces as FileNotFoundException from
		// the stream constructor.
		myDir.mkdirs();
		File file = new File (myDir, strFileName);
		// try-with-resources closes the stream whether compress succeeds or an exception is
		// caught.
		try (OutputStream outStream = new FileOutputStream(file)) {
		       bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		       outStream.flush();
		       Toast.makeText(this, "Saved to "+extStorageDirectory+"/"+curName, Toast.LENGTH_LONG).show();
		       return true;
		} catch (FileNotFoundException e) {
		       e.printStackTrace();
		       Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
		        e.printStackTrace();
		        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
		return false;
	}
	
	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager 
                    = WallpaperManager.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setResource(resID);
			Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
		        e.printStackTrace();
		        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	
	private void doShare(String strPath, String strFileName){
		try{
			if (!saveToSDCard(strPath, strFileName))
				return;
			Intent share=new Intent(Intent.ACTION_SEND);
	        share.setType("image/jpeg");
	        share.putExtra(Intent.EXTRA_TEXT, "Table Setting Ideas:get more table setting ideas pictures at: https://play.google.com/store/apps/details?id=com.example.tablesettingideas");
	        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+strPath+"/"+strFileName));       
	        startActivity(Intent.createChooser(share, "Share Table Setting Ideas"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
	        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Lists three options. Each one finishes the activity, and the first two try a market: URI
	 * first. Because the dialog is cancelable, pressing back closes it and leaves the gallery
	 * running.
	 */
	private void doExit(){
	    final CharSequence[] items = {"More Apps", "Rate This App.", "Exit"};
	    
	    AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
	    exitBuilder.setTitle("Exit");
	    exitBuilder.setCancelable(true);
	    exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int item) {
	    	
	    	switch(item){
	    	case 0:
		    	Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
		        try {
		        	startActivity(intentMore);
		        } catch (ActivityNotFoundException e) {
		        	Toast.makeText(TableSettingIdeasGallery3.this, e.toString(), Toast.LENGTH_LONG).show();
		        }
		        finish();
		    	break;
	    	case 1:
	            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tablesettingideas"));
		        try {
		        	startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		        	Toast.makeText(TableSettingIdeasGallery3.this, e.toString(), Toast.LENGTH_LONG).show();
		        }
		        finish();
	    		break;
	    	case 2:
	    		finish();
	    		break;
	    	// Only 0..2 can come from a three-item list, so this branch is not reached through it;
	    	// it finishes anyway.
	    	default:
	    		finish();
	    	}
	    }
	});
	exitBuilder.show();
	}

	@Override
	public void onDestroy() {
		// Releases the ad before superclass teardown; onCreate always sets adView, so it is
		// non-null here.
		adView.destroy();
		super.onDestroy();
	}

}
