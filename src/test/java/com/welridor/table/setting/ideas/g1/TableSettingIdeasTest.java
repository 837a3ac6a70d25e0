/*
 * Checks the launcher list: it shows seven labelled rows, the first six start the galleries and
 * the last opens the store search. When no store app can take the intent, that last row shows a
 * toast instead of crashing.
 */
package com.welridor.table.setting.ideas.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TableSettingIdeasTest
{
	/**
	 * One label per row in list order; the last row is the store link rather than a gallery.
	 */
	private static final String[] LABELS = {"General (Dinner, Lunch, Place,...)", "Christmas", "Easter",
			"Halloween", "Thanksgiving", "Diagrams", "More Apps"};

	@Test
	public void listShowsSevenRowsThatOpenTheGalleriesAndTheStore()
	{
		TableSettingIdeas launcher = Robolectric.buildActivity(TableSettingIdeas.class).setup().get();
		ListView list = launcher.findViewById(R.id.lv_gallery);
		assertEquals(LABELS.length, list.getAdapter().getCount());
		for (int row = 0; row < LABELS.length; row++)
		{
			TextView label = list.getAdapter().getView(row, null, list).findViewById(R.id.txt_menu_item);
			assertEquals(LABELS[row], label.getText().toString());

			list.performItemClick(null, row, 0);
			Intent started = shadowOf(launcher).getNextStartedActivity();
			// Rows 0 to 5 start gallery classes named as the launcher's class name plus Gallery
			// and row + 1, so row 0 starts TableSettingIdeasGallery1.
			if (row < 6)
			{
				assertEquals(TableSettingIdeas.class.getName() + "Gallery" + (row + 1),
						started.getComponent().getClassName());
			}
			else
			{
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("market://search?q=pub:ExamplePublisher", started.getDataString());
			}
		}
	}

	@Test
	public void moreAppsWithoutAStoreAppToastsInsteadOfCrashing()
	{
		TableSettingIdeas launcher = Robolectric.buildActivity(TableSettingIdeas.class).setup().get();
		// Makes Robolectric throw ActivityNotFoundException for an intent that no activity
		// resolves.
		shadowOf(launcher.getApplication()).checkActivities(true);
		ListView list = launcher.findViewById(R.id.lv_gallery);
		// Position 6 is the More Apps row.
		list.performItemClick(null, 6, 0);
		assertTrue(ShadowToast.getTextOfLatestToast(),
				ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
	}
}
