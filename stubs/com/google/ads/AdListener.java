// Stand-in for the legacy ad SDK: no ads are fetched or shown. See README.md.
package com.google.ads;

/** The callbacks an ad reports to the app. */
public interface AdListener
{
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
