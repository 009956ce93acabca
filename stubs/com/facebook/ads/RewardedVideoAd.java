// Stand-in for the Facebook Audience Network SDK (the ad network is not rebuilt): a rewarded
// video, played blank to its end.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BlankAd<RewardedVideoAdListener> {

	public RewardedVideoAd(Context context, String placementId) {
		super(placementId);
	}

	public void show() {
		// Plays nothing; impression, completion and close come at once.
		play(() -> {
			listener.onLoggingImpression(this);
			listener.onRewardedVideoCompleted();
			listener.onRewardedVideoClosed();
		});
	}

	public void destroy() {
		cancel();
	}
}
