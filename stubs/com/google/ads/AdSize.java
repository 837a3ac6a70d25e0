// Stand-in for the legacy ad SDK: no ads are fetched or shown. See README.md.
package com.google.ads;

/** The size of a banner, in dp. */
public class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
