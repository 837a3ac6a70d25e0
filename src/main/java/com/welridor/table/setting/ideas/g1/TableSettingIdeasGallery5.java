/*
 * Presents a second picture gallery with the same mechanics. A random entry of imgArray is shown
 * first, and Next and Prev cycle through the list with wraparound. Both handlers keep intCounter,
 * intCount, the title, the image, bm and curName in step. Menu actions read those fields: save
 * writes bm as a JPEG into a folder on external storage, share saves then sends that file,
 * set-wallpaper applies the current resource, and exit offers a three-choice dialog that closes
 * the activity. The ad banner's arrival triggers a one-time padding change so the buttons sit
 * above it.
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

public class TableSettingIdeasGallery5 extends Activity {
	private AdView adView;
	private ImageView imgGal;
	private Button btnNext;
	private Button btnPrev;
	private String extStorageDirectory;
	private Bitmap bm;

	/**
	 * Resource IDs are stored as strings and parsed back to ints when used. This list has 21
	 * entries, and that length drives the wrap limits and the title total.
	 */
	private String[] imgArray = { "" + R.drawable.e0, "" + R.drawable.e1,
			"" + R.drawable.e2, "" + R.drawable.e3, "" + R.drawable.e4, "" + R.drawable.e5,
			"" + R.drawable.e6, "" + R.drawable.e7,"" + R.drawable.e8, 
			"" + R.drawable.e10,"" + R.drawable.e11, "" + R.drawable.e12,
			"" + R.drawable.e13, "" + R.drawable.e14, "" + R.drawable.e15, "" + R.drawable.e16,
			"" + R.drawable.e17,"" + R.drawable.e18, "" + R.drawable.e19,
			"" + R.drawable.e20,"" + R.drawable.e21
	};
	/**
	 * Zero-based position in imgArray; curName and the wallpaper resource are both taken from it.
	 */
	private int intCounter = 0;
	/**
	 * One-based position shown in the title, starting at intCounter + 1 and moved by the same wrap
	 * rules as intCounter.
	 */
	private int intCount = 1;
	/**
	 * Derived from intCounter, so index 7 gives table_setting_ideas1_5_7.jpg. Because the name is
	 * fixed per picture, repeated saves replace the earlier file.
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
		// nextInt returns 0 to 20 for 21 entries, so any picture may open first. intCount is then
		// set one higher to match.
		intCounter = ran.nextInt(imgArray.length);
		intCount = intCounter + 1;
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));

		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/table_setting";
		// Re-read after each image change so a save always encodes the image on screen. The cast
		// only succeeds when the drawable is a BitmapDrawable.
		bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
        curName = "table_setting_ideas1_5_" + intCounter + ".jpg";

		// Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_ads1);
		final LinearLayout layoutButton = (LinearLayout) findViewById(R.id.layout_btn1);

		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		// Of the listener callbacks, only onReceiveAd acts. A failed or missing ad leaves the
		// button layout untouched.
		adView.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad ad) {
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
			}

			@Override
			public void onLeaveApplication(Ad ad) {
			}

			@Override
			public void onPresentScreen(Ad ad) {
			}

			@Override
			public void onReceiveAd(Ad ad) {
				ViewTreeObserver obs = adView.getViewTreeObserver();
				obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					// Runs before the next draw after each received ad, so the padding follows the
					// banner height. Returning true lets the draw go ahead.
					public boolean onPreDraw() {
						// Keep the buttons above the ad banner
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						// Unregistering here limits the padding update to a single pass per
						// received ad; left registered, it would run before every draw.
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
				});
			}

		});

		btnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// With 21 entries, Next from index 20 wraps to 0 and intCount from 21 to 1.
				// Otherwise both counters simply increase by one.
				if (intCounter < (imgArray.length - 1)) {
					intCounter++;
				} else {
					intCounter = 0;
				}
				if (intCount < imgArray.length) {
					intCount++;
				} else {
					intCount = 1;
				}

				// The count comes from imgArray.length, giving titles such as (12/21).
				setTitle("Thanksgiving Table Setting Ideas - (" + intCount
						+ "/" + imgArray.length + ")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
		        curName = "table_setting_ideas1_5_" + intCounter + ".jpg";

			}
		});

		btnPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The <= comparison also recovers from a negative index. Prev from 0 goes to 20
				// and intCount from 1 to 21.
				if (intCounter <= 0) {
					intCounter = imgArray.length - 1;
				} else {
					intCounter--;
				}
				if (intCount <= 1) {
					intCount = imgArray.length;
				} else {
					intCount--;
				}

				setTitle("Thanksgiving Table Setting Ideas - (" + intCount
						+ "/" + imgArray.length + ")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
		        curName = "table_setting_ideas1_5_" + intCounter + ".jpg";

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
	public boolean onOptionsItemSelected(MenuItem item) {
	  // Handle item selection
	  switch (item.getItemId()) {
	    // Both save and share receive the current fields, so they cover the image left on screen
	    // by onCreate or the last button press.
	    case R.id.menu_save:
		  saveToSDCard(extStorageDirectory, curName);
		  break;
	    case R.id.menu_share:
			doShare(extStorageDirectory,curName);
	      break;
	    case R.id.menu_set:
	  	  // The wallpaper is set from the resource ID itself, independent of bm and of any file on
	  	  // storage.
	  	  setWallpaper(Integer.parseInt(imgArray[intCounter]));
	      break;
	    case R.id.menu_exit:
	      doExit();
	      break;
	    default:
	  	  break;
	  }
	// Reports every item as handled, including IDs not matched above.
	return true;
	}
	
	/**
	 * Writes bm as a JPEG at quality 100 into strPath, creating the folder first. mkdirs returns
	 * false when the folder already exists, and that result is ignored. The toast reads the fields
	 * rather than the parameters; every caller passes those same fields. Errors are shown in a
	 * toast, not rethrown, and the result tells whether the file was written.
	 */
	private boolean saveToSDCard(String strPath, String strFileName){
		File myDir = new File(strPath);
		myDir.mkdirs(); 
		File file = new File (myDir, strFileName);
				// The stream is closed automatically on every path. The narrower
				// FileNotFoundException is caught before IOException; it arises when the target
				// file cannot be opened.
				try (OutputStream outStream = new FileOutputStream(file)) {
					bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					Toast.makeText(TableSettingIdeasGallery5.this, "Saved to " + extStorageDirectory+ "/" + curName, Toast.LENGTH_LONG).show();
					return true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(TableSettingIdeasGallery5.this, e.toString(), Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(TableSettingIdeasGallery5.this, e.toString(), Toast.LENGTH_LONG).show();
				}
				return false;
	}

	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			// Applies the drawable resource as wallpaper. On IOException a toast shows the error
			// text, and the activity continues.
			myWallpaperManager.setResource(resID);
			Toast.makeText(TableSettingIdeasGallery5.this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(TableSettingIdeasGallery5.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Saves first so the file exists before its file URI is handed to another app. A failed save
	 * is reported inside saveToSDCard, and the share stops there.
	 */
	private void doShare(String strPath, String strFileName){
		try
		{
		if (!saveToSDCard(strPath, strFileName))
			return;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_TEXT, "Table Setting Ideas:" +
				"get more table setting ideas pictures at: https://play.google.com/store/apps/details?id=com.examplestudio.table.setting.ideas.g1");
		// Points the receiving app at the file saveToSDCard has just written, using the same path
		// and name joined with a slash.
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+strPath + "/" + strFileName));
		// The chooser makes the user pick a target. Any exception from building or launching the
		// intent is caught and shown in a toast.
		startActivity(Intent.createChooser(share, "Share Table Setting Ideas"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(TableSettingIdeasGallery5.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doExit(){

		final CharSequence[] items = { "More Apps", "Rate This App.", "Exit" };
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// Back dismisses the dialog and keeps the activity running. Each of the three choices
		// finishes it.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				switch (item) {
				case 0:
					// More Apps
					Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://search?q=pub:ExampleStudio"));
					try {
						// When no app handles the market URI, the exception text is shown in a
						// toast and the activity still finishes afterwards.
						startActivity(intentMore);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(TableSettingIdeasGallery5.this, e.toString(), Toast.LENGTH_LONG).show();
					}
					finish();
					break;
				case 1:
					// Rate this app
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=com.examplestudio.table.setting.ideas.g1"));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(TableSettingIdeasGallery5.this, e.toString(), Toast.LENGTH_LONG).show();
					}
					finish();
					break;
				case 2:
					finish();
					break;
				default:
					finish();
					break;

				}
			}
		});
		exitBuilder.show();}

	@Override
	public void onDestroy() {
		// Releases the ad view before the activity's own teardown runs.
		adView.destroy();
		super.onDestroy();
	}
}
