/*
 * Checks the Unity Ads module against the UnityAds stub. Before each test, a module started on a
 * fresh activity is given init with script id 3 and two placements. The module's reports reach
 * ShadowLog under "godot", and callbacks() reads them back as "id method [args]" strings. No
 * Looper idling is needed, since these reports arrive at once.
 */
package org.godotengine.godot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GDUnityAdsTest {

	private Activity activity;

	@Before
	public void startModule() throws Exception {
		// UnityAds reads this property when it starts, so the property must be set before init.
		System.setProperty("unityads.placements", "video,rewardedVideo");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GDUnityAds.initialize(activity);
		Godot.call("GDUnityAds", "init", 3, "1234567");
	}

	private static List<String> callbacks() {
		return ShadowLog.getLogsForTag("godot").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void initReadiesTheGamesPlacements() {
		assertEquals(List.of("3 _onUnityAdsReady [video]", "3 _onUnityAdsReady [rewardedVideo]"), callbacks());
	}

	@Test
	public void showPlaysAReadyAdAndReportsWhetherItCompleted() throws Exception {
		ShadowLog.clear();
		Godot.call("GDUnityAds", "show", "video");
		// "banner" is not one of the configured placements, so it fails instead of playing.
		Godot.call("GDUnityAds", "show", "banner");
		// A finishing activity makes UnityAds.show report FinishState.ERROR, which arrives as
		// completed=false.
		activity.finish();
		Godot.call("GDUnityAds", "show", "video");
		assertEquals(List.of("3 _onUnityAdsFinish [video, true]", "3 _onUnityAdsFail [banner]",
				"3 _onUnityAdsFinish [video, false]"), callbacks());
	}
}
