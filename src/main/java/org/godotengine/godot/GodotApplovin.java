/*
 * Registers a Godot singleton called GodotApplovin that exposes no script methods. Its constructor
 * starts the AppLovin SDK with the application context. onMainCreateView supplies an empty
 * FrameLayout, which it also keeps in layout.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;

public class GodotApplovin extends Godot.SingletonBase {

	protected Activity activity;
	protected Context appContext;
	private FrameLayout layout = null;
	private FrameLayout.LayoutParams adParams = null;
	
	public GodotApplovin(Activity p_activity) {
		registerClass("GodotApplovin", new String[]{
			
		});
		
		activity = p_activity;
		appContext = activity.getApplicationContext();
		AppLovinSdk.initializeSdk(appContext);

	}

	@Override
	public View onMainCreateView(Activity screen) {
		 layout = new FrameLayout(screen);
		 return layout;
	}
	static public Godot.SingletonBase initialize(Activity p_activity) {
		return new GodotApplovin(p_activity);
	}
}
