// Stand-in for the legacy ad SDK: no ads are fetched or shown. See README.md.
package com.google.ads;

/** A request for an ad; the stand-in needs nothing from it. */
public class AdRequest
{
	/** Why no ad came. The stand-in always delivers its blank banner, so it names no reason. */
	public enum ErrorCode
	{
	}
}
