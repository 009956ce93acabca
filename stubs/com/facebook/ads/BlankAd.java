// Stand-in for the Facebook Audience Network SDK (the ad network is not rebuilt): what its
// full screen ads share: they load later on the main thread and play blank.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class BlankAd<L extends AdListener> implements Ad {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String placementId;
	L listener;
	private boolean loaded = false;
	private boolean destroyed = false;

	BlankAd(String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(L listener) {
		this.listener = listener;
	}

	/** Reports later on the main thread; a destroyed ad loads no more. */
	public void loadAd() {
		if (destroyed) {
			return;
		}
		// Fetches nothing: after one Looper turn it reports an error for an empty id, otherwise a
		// load.
		handler.post(() -> {
			if (placementId.isEmpty()) {
				listener.onError(this, new AdError("No ad for an empty placement id"));
			} else {
				loaded = true;
				listener.onAdLoaded(this);
			}
		});
	}

	/** Plays a loaded ad, which is then used up; does nothing when none is loaded. */
	void play(Runnable ad) {
		if (loaded) {
			loaded = false;
			handler.post(ad);
		}
	}

	/** Nothing more is reported, and the ad neither loads nor plays again. */
	void cancel() {
		handler.removeCallbacksAndMessages(null);
		loaded = false;
		destroyed = true;
	}
}
