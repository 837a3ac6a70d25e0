/*
 * Opens each of the six galleries the way a user would and checks its behaviour under Robolectric.
 * open() builds the launcher, clicks the gallery's row and builds whatever activity the launcher
 * asked to start, with that same intent. shown() reads which drawable resource the main image was
 * created from. saved() turns that name, through its place in pictures(), into the JPEG path that
 * save and share write. Every test loops over all six galleries and opens a fresh activity each
 * time, so only files on disk and the latest toast carry over between iterations.
 */
package com.welridor.table.setting.ideas.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The six galleries, each opened through the launcher row that starts it. */
@RunWith(RobolectricTestRunner.class)
public class TableSettingIdeasGalleryTest
{
	/**
	 * Indexed by gallery; the activity title is this text followed by " - (k/n)" for the k-th of n
	 * pictures.
	 */
	private static final String[] TITLES = {"Table Setting Ideas 1", "Christmas Table Setting Ideas",
			"Easter Table Setting Ideas", "Halloween Table Setting Ideas", "Thanksgiving Table Setting Ideas",
			"Table Setting Idea Diagrams"};
	/**
	 * The resource-name prefix of each gallery by index, so gallery 0 uses a0, a1 and so on.
	 */
	private static final String LETTERS = "abcdef";
	/**
	 * Indices tried per gallery, not picture counts: Thanksgiving tries 22 but holds 21, because
	 * e9 is skipped.
	 */
	private static final int[] SIZES = {40, 25, 25, 17, 22, 10};

