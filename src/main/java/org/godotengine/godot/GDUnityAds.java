/*
 * Connects Unity Ads to a Godot script. The script calls init with its own instance id and a game
 * id, then calls show with a placement id. Results come back as deferred calls to
 * underscore-prefixed methods on that script object. init must run before show, since the listener
 * and show both send to instance_id, which stays 0 until init sets it.
 */
package org.godotengine.godot;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class GDUnityAds extends Godot.SingletonBase {

  /**
   * The field is static, so the activity from the latest constructed instance is the one every
   * instance uses.
   */
  static private Activity activity;

  private int instance_id = 0;

  private IUnityAdsListener listener = new IUnityAdsListener() {
    @Override
    public void onUnityAdsReady(String placementId) {
      GodotLib.calldeferred(instance_id, "_onUnityAdsReady", new Object[] {placementId});
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
      // The state is matched by its name, so any other state, such as SKIPPED or ERROR, reports
      // false.
      if (finishState.toString().equals("COMPLETED")) {
        GodotLib.calldeferred(instance_id, "_onUnityAdsFinish", new Object[] {placementId, true});
      } else {
        GodotLib.calldeferred(instance_id, "_onUnityAdsFinish", new Object[] {placementId, false});
      }
    }
    @Override
    public void onUnityAdsStart(String placementId) {
    }
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
    }
  };

  static public Godot.SingletonBase initialize(Activity activity) {
    return new GDUnityAds(activity);
  }

  public GDUnityAds(Activity p_activity) {
    activity = p_activity;
    // Only these two methods are callable from scripts.
    registerClass("GDUnityAds", new String[] {
      "init", "show"
    });
  }

  public void init(final int instance_id, final String game_id) {
    this.instance_id = instance_id;
    UnityAds.setListener(listener);
    UnityAds.initialize(activity, game_id, listener);
  }

  public void show(final String placement_id) {
    // If no ad is ready for the placement, the script gets _onUnityAdsFail rather than no reply.
    if (UnityAds.isReady(placement_id)) {
      UnityAds.show(activity, placement_id);
    } else {
      GodotLib.calldeferred(instance_id, "_onUnityAdsFail", new Object[] {placement_id});
    }
  }

}
