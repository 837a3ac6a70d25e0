// Stand-in for the legacy ad SDK: no ads are fetched or shown. See README.md.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** A banner of the given size that shows a plain grey block in place of an ad. */
public class AdView extends View implements Ad
{
	private final AdSize adSize;
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.GRAY);
	}

	/** Delivers a blank banner: the listener hears onReceiveAd once the view's queue runs. */
	public void loadAd(AdRequest adRequest)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if (adListener != null)
				{
					adListener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	/** Ends the banner: a load still queued no longer reaches the listener. */
	public void destroy()
	{
		adListener = null;
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
