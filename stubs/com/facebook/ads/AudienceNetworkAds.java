// Stand-in for the Facebook Audience Network SDK (the ad network is not rebuilt): its start.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

	public static void initialize(Context context) {
		// Only logs, unlike the SDK, which starts its services.
		Log.i("AudienceNetworkAds", "Stand-in ad SDK started");
	}
}
