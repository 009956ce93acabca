/*
 * Gives Godot scripts banner, interstitial and rewarded-video ads from the Audience Network SDK
 * through a singleton. FacebookAdsInit stores the script instance id that receives the
 * GodotLib.calldeferred callbacks. It also creates both full-screen ads, starts loading them and
 * attaches their listeners on the UI thread. The load listeners set two status flags, which
 * showInterstitial and showRewardedVideo check and then clear before showing and reloading.
 * Banners sit in the FrameLayout returned by onMainCreateView, and loadBanner, showBanner and
 * hideBanner change it on the UI thread. Until FacebookAdsInit runs, loadPopup and loadReward do
 * nothing and instance_id stays 0.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class GodotFAN extends Godot.SingletonBase {

	protected Activity activity;
	protected Context appContext;
	private InterstitialAd interstitialAd;
	private RewardedVideoAd rewardedVideoAd;
	/**
	 * Godot object id that receives script callbacks; 0 until FacebookAdsInit sets it.
	 */
	private int instance_id = 0;
	private AdView adView = null;
	/**
	 * Created by onMainCreateView; loadBanner adds banners to it, so that view must exist before a
	 * banner loads.
	 */
	private FrameLayout layout = null;
	private LayoutParams adParams = null;
	/**
	 * Set by the interstitial load listener and cleared by showInterstitial, so each reported load
	 * allows one show.
	 */
	private boolean interstitialAdLoadingStatus = false;
	private boolean rewardedVideoAdLoadingStatus = false;

	public GodotFAN(Activity p_activity) {
		// Only these names are registered for scripts to call; initialize and onMainCreateView are
		// not among them.
		registerClass("GodotFAN", new String[]{
			"FacebookAdsInit",
			"loadBanner",
			"hideBanner",
			"showBanner",
			"loadPopup",
			"loadReward",
			"showInterstitial",
			"showRewardedVideo",
		});
		
		activity = p_activity;
		appContext = activity.getApplicationContext();
	}

	@Override
	public View onMainCreateView(Activity screen) {
		 layout = new FrameLayout(screen);
		 return layout;
	}

	/**
	 * banner_size 1 gives a 50-high banner and 2 gives a 90-high one. Any earlier banner is
	 * removed from layout and destroyed first, so layout holds one banner at a time.
	 */
	public void loadBanner(final String id, final boolean isOnTop, final int banner_size) {
		// View work is posted to the UI thread because Android views may only be changed there, so
		// this method returns before the banner exists.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Full width and content height; gravity pins the banner to the top or bottom edge
				// of the FrameLayout.
				adParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				if (isOnTop){
					adParams.gravity = Gravity.TOP;
				}else {
					adParams.gravity = Gravity.BOTTOM;
				}
				
				if (adView != null) {
					layout.removeView(adView);
					adView.destroy();
				}

				if (banner_size == 1) {
					adView = new AdView(activity, id, AdSize.BANNER_HEIGHT_50);
				} else if (banner_size == 2) {
					adView = new AdView(activity, id, AdSize.BANNER_HEIGHT_90);
				}
				
				adView.setBackgroundColor(Color.TRANSPARENT);

				// Each banner event calls a no-argument script method on instance_id, for example
				// _on_FAN_banner_fail when loading fails.
				AdListener adListener = new AdListener() {
					@Override
					public void onError(Ad ad, AdError error) {
						GodotLib.calldeferred(instance_id, "_on_FAN_banner_fail", new Object[]{});
					}
					@Override
					public void onAdLoaded(Ad ad) {
						GodotLib.calldeferred(instance_id, "_on_FAN_ad_loaded", new Object[]{});
					}
					@Override
					public void onAdClicked(Ad ad) {
						GodotLib.calldeferred(instance_id, "_on_FAN_ad_clicked", new Object[]{});
					}
					@Override
					public void onLoggingImpression(Ad ad) {
						GodotLib.calldeferred(instance_id, "_on_FAN_banner_Impression", new Object[]{});
					}
				};
				adView.setAdListener(adListener);
				// The new banner is added visible, even if an earlier banner was hidden, and it
				// stays in the layout while its ad loads.
				layout.addView(adView, adParams);
				adView.loadAd();
			}
		});
	}
	
	public void showBanner(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView == null) {
					return;
				}
				if (adView.getVisibility() == View.VISIBLE) {
					return;
				}
				adView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Hides the banner, which stays loaded for showBanner. A hidden banner returns early.
	 */
	public void hideBanner(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView == null) {
					return;
				}
				if (adView.getVisibility() == View.GONE) {
					return;
				} 
				// GONE rather than INVISIBLE also gives up the banner's space in the layout.
				adView.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Starts another interstitial load. The status flag changes only when the listener later
	 * reports onAdLoaded.
	 */
	public void loadPopup() {
		if (interstitialAd != null) {
			interstitialAd.loadAd();
		}
	}

	public void loadReward() {
		if (rewardedVideoAd != null) {
			rewardedVideoAd.loadAd();
		}
	}

	public void FacebookAdsInit(final int instance_id, final String inte_id, final String reward_id) {
		// The parameter hides the field, so the listeners below capture this parameter value.
		this.instance_id = instance_id;

		AudienceNetworkAds.initialize(appContext);

		interstitialAd = new InterstitialAd(appContext, inte_id);
		rewardedVideoAd = new RewardedVideoAd(appContext, reward_id);

		// Both loads start on the calling thread, while the listeners are attached in a runnable
		// posted to the UI thread afterwards.
		interstitialAd.loadAd();
		rewardedVideoAd.loadAd();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {
						Log.e(
							"FAN",
							"Interstitial ad displayed."
						);
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						// After a dismissal, the script hears _on_popup_close and the next
						// interstitial starts loading at once.
						GodotLib.calldeferred(instance_id, "_on_popup_close", new Object[]{});
						Log.e(
							"FAN",
							"Interstitial ad dismissed."
						);
						interstitialAd.loadAd();
					}

					@Override
					public void onError(Ad ad, AdError adError) {
						Log.e(
							"FAN",
							"Interstitial ad failed to load: " + adError.getErrorMessage()
						);
					}

					@Override
					public void onAdLoaded(Ad ad) {
						GodotLib.calldeferred(instance_id, "_on_popup_loaded", new Object[]{});

						Log.d(
							"FAN",
							"Interstitial ad is loaded and ready to be displayed!"
						);
						// Lets the next showInterstitial call display this ad.
						interstitialAdLoadingStatus = true;
					}

					@Override
					public void onAdClicked(Ad ad) {
						Log.d(
							"FAN",
							"Interstitial ad clicked!"
						);
					}

					@Override
					public void onLoggingImpression(Ad ad) {
						Log.d(
							"FAN",
							"Interstitial ad impression logged!"
						);
					}
				});
				rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						Log.e(
							"FAN",
							"Rewarded video ad failed to load: " + adError.getErrorMessage()
						);
					}

					@Override
					public void onAdLoaded(Ad ad) {
						Log.d(
							"FAN",
							"Rewarded video ad is loaded and ready to be displayed!"
						);
						GodotLib.calldeferred(instance_id, "_on_reward_loaded", new Object[]{});
						rewardedVideoAdLoadingStatus = true;
					}

					@Override
					public void onAdClicked(Ad ad) {
						Log.d(
							"FAN",
							"Rewarded video ad clicked!"
						);
					}

					@Override
					public void onLoggingImpression(Ad ad) {
						Log.d(
							"FAN",
							"Rewarded video ad impression logged!"
						);
					}

					@Override
					public void onRewardedVideoCompleted() {
						// Completion, not closing, is what sends _on_rewarded, so the script
						// grants a reward only for a finished video.
						GodotLib.calldeferred(instance_id, "_on_rewarded", new Object[]{});
						Log.d(
							"FAN",
							"Rewarded video completed!"
						);
					}

					@Override
					public void onRewardedVideoClosed() {
						Log.d(
							"FAN",
							"Rewarded video ad closed!"
						);
						// The used ad is destroyed, and a new one with this listener loads in its place.
						rewardedVideoAd.destroy();
						rewardedVideoAd = new RewardedVideoAd(appContext, reward_id);
						rewardedVideoAd.setAdListener(this);
						rewardedVideoAd.loadAd();
					}
				});
			}
		});
	}

	/**
	 * Runs on the caller's thread. If a load was reported, the ad shows, the flag is cleared and a
	 * new load starts; if not, _show_popup_fail is sent and false is returned. For example, after
	 * one onAdLoaded the first call returns true and an immediate second call returns false.
	 */
	public boolean showInterstitial() {
		if (interstitialAdLoadingStatus) {
			interstitialAd.show();
			interstitialAdLoadingStatus = false;
			interstitialAd.loadAd();
			return true;
		}else {
			Log.d("GodotFan", "Interstitial is not Loaded yet !");
			GodotLib.calldeferred(instance_id, "_show_popup_fail", new Object[]{});
			return false;
		}
	}


	/**
	 * Follows the same rule as showInterstitial, but uses the rewarded flag and sends
	 * _show_reward_fail when no loaded video is ready.
	 */
	public boolean showRewardedVideo() {
		if (rewardedVideoAdLoadingStatus) {
			rewardedVideoAd.show();
			rewardedVideoAdLoadingStatus = false;
			rewardedVideoAd.loadAd();
			return true;
		}else {
			Log.d("GodotFan", "RewardedVideo is not Loaded yet !");
			GodotLib.calldeferred(instance_id, "_show_reward_fail", new Object[]{});
			return false;
		}
	}	

	/**
	 * Factory that builds the singleton for the given activity.
	 */
	static public Godot.SingletonBase initialize(Activity p_activity) {
		return new GodotFAN(p_activity);
	}
}
