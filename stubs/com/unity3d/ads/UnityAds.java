// Stand-in for the Unity Ads SDK (the ad network is not rebuilt): it has a blank ad for each
// placement that the game's ad settings name, played here by the system property
// unityads.placements (placement ids, comma-separated).
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

	public enum FinishState {
		ERROR,
		COMPLETED
	}

	public enum UnityAdsError {
		INVALID_ARGUMENT
	}

	private static final Set<String> ready = new HashSet<>();
	private static IUnityAdsListener listener;

	public static void setListener(IUnityAdsListener listener) {
		UnityAds.listener = listener;
	}

	/** Readies the game's placements; an empty game id is an error and readies nothing. */
	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		setListener(listener);
		if (gameId.isEmpty()) {
			listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "The game id is empty");
			return;
		}
		// Readies the ids named in unityads.placements, whereas the SDK gets its placements from
		// its servers.
		for (String placement : System.getProperty("unityads.placements", "").trim().split("\\s*,\\s*")) {
			if (!placement.isEmpty()) {
				ready.add(placement);
				listener.onUnityAdsReady(placement);
			}
		}
	}

	public static boolean isReady(String placementId) {
		return ready.contains(placementId);
	}

	/** Plays a blank ad, which completes unless the activity is finishing. */
	public static void show(Activity activity, String placementId) {
		// Plays nothing; start and finish are reported at once.
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, activity.isFinishing() ? FinishState.ERROR : FinishState.COMPLETED);
	}
}
