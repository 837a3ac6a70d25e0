/*
 * Shows a ten-image gallery in one ImageView, starting at a random picture, with next and previous
 * buttons that wrap around both ends. Each image change updates the array index, the title
 * counter, the bitmap in bm and the file name in curName together. The options menu reads that
 * state: save writes bm as a JPEG to a folder on external storage, share saves first and then
 * offers the file, set uses the shown image's resource id as wallpaper, and exit opens a dialog. A
 * banner ad is added at the bottom, and the button bar is padded once an ad arrives.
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

public class TableSettingIdeasGallery6 extends Activity {
	private ImageView imgGal;
	private Button btnNext;
	private Button btnPrev;
	/**
	 * Bitmap of the image on screen, read back from the ImageView after each change; saveToSDCard
	 * compresses this, not the resource.
	 */
	private Bitmap bm;
	/**
	 * Folder path under the external storage root; saveToSDCard creates it if absent.
	 */
	private String extStorageDirectory;
	private int intCounter = 0;
	private int intCount = 1;
	/**
	 * Save name for the current image, built from its index; index 3 gives
	 * "table_setting_ideas1_6_3.jpg", so each image has its own file and saving again overwrites
	 * it.
	 */
	private String curName = "";

	// drawable resource ids stored as strings
	private String imgArray[] = { "2130837636", "2130837637", "2130837638", "2130837639",
			"2130837640", "2130837641", "2130837642", "2130837643", "2130837644", "2130837645" };
	
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_setting_ideas_gallery);

		imgGal = (ImageView) findViewById(R.id.img_table_setting1);
		btnNext = (Button) findViewById(R.id.btn_next1);
		btnPrev = (Button) findViewById(R.id.btn_prev1);

		Random ran = new Random();
		// nextInt(length) yields 0 to length - 1, here 0 to 9, so the start index is always valid.
		intCounter = ran.nextInt(imgArray.length); // take random image
		intCount = intCounter + 1;
		// The stored id string is parsed to an int before use as a resource id.
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString() + "/table_setting";
		// bm and curName are set here too, so save and share work before any button is pressed.
		bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
		curName = "table_setting_ideas1_6_" + intCounter + ".jpg";
		
		//Ad
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
        final LinearLayout layoutButton=(LinearLayout)findViewById(R.id.layout_btn1);
        // The banner goes into its own layout; the button layout is captured as final so the
        // listener below can pad it.
        layout.addView(adView);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){

            @Override
            public void onReceiveAd(Ad ad) {
               // keep the buttons above the banner once it is shown
               ViewTreeObserver obs=adView.getViewTreeObserver();
               // The banner's height is only known after layout, so the padding is applied in a
               // pre-draw callback rather than right away.
               obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

            @Override
            public boolean onPreDraw() {
                // Padding equals the banner height, so the buttons stay clear of it. It runs once
                // for each received ad, and returning true lets the frame draw.
                layoutButton.setPadding(0, 0, 0,adView.getHeight() );
                adView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
                   
               });
            }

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
                
            }});

		// With 10 images, a press at index 9 wraps to index 0 while the title counter goes from 10
		// back to 1.
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// intCounter is the 0-based array index and intCount is the 1-based position shown
				// in the title, starting at intCounter + 1. Each wraps on its own, so both must be
				// stepped together to stay in step.
				if (intCounter < (imgArray.length - 1)) { // cycle only to
															// number of images
															// in array
					intCounter++;
				} else {
					intCounter = 0; // reset to 0 to cycle again
				}
				if (intCount < imgArray.length) {
					intCount++;
				} else {
					intCount = 1;
				}
				setTitle("Table Setting Idea Diagrams - (" + intCount + "/"
						+ imgArray.length + ")");
				imgGal.setImageResource(Integer
						.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
				curName = "table_setting_ideas1_6_" + intCounter + ".jpg";
			}
		});

		btnPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mirror of next: index 0 wraps to 9 and the title counter goes from 1 to 10.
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
				setTitle("Table Setting Idea Diagrams - (" + intCount + "/"
						+ imgArray.length + ")");
				imgGal.setImageResource(Integer
						.parseInt(imgArray[intCounter]));
				// Refreshing bm and curName keeps save, share and wallpaper pointing at the image
				// now shown.
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
				curName = "table_setting_ideas1_6_" + intCounter + ".jpg";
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
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_save:
			saveToSDCard(extStorageDirectory, curName);
			break;
		case R.id.menu_share:
			doShare(extStorageDirectory, curName);
			break;
		case R.id.menu_set:
			// Wallpaper is set from the resource id at the current index, not from bm.
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		case R.id.menu_exit:
			doExit();
			break;
		default:
			break;
		}
		// Returns true for every item, unknown ids included.
		return true;

	}

	/**
	 * Creates the folder, then writes bm as a JPEG at quality 100; try-with-resources closes the
	 * stream on every path. Returns true only when the write finishes, and shows a toast with
	 * either the saved path or the exception text.
	 */
	private boolean saveToSDCard(String strPath, String strFileName) {
		File myDir = new File(strPath);
		myDir.mkdirs();

		File file = new File(myDir, strFileName);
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

	/**
	 * WallpaperManager loads the drawable by resource id; an IOException is reported as a toast
	 * and the activity stays open.
	 */
	private void setWallpaper(int resID) {
		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setResource(resID);
			Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG)
			.show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Any exception from building or starting the share intent is caught and shown as a toast.
	 */
	private void doShare(String strPath, String strFileName) {
		try {
			// The file is written first so the stream URI below points at it. If the save fails, a
			// toast is shown and no chooser opens.
			if (!saveToSDCard(strPath, strFileName)) // save first
				return;
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Table Setting Ideas:"
					+ "get more table setting ideas pictures at: "
					+ "https://play.google.com/store/apps/details?id=com.example.table.setting.ideas.g1");
			// The stream URI joins the same path and name that saveToSDCard just wrote, so it
			// names that file.
			share.putExtra(
					Intent.EXTRA_STREAM,
					Uri.parse("file://" + strPath + "/" + strFileName));
			// The chooser lets the user pick the receiving app instead of a default handler.
			startActivity(Intent.createChooser(share, "Share Table Setting Ideas"));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Offers three choices; each one calls finish(), including when the store intent has no
	 * handler and only a toast is shown.
	 */
	private void doExit() {
		CharSequence[] items = { "More Apps", "Rate This App.", "Exit" };
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// Cancelable, so back or a tap outside closes the dialog without ending the activity.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0: // show MORE APPS
					Intent intentMore = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:ExamplePublisher"));
					try {
						startActivity(intentMore);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(TableSettingIdeasGallery6.this, e.toString(), Toast.LENGTH_LONG).show();
					}
					finish();
					break;
				case 1: // show market for rating
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.example.table.setting.ideas.g1"));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(TableSettingIdeasGallery6.this, e.toString(), Toast.LENGTH_LONG).show();
					}
					finish();
					break;
				case 2: // exit
					finish();
					break;
				default: // exit
					finish();
				}
			}
		});
		exitBuilder.show();
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before the superclass teardown.
		adView.destroy();
		super.onDestroy();
	}

}
