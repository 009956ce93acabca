/*
 * Checks that initializing the AppLovin module starts the SDK with the application context and
 * hands the engine an empty FrameLayout.
 */
package org.godotengine.godot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GodotApplovinTest {

	@Test
	public void initializeStartsTheSdkWithTheApplicationContext() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = (FrameLayout) GodotApplovin.initialize(activity).onMainCreateView(activity);
		// The SDK logs the context it received, so this message shows which context the module
		// passed: the application context, not the activity.
		assertEquals("Stand-in SDK started for " + activity.getApplicationContext(),
				ShadowLog.getLogsForTag("AppLovinSdk").get(0).msg);
		assertEquals(0, frame.getChildCount());
	}
}
