/*
 * Shows one image at a time from a fixed list of drawable resources, starting at a random one,
 * with next and previous buttons that wrap at both ends, an ad banner and an options menu. Both
 * buttons update intCounter, intCount, bm and curName together, so save, share and set-wallpaper
 * from the menu act on the image now on screen. Saving compresses bm as a JPEG into a folder on
 * external storage. Sharing saves first and then sends that file. The exit item opens a dialog
 * with market links before finishing, and onDestroy releases the banner.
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
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class TableSettingIdeasGallery1 extends Activity
{
	private ImageView imgGal;
	private Button btnNext, btnPrev;
	private AdView adView;
	/**
	 * Bitmap of the image now shown, read back from the ImageView after each change; saveToSDCard
	 * writes this bitmap.
	 */
	private Bitmap bm;
	/**
	 * External storage root plus "/table_setting"; both save and share build their paths from it.
	 */
	private String extStorageDirectory;
	/**
	 * Each entry is the decimal text of a drawable resource id, turned back into an int with
	 * Integer.parseInt before use; the order here is the browsing order, and the 40 entries set
	 * the wrap length.
	 */
	private String[] imgArray=new String[]{
			"2130837504","2130837505","2130837516","2130837527","2130837538","2130837539","2130837540","2130837541","2130837542","2130837543",
			"2130837506","2130837507","2130837508","2130837509","2130837510","2130837511","2130837512","2130837513","2130837514","2130837515",
			"2130837517","2130837518","2130837519","2130837520","2130837521","2130837522","2130837523","2130837524","2130837525","2130837526",
			"2130837528","2130837529","2130837530","2130837531","2130837532","2130837533","2130837534","2130837535","2130837536","2130837537",
	};
	/**
	 * intCounter is the 0-based index into imgArray and picks the image, the file name and the
	 * wallpaper. intCount is the 1-based number shown in the title; it starts at intCounter+1 and
	 * wraps on its own between 1 and imgArray.length.
	 */
	private int intCounter=0;
	private int intCount=1;
	/**
	 * Built from intCounter, so the image at index 7 saves as table_setting_ideas1_1_7.jpg, and
	 * saving the same image again reuses that name.
	 */
	private String curName="";
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_setting_ideas_gallery);
		
		imgGal=(ImageView)findViewById(R.id.img_table_setting1);
		btnNext=(Button)findViewById(R.id.btn_next1);
		btnPrev=(Button)findViewById(R.id.btn_prev1);
		
		Random ran=new Random();
        // nextInt(40) gives an index from 0 to 39, and the displayed number is one higher, 1 to
        // 40.
        intCounter=ran.nextInt(imgArray.length);
        intCount=intCounter+1;
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
        extStorageDirectory=Environment.getExternalStorageDirectory().toString()+"/table_setting";
        // Read after setImageResource so that bm matches the image just set.
        bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
        curName="table_setting_ideas1_1_"+intCounter+".jpg";
        
        // Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
    
        // Look up the ad container and the button bar
        LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
        // Declared final so the pre-draw listener below can pad this bar.
        final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
    
        // Add the adView to it
        layout.addView(adView);
    
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){

			@Override
			public void onDismissScreen(Ad ad) {
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
			}

			@Override
			public void onLeaveApplication(Ad ad) {
			}

			@Override
			public void onPresentScreen(Ad ad) {
			}

			@Override
			public void onReceiveAd(Ad ad) {
				// Keep the buttons above the banner once it is shown
				ViewTreeObserver obs = adView.getViewTreeObserver();
		        // Defers the padding until the next draw, when the banner has been laid out and
		        // has a real height.
		        obs.addOnPreDrawListener(new OnPreDrawListener(){

					@Override
					public boolean onPreDraw() {
						// The bottom padding equals the banner height, so the buttons sit above
						// the ad. The listener runs once for each received ad, and returning true
						// lets the draw continue.
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
		        });
			}
        });
        
		btnNext.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// Index and count advance in step; from index 39 and count 40 they wrap to 0 and
				// 1.
				if(intCounter<imgArray.length-1)
				{
					intCounter++;
				}else
				{
					intCounter=0;
				}
				if(intCount<imgArray.length)
				{
					intCount++;
				}else
				{
					intCount=1;
				}
				// Shows the 1-based position over the total, e.g. "(5/40)" at index 4.
				TableSettingIdeasGallery1.this.setTitle("Table Setting Ideas 1 - ("+intCount+"/"+imgArray.length+")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		        bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		        curName="table_setting_ideas1_1_"+intCounter+".jpg";
			}
			
		});
		
		btnPrev.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// Moves back in step with the next button, wrapping index 0 to 39 and count 1 to
				// 40.
				if(intCounter<=0)
				{
					intCounter=imgArray.length-1;
				}else
				{
					intCounter--;
				}
				if(intCount<=1)
				{
					intCount=imgArray.length;
				}else
				{
					intCount--;
				}
				TableSettingIdeasGallery1.this.setTitle("Table Setting Ideas 1 - ("+intCount+"/"+imgArray.length+")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		        bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		        curName="table_setting_ideas1_1_"+intCounter+".jpg";
			}
			
		});
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
		 MenuInflater inflater = getMenuInflater();
		 inflater.inflate(R.menu.table_setting_menu, menu);
		 return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
	{
	    // Handle item selection
	    switch(item.getItemId())
	    {
	    	// Every action reads the current fields, so it applies to the image shown at that
	    	// moment.
	    	case R.id.menu_save:
		        saveToSDCard(extStorageDirectory,curName);
		        break;
		    case R.id.menu_share:
		        doShare(extStorageDirectory,curName);
		        break;
		    case R.id.menu_set:
		    	setWallpaper(Integer.parseInt(imgArray[intCounter]));
		        break;
		    case R.id.menu_exit:
		        doExit();
		        break;
	    }
	    // Returns true for every item, including ones no case matches.
	    return true;
	}

	/**
	 * Creates the folder if needed, then writes bm as a JPEG at quality 100. Returns true only
	 * when the write completes; on an error it shows the exception in a toast and returns false.
	 * try-with-resources closes the stream on both paths.
	 */
	private boolean saveToSDCard(String strPath,String strFileName)
	{
    	File myDir = new File(strPath);
        myDir.mkdirs();
        /*
		 * @info is directory (i.e. @strPath) plus file name (i.e. @strFileName)
		 * for the image saving
		 * */
        File file = new File(myDir, strFileName);
        try(OutputStream outStream = new FileOutputStream(file))
        {
	        bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
	        outStream.flush();
	        // Uses the fields rather than the parameters; every caller shown passes those same
	        // fields, so the message names the file just written.
	        Toast.makeText(this, "Saved to "+extStorageDirectory+"/"+curName, Toast.LENGTH_LONG).show();
	        return true;
        }catch(FileNotFoundException e)
        {
        	e.printStackTrace();
        	Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }catch(IOException e)
        {
        	e.printStackTrace();
        	Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        return false;
    }
	
	/**
	 * Sets the wallpaper straight from the drawable resource, not from a saved file, so no save is
	 * needed first.
	 */
	private void setWallpaper(int resID)
	{
		WallpaperManager myWallpaperManager=WallpaperManager.getInstance(getApplicationContext());
		try
		{
			myWallpaperManager.setResource(resID);
			Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		}catch(IOException e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doShare(String strPath,String strFileName)
	{
    	try
    	{
    		// The stream extra points at the file written here, so a failed save ends the share
    		// before any intent is sent.
    		if(!saveToSDCard(strPath,strFileName))
    			return;
    		Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Table Setting Ideas:get more table setting ideas pictures at: https://play.google.com/store/apps/details?id=com.example.table.setting.ideas.g1");
			share.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+strPath+"/"+strFileName));
			// Any exception here, including a missing handler, is shown in a toast.
			startActivity(Intent.createChooser(share, "Share Table Setting Ideas"));
		}catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
    }
	
	private void doExit(){
		// The index of each entry here is the item value the click switch receives.
		final CharSequence[] items = {"More Apps","Rate This App.", "Exit"};

		AlertDialog.Builder exitBuilder =  new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// The back key closes the dialog without calling the click listener, so the activity stays
		// open.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int item)
		    {
		        switch(item){
		        	case 0:
		        		Intent intentMore=new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
		        		try
		        		{
		        			startActivity(intentMore);
		        		}catch(ActivityNotFoundException e)
		        		{
		        			Toast.makeText(TableSettingIdeasGallery1.this, e.toString(), Toast.LENGTH_LONG).show();
		        		}
		            	// Finishes whether or not a market app was found; a failure only shows a
		            	// toast first.
		            	finish();
		        		break;
		            case 1:
		                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.table.setting.ideas.g1"));
		                try
		                {
		                	startActivity(intent);
		                }catch(ActivityNotFoundException e)
		                {
		                	Toast.makeText(TableSettingIdeasGallery1.this, e.toString(), Toast.LENGTH_LONG).show();
		                }
		            	finish();
		                break;
		            case 2:
		            	finish();
		                break;
		            default:
		            	finish();
		        }
		    }
		});
		exitBuilder.show();
	}

	@Override
	public void onDestroy()
	{
		// Releases the banner created in onCreate.
		adView.destroy();
		super.onDestroy();
	}

}
