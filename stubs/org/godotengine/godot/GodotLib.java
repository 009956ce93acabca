// Stand-in for the engine's Android host (the engine itself is not rebuilt): the native calls
// through which a module reaches the running game.
package org.godotengine.godot;

import android.util.Log;

import java.util.Arrays;

public class GodotLib {

	/** Stands for the engine queuing p_method(p_params) on script object p_id: it logs the call. */
	public static void calldeferred(int p_id, String p_method, Object[] p_params) {
		// Only logs, whereas the engine queues the script call.
		Log.i("godot", p_id + " " + p_method + " " + Arrays.toString(p_params));
	}
}
