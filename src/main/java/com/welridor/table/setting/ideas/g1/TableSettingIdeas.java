/*
 * Shows a list of gallery categories and opens the matching screen when a row is tapped. onCreate
 * attaches the inner adapter, which builds one row for each entry of strItem. The click listener
 * passes the tapped row's position to gotoGallery. gotoGallery maps positions 0 to 5 to six
 * gallery activities and position 6 to a market search, so the order of strItem and the case
 * numbers must stay in step.
 */
package com.welridor.table.setting.ideas.g1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class TableSettingIdeas extends Activity
{
	private ListView lstItem;
	private BaseAdapter listAdapter;
	/**
	 * The index of each label is the position gotoGallery receives, so inserting or reordering an
	 * entry changes which screen every later row opens.
	 */
	private String[] strItem={"General (Dinner, Lunch, Place,...)","Christmas","Easter","Halloween","Thanksgiving","Diagrams","More Apps"};
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        lstItem = (ListView)findViewById(R.id.lv_gallery);
        listAdapter = new GalList();
        lstItem.setAdapter(listAdapter);
        
        lstItem.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position is the row index in the adapter, which is also the index into strItem;
				// the id argument is not used.
				gotoGallery(position);
			}
        	
        });
    }

    /**
     * Each case starts an explicit intent for one gallery activity; a position outside 0 to 6
     * matches no case and does nothing.
     */
    private void gotoGallery(int gal)
	{
		switch(gal)
		{
			case 0:
				Intent intent1=new Intent(this,TableSettingIdeasGallery1.class);
				startActivity(intent1);
				break;
			case 1:
				Intent intent2=new Intent(this,TableSettingIdeasGallery2.class);
				startActivity(intent2);
				break;
			case 2:
				Intent intent3=new Intent(this,TableSettingIdeasGallery3.class);
				startActivity(intent3);
				break;
			case 3:
				Intent intent4=new Intent(this,TableSettingIdeasGallery4.class);
				startActivity(intent4);
				break;
			case 4:
				Intent intent5=new Intent(this,TableSettingIdeasGallery5.class);
				startActivity(intent5);
				break;
			case 5:
				Intent intent6=new Intent(this,TableSettingIdeasGallery6.class);
				startActivity(intent6);
				break;
			case 6:
				// Without an app that handles market: URIs, startActivity throws
				// ActivityNotFoundException, which is shown in a toast.
				Intent intentMore=new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
				try
				{
					startActivity(intentMore);
				}catch(ActivityNotFoundException e)
				{
					Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
				}
				break;
		}
	}
	
	/**
	 * Reads strItem from the enclosing activity, so the row count always follows the array length;
	 * getItem and getItemId return fixed values, and rows are identified only by position.
	 */
	class GalList extends BaseAdapter
	{
		private LayoutInflater inflater=getLayoutInflater();
		
		@Override
		public int getCount()
		{
			return strItem.length;
		}
		
		@Override
		public Object getItem(int position)
		{
			return null;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a new lst_menu row and sets its text from strItem at the same
			// position.
			View view=inflater.inflate(R.layout.lst_menu, null);
			
			TextView txtItem=(TextView)view.findViewById(R.id.txt_menu_item);
			txtItem.setText(strItem[position]);
			
			return view;
		}
	}
}
