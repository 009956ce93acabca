/*
 * Runs the three ad modules the way the engine would. Each module is initialized on a Robolectric
 * activity, and any view it returns is laid over the content. A script id then calls the modules'
 * registered methods through Godot.call. The main Looper is idled between calls so that the posted
 * ad reports run. ShadowLog streams to stdout, so every GodotLib.calldeferred report prints as a
 * "godot" line.
 */
package org.godotengine.godot;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's part and a short game script: run it with mvn -q test -Dtest=ExampleGame to see
 * each deferred callback ("godot" lines) that the ad modules send back to the script.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		// Names the placements Unity Ads readies when it starts, so "video" can be shown later.
		System.setProperty("unityads.placements", "video");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (Godot.SingletonBase singleton : new Godot.SingletonBase[] {
				GodotFAN.initialize(activity), GDUnityAds.initialize(activity), GodotApplovin.initialize(activity)}) {
			View view = singleton.onMainCreateView(activity);
			if (view != null) {
				activity.addContentView(view, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
			}
		}
		// The instance id that the modules send back with every deferred callback; it becomes the
		// first field of each logged line.
		int script = 1;
		Godot.call("GodotFAN", "FacebookAdsInit", script, "popup-placement", "reward-placement");
		// As GodotFANTest checks, false puts the banner at the bottom of the frame, and 1 picks
		// the 50 dp height.
		Godot.call("GodotFAN", "loadBanner", "banner-placement", false, 1);
		// Nothing is reported until the main Looper runs, since the ad stubs post their reports to
		// it.
		mainLoop();
		System.out.println("showInterstitial returned " + Godot.call("GodotFAN", "showInterstitial"));
		mainLoop();
		System.out.println("showRewardedVideo returned " + Godot.call("GodotFAN", "showRewardedVideo"));
		mainLoop();
		Godot.call("GDUnityAds", "init", script, "example-game");
		Godot.call("GDUnityAds", "show", "video");
		mainLoop();
	}

	private static void mainLoop() {
		// Runs the tasks now due on the main Looper, which is where the stubs' listener reports
		// wait.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
