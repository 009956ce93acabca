// Stand-in for the Facebook Audience Network SDK (the ad network is not rebuilt): a full
// screen ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BlankAd<InterstitialAdListener> {

	public InterstitialAd(Context context, String placementId) {
		super(placementId);
	}

	public void show() {
		// Plays nothing; all three reports come at once.
		play(() -> {
			listener.onInterstitialDisplayed(this);
			listener.onLoggingImpression(this);
			listener.onInterstitialDismissed(this);
		});
	}
}
