// Stand-in for the ad service's SDK: there is no ad service here. Only what LodoActivity uses.
package com.google.ads;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdRequest.ErrorCode;

/**
 * Stand-in: an empty banner view. With no ad service, every request tells the listener that no
 * ad was received.
 */
public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onFailedToReceiveAd(this, ErrorCode.NO_FILL);
	}

	/** Lets go of the listener; the banner loads nothing more. */
	public void destroy() {
		listener = null;
	}
}
