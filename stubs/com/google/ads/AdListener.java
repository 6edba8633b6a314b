// Stand-in for the ad service's SDK: there is no ad service here. Only what LodoActivity uses.
package com.google.ads;

import com.google.ads.AdRequest.ErrorCode;

/** Stand-in: told what became of an ad request. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
