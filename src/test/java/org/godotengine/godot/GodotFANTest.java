/*
 * Tests the Audience Network module through the path a game uses. Godot.call invokes the
 * registered methods, and the ad stubs post their reports to the main Looper. The module's
 * GodotLib.calldeferred calls then land in ShadowLog under "godot". Each test gets a fresh
 * activity whose content view is the module's FrameLayout, so banners can be measured and laid out
 * in it. Reports appear only after callbacks() idles the Looper, so it must run before any
 * assertion on them.
 */
package org.godotengine.godot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GodotFANTest {

	private FrameLayout frame;

	@Before
	public void startModule() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		frame = (FrameLayout) GodotFAN.initialize(activity).onMainCreateView(activity);
		activity.setContentView(frame);
	}

	/** Runs the main Looper as the engine does, and returns the deferred calls made so far. */
	private static List<String> callbacks() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("godot").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static Object script(String method, Object... args) throws Exception {
		return Godot.call("GodotFAN", method, args);
	}

	/**
	 * Gives the frame a fixed pixel size so that banner edges can be compared in pixels.
	 */
	private void layOut480By800() {
		frame.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		frame.layout(0, 0, 480, 800);
	}

	@Test
	public void initializeHandsTheEngineAnEmptyBannerFrame() throws Exception {
		script("hideBanner");
		script("showBanner");
		assertEquals(0, frame.getChildCount());
		assertEquals(List.of(), callbacks());
	}

	@Test
	public void facebookAdsInitLoadsBothAds() throws Exception {
		script("FacebookAdsInit", 7, "popup", "reward");
		assertEquals(List.of("7 _on_popup_loaded []", "7 _on_reward_loaded []"), callbacks());
	}

	@Test
	public void loadBannerPutsOneBannerAtTheTopOrBottomOfTheFrame() throws Exception {
		// Banner heights are in dp, so the pixels depend on density. At density 2, a 50 dp top
		// banner spans 0 to 100, and a 90 dp bottom banner spans 620 to 800.
		float dp = frame.getResources().getDisplayMetrics().density;
		script("loadBanner", "banner", true, 1);
		// No FacebookAdsInit has run, so the banner reports carry script id 0.
		assertEquals(List.of("0 _on_FAN_ad_loaded []", "0 _on_FAN_banner_Impression []"), callbacks());
		layOut480By800();
		assertEquals(0, frame.getChildAt(0).getTop());
		assertEquals(Math.round(50 * dp), frame.getChildAt(0).getBottom());

		// Loading again replaces the first banner, so the frame still holds one child.
		script("loadBanner", "banner", false, 2);
		// Runs the pending load reports; the returned list is not checked here.
		callbacks();
		layOut480By800();
		assertEquals(1, frame.getChildCount());
		assertEquals(800 - Math.round(90 * dp), frame.getChildAt(0).getTop());
		assertEquals(800, frame.getChildAt(0).getBottom());

		ShadowLog.clear();
		// The click is reported because this banner has loaded. Loading with an empty placement id
		// then replaces it and reports a failure.
		frame.getChildAt(0).performClick();
		script("loadBanner", "", true, 1);
		assertEquals(List.of("0 _on_FAN_ad_clicked []", "0 _on_FAN_banner_fail []"), callbacks());
	}

	@Test
	public void hideBannerHidesItAndShowBannerShowsTheLoadedBannerAgain() throws Exception {
		script("loadBanner", "banner", true, 1);
		callbacks();
		View banner = frame.getChildAt(0);
		script("hideBanner");
		assertEquals(View.GONE, banner.getVisibility());
		script("showBanner");
		assertEquals(View.VISIBLE, banner.getVisibility());
		ShadowLog.clear();
		banner.performClick();
		// Only the click is reported, so showBanner revealed the same loaded view without loading
		// a new one.
		assertEquals(List.of("0 _on_FAN_ad_clicked []"), callbacks());
	}

	@Test
	public void loadPopupAndLoadRewardLoadAgainOnlyAfterFacebookAdsInit() throws Exception {
		script("loadPopup");
		script("loadReward");
		// Before FacebookAdsInit there are no placement ids, so both loads do nothing and report
		// nothing.
		assertEquals(List.of(), callbacks());
		script("FacebookAdsInit", 7, "popup", "reward");
		callbacks();
		ShadowLog.clear();
		script("loadPopup");
		script("loadReward");
		assertEquals(List.of("7 _on_popup_loaded []", "7 _on_reward_loaded []"), callbacks());
	}

	@Test
	public void showInterstitialShowsALoadedAdOnceAndLoadsAgain() throws Exception {
		// No popup has been loaded yet, so the call returns false.
		assertEquals(false, script("showInterstitial"));
		script("FacebookAdsInit", 7, "popup", "reward");
		callbacks();
		ShadowLog.clear();
		assertEquals(true, script("showInterstitial"));
		// The first show used up the loaded ad, and the reload it triggers waits on the Looper, so
		// this call fails. Its _show_popup_fail is logged at once, which puts it ahead of the
		// first ad's close and reload reports.
		assertEquals(false, script("showInterstitial"));
		assertEquals(List.of("7 _show_popup_fail []", "7 _on_popup_close []", "7 _on_popup_loaded []"),
				callbacks().subList(0, 3));
	}

	@Test
	public void showRewardedVideoRewardsOnceAndLoadsAgain() throws Exception {
		assertEquals(false, script("showRewardedVideo"));
		// The failure is reported immediately, with id 0 because no init has run.
		assertEquals(List.of("0 _show_reward_fail []"), callbacks());
		script("FacebookAdsInit", 7, "popup", "reward");
		callbacks();
		ShadowLog.clear();
		assertEquals(true, script("showRewardedVideo"));
		assertEquals(List.of("7 _on_rewarded []", "7 _on_reward_loaded []"), callbacks());
		// The reload after the first reward has already run, so a loaded ad is found again. The
		// log was not cleared, so its report is the third line.
		assertEquals(true, script("showRewardedVideo"));
		assertEquals("7 _on_rewarded []", callbacks().get(2));
	}
}
