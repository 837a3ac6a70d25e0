package com.welridor.table.setting.ideas.g1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches the launcher activity named in the manifest in Robolectric and
 * prints its title and the rows of its list. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(BuildConfig.class.getPackage().getName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> activityClass =
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();

		System.out.println(activity.getTitle());
		ListView list = activity.findViewById(R.id.lv_gallery);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_menu_item);
			System.out.println("  " + row.getText());
		}
	}
}
