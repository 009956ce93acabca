// Stand-in for the AppLovin SDK (the ad network is not rebuilt): its start.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

	public static void initializeSdk(Context context) {
		// Only logs, unlike the SDK, which starts its services.
		Log.i("AppLovinSdk", "Stand-in SDK started for " + context);
	}
}
