/*
 * Shows 25 drawable images one at a time in an Android activity. It starts at a random index, and
 * the Next and Prev buttons step through the images, wrapping around at both ends. Each step
 * updates three shared fields together: intCounter (the array index), bm (the bitmap on screen)
 * and curName (the JPEG file name for that index). The options menu reads these fields to save bm
 * to external storage, set the matching resource as wallpaper, share the saved file, or open an
 * exit dialog. A banner ad goes into an ad container, and the button row is padded by the ad's
 * height once an ad arrives.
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

public class TableSettingIdeasGallery2 extends Activity {
	/**
	 * Bitmap of the image now on screen; it is re-read after every image change, so saving writes
	 * what the user sees.
	 */
	private Bitmap bm;
	private ImageView imgGal;
	private Button btnNext, btnPrev;
	private AdView adView;
	/**
	 * Path under the external storage root ending in /table_setting; saveToSDCard creates it on
	 * demand.
	 */
	private String extStorageDirectory;
	
	// Drawable resource ids, stored as strings
	private String[] imgArray = {"2130837544", "2130837545", "2130837556", "2130837562", "2130837563", "2130837564",
			"2130837565", "2130837566", "2130837567", "2130837568", "2130837546", "2130837547", "2130837548",
			"2130837549", "2130837550", "2130837551", "2130837552", "2130837553", "2130837554", "2130837555",
			"2130837557", "2130837558", "2130837559", "2130837560", "2130837561"};
	
	/**
	 * Zero-based index into imgArray of the displayed image, held in 0..length-1 by the wrap logic
	 * in both buttons.
	 */
	private int intCounter = 0;
	private int intCount = 1;
	/**
	 * File name for the current image, derived from intCounter, so each index maps to exactly one
	 * file and saving the same image twice overwrites it.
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
		// nextInt(length) yields 0..24, so the first image is random; intCount then starts one
		// higher, e.g. index 6 gives title position 7.
		intCounter = ran.nextInt(imgArray.length);		
		intCount = intCounter + 1;
		// parseInt turns the stored string back into an int resource id; a non-numeric entry would
		// throw NumberFormatException here.
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/table_setting";
		// The cast assumes the resource loads as a BitmapDrawable; any other drawable type throws
		// ClassCastException.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		// For example, index 7 gives "table_setting_ideas1_2_7.jpg".
		curName = "table_setting_ideas1_2_"+intCounter+".jpg";
				
		
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		final LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
		// Declared final so the anonymous ad listener below can capture it.
		final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest(); 
		adView.loadAd(adRequest);
		
		adView.setAdListener(new AdListener() {
            public void onReceiveAd(Ad ad) {
                ViewTreeObserver obs = adView.getViewTreeObserver();
                // This listener runs once for each received ad: the button row's bottom padding
                // follows the ad height and the banner does not cover the buttons. Returning true
                // lets the draw go ahead.
                obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;}}
                );}
            // Other ad events do nothing; if no ad arrives, the button row keeps the padding from
            // its layout.
            public void  onDismissScreen(Ad ad) {}
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode){}
            public void onLeaveApplication(Ad ad) {}
            public void onPresentScreen(Ad ad) {}
            }
        );

		
		
		btnNext.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				
				// Forward wrap: index 24 goes back to 0. Because both counters wrap at the same
				// steps, intCount stays equal to intCounter + 1.
				if (intCounter < imgArray.length-1)
					intCounter++;
				else
					intCounter = 0;
				
				// intCount is the 1-based position shown in the title, starts at intCounter + 1 and
				// is kept in 1..25 separately from intCounter. Next from 25 goes to 1.
				if (intCount < imgArray.length)
					intCount++;
				else
					intCount = 1;
						
				// The title shows the 1-based position, e.g. "(8/25)" for index 7.
				TableSettingIdeasGallery2.this.setTitle("Christmas Table Setting Ideas - ("+intCount+"/"+imgArray.length+")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// bm and curName are refreshed right after the image so that later menu actions
				// act on the new image.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "table_setting_ideas1_2_"+intCounter+".jpg";
			}
		});
		btnPrev.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				
				// Backward wrap: index 0 goes to 24, and the next block moves intCount from 1 to
				// 25 in step.
				if (intCounter <= 0)
					intCounter = imgArray.length-1;
				else
					intCounter--;
				
				if (intCount <= 1)
					intCount = imgArray.length;
				else
					intCount--;
				
				TableSettingIdeasGallery2.this.setTitle("Christmas Table Setting Ideas - ("+intCount+"/"+imgArray.length+")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "table_setting_ideas1_2_"+intCounter+".jpg";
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
	    	// The result is ignored here; both success and failure show their own toast.
	    	saveToSDCard(extStorageDirectory, curName);
	        break;
	    case R.id.menu_set:
	    	// Passes the resource id instead of bm, so the wallpaper comes from the packaged
	    	// resource, not from a saved JPEG.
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
	    // Returns true for every item, unmatched ids included, so the menu event always counts as
	    // handled.
	    return true;
	}
    
    /**
     * Writes bm as a JPEG at quality 100 to strPath/strFileName, replacing any file of that name.
     * Returns true on success, or false after showing the error in a toast. The success toast
     * reads the fields extStorageDirectory and curName, not the parameters; both callers pass
     * those fields, so the message names the file written.
     */
    private boolean saveToSDCard(String strPath, String strFileName){
		File myDir = new File(strPath);
		// The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
		// constructor throws FileNotFoundException, which is caught below.
		myDir.mkdirs();
		File file = new File (myDir, strFileName);
		// try-with-resources closes the stream on the success path and on both error paths.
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
	 * Shows a three-item list. Every item ends the activity; the first two first try to open a
	 * market: URI. Because the dialog is cancelable, pressing back only dismisses it and keeps the
	 * gallery open.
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
		        	Toast.makeText(TableSettingIdeasGallery2.this, e.toString(), Toast.LENGTH_LONG).show();
		        }
		        finish();
		    	break;
	    	case 1:
	            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tablesettingideas"));
		        try {
		        	startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		        	Toast.makeText(TableSettingIdeasGallery2.this, e.toString(), Toast.LENGTH_LONG).show();
		        }
		        finish();
	    		break;
	    	case 2:
	    		finish();
	    		break;
	    	// A three-item list only reports 0..2, so this branch is never reached through the
	    	// list; it also finishes.
	    	default:
	    		finish();
	    	}
	    }
	});
	exitBuilder.show();
	}

	@Override
	public void onDestroy() {
		// Releases the ad view before the superclass teardown; onCreate always assigns adView, so
		// it is non-null here.
		adView.destroy();
		super.onDestroy();
	}

}
