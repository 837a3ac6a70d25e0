// Stand-in for the legacy ad SDK: no ads are fetched or shown. See README.md.
package com.google.ads;

/** An ad as the listener sees it; AdView is the only one. */
public interface Ad
{
}