	/** The gallery's pictures in browse order: a0, a1 ... with e9 missing from the Thanksgiving set. */
	private static List<String> pictures(int gallery)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < SIZES[gallery]; i++)
		{
			// Gallery 4 skips index 9, so its list runs e0 to e8, then e10 to e21.
			if (gallery != 4 || i != 9)
			{
				// The leading empty string makes this string concatenation; a char plus an int
				// alone would add up to a number.
				names.add("" + LETTERS.charAt(gallery) + i);
			}
		}
		return names;
	}

	private static Activity open(int gallery) throws Exception
	{
		TableSettingIdeas launcher = Robolectric.buildActivity(TableSettingIdeas.class).setup().get();
		ListView list = launcher.findViewById(R.id.lv_gallery);
		// The position is the gallery index; the row view is null and the id is 0, so only the
		// position carries meaning here.
		list.performItemClick(null, gallery, 0);
		// The launcher's started intent is only recorded, not run, so the gallery is built here
		// from it and keeps any extras it carries.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static int shownResId(Activity activity)
	{
		ImageView image = activity.findViewById(R.id.img_table_setting1);
		// Works only when the image was set from a resource id, since the shadow records the id
		// the drawable was created from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static String shown(Activity activity)
	{
		return activity.getResources().getResourceEntryName(shownResId(activity));
	}

	private static File saved(Activity activity, int gallery)
	{
		// The file index is the place in browse order, not the number in the name: Thanksgiving's
		// e10 is index 9, giving table_setting_ideas1_5_9.jpg. A name missing from the list gives
		// index -1.
		int index = pictures(gallery).indexOf(shown(activity));
		return new File(Environment.getExternalStorageDirectory(),
				"table_setting/table_setting_ideas1_" + (gallery + 1) + "_" + index + ".jpg");
	}

	@Test
	public void nextAndPrevWalkTheWholeSetAndWrap() throws Exception
	{
		for (int gallery = 0; gallery < 6; gallery++)
		{
			Activity activity = open(gallery);
			List<String> names = pictures(gallery);
			int n = names.size();
			// The gallery may start on any picture, so the walk is checked relative to where it
			// starts.
			int first = names.indexOf(shown(activity));
			assertTrue(shown(activity), first >= 0);

			View next = activity.findViewById(R.id.btn_next1);
			View prev = activity.findViewById(R.id.btn_prev1);
			// n clicks visit every picture once and end back at the start; with n = 40 and first =
			// 0, step 40 expects a0 and the title counter (1/40).
			for (int step = 1; step <= n; step++)
			{
				next.performClick();
				assertEquals(names.get((first + step) % n), shown(activity));
				assertEquals(TITLES[gallery] + " - (" + ((first + step) % n + 1) + "/" + n + ")", activity.getTitle());
			}
			// From index first, n - first more clicks land on index 0, since (first + n - first)
			// mod n is 0.
			for (int step = 0; step < n - first; step++)
			{
				next.performClick();
			}
			assertEquals(names.get(0), shown(activity));
			// Prev from the first picture must wrap to the last, whose counter reads n/n.
			prev.performClick();
			assertEquals(names.get(n - 1), shown(activity));
			assertEquals(TITLES[gallery] + " - (" + n + "/" + n + ")", activity.getTitle());
		}
	}

	@Test
	public void saveWritesTheShownPictureAsJpeg() throws Exception
	{
		for (int gallery = 0; gallery < 6; gallery++)
		{
			Activity activity = open(gallery);
			shadowOf(activity).clickMenuItem(R.id.menu_save);
			File file = saved(activity, gallery);
			assertTrue(file.getPath(), file.isFile());
			// Decoding succeeds only if the file holds real image data, not just any bytes.
			assertNotNull(BitmapFactory.decodeFile(file.getPath()));
			assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void saveReportsAFolderThatCannotBeMade() throws Exception
	{
		// A plain file where the folder should go stops the directory from being made;
		// createNewFile returning true confirms nothing was there already.
		File folder = new File(Environment.getExternalStorageDirectory(), "table_setting");
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		for (int gallery = 0; gallery < 6; gallery++)
		{
			Activity activity = open(gallery);
			shadowOf(activity).clickMenuItem(R.id.menu_save);
			// The toast carries the exception's text, which begins with its class name.
			assertTrue(ShadowToast.getTextOfLatestToast(),
					ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
			assertFalse(saved(activity, gallery).exists());
		}
	}

	@Test
	public void shareSavesAndOffersTheFile() throws Exception
	{
		for (int gallery = 0; gallery < 6; gallery++)
		{
			Activity activity = open(gallery);
			shadowOf(activity).clickMenuItem(R.id.menu_share);
			File file = saved(activity, gallery);
			assertTrue(file.isFile());

			// The chooser wraps the actual send intent in EXTRA_INTENT.
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("image/jpeg", share.getType());
			// Sharing points at the same file that save writes, as a file URI built from its path.
			assertEquals(Uri.parse("file://" + file.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
		}
	}

	@Test
	public void setWallpaperUsesTheShownPicture() throws Exception
	{
		for (int gallery = 0; gallery < 6; gallery++)
		{
			Activity activity = open(gallery);
			// Moving off the first picture checks that the wallpaper follows the current picture,
			// not the one shown at start.
			activity.findViewById(R.id.btn_next1).performClick();
			shadowOf(activity).clickMenuItem(R.id.menu_set);
			assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(shownResId(activity)));
			assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void exitDialogOpensTheStoreOrFinishes() throws Exception
	{
		for (int gallery = 0; gallery < 6; gallery++)
		{
			// Indexed by dialog item: More Apps opens a store search, Rate opens the app's page,
			// and Exit starts nothing.
			String[] stores = {"market://search?q=pub:", "market://details?id=", null};
			for (int choice = 0; choice < 3; choice++)
			{
				// A fresh activity is needed for each choice, since every choice finishes the one
				// it came from.
				Activity activity = open(gallery);
				shadowOf(activity).clickMenuItem(R.id.menu_exit);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				ShadowAlertDialog shadow = shadowOf(dialog);
				assertEquals("Exit", shadow.getTitle().toString());
				assertEquals("[More Apps, Rate This App., Exit]", Arrays.toString(shadow.getItems()));

				shadow.clickOnItem(choice);
				Intent started = shadowOf(activity).getNextStartedActivity();
				if (stores[choice] == null)
				{
					assertNull(started);
				}
				else
				{
					assertEquals(Intent.ACTION_VIEW, started.getAction());
					assertTrue(started.getDataString(), started.getDataString().startsWith(stores[choice]));
				}
				assertTrue(activity.isFinishing());
			}
			Activity activity = open(gallery);
			shadowOf(activity).clickMenuItem(R.id.menu_exit);
			// Cancelling the dialog, unlike choosing an item, leaves the gallery running.
			ShadowAlertDialog.getLatestAlertDialog().cancel();
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void exitDialogWithoutAStoreAppToastsAndFinishes() throws Exception
	{
		for (int gallery = 0; gallery < 6; gallery++)
		{
			for (int choice = 0; choice < 2; choice++)
			{
				Activity activity = open(gallery);
				// Makes Robolectric refuse intents that no activity resolves, as on a device
				// without a store app.
				shadowOf(activity.getApplication()).checkActivities(true);
				shadowOf(activity).clickMenuItem(R.id.menu_exit);
				// Only the two store items are tried; Exit starts no activity that could fail.
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
				assertTrue(ShadowToast.getTextOfLatestToast(),
						ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void bannerLiftsTheButtons() throws Exception
	{
		for (int gallery = 0; gallery < 6; gallery++)
		{
			Activity activity = open(gallery);
			// Runs queued work, including the banner's posted load, so onReceiveAd reaches its
			// listener.
			ShadowLooper.idleMainLooper();
			// Fires the pre-draw listeners so code that depends on layout runs before sizes are
			// read; the banner's height comes from its onMeasure, 50 dp scaled by density.
			activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
			View banner = ((LinearLayout) activity.findViewById(R.id.layout_ads1)).getChildAt(0);
			assertTrue(banner.getHeight() > 0);
			// The button bar's bottom padding must equal the banner height, so the buttons sit
			// above the banner.
			assertEquals(banner.getHeight(), activity.findViewById(R.id.layout_btn1).getPaddingBottom());
		}
	}
}
