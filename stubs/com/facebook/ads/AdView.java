// Stand-in for the Facebook Audience Network SDK (the ad network is not rebuilt): a banner,
// a blank view as high as its AdSize, grey once loaded, that loads and reports as the SDK's
// banner does.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String placementId;
	private final int height;
	private AdListener listener;
	private boolean loaded = false;
	private boolean destroyed = false;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
		setOnClickListener(view -> {
			if (loaded) {
				listener.onAdClicked(this);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports later on the main thread: loaded and on screen, or an error for an empty id. A
	 * destroyed banner loads no more.
	 */
	public void loadAd() {
		if (destroyed) {
			return;
		}
		// Fetches nothing: it posts an error for an empty id, or else loaded and an impression at
		// once, whereas the SDK requests an ad over the network.
		handler.post(() -> {
			if (placementId.isEmpty()) {
				listener.onError(this, new AdError("No ad for an empty placement id"));
			} else {
				loaded = true;
				listener.onAdLoaded(this);
				listener.onLoggingImpression(this);
			}
		});
	}

	/** Nothing more is reported or shown, and the banner loads no more. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		loaded = false;
		destroyed = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (loaded) {
			canvas.drawColor(Color.LTGRAY);
		}
	}
}
