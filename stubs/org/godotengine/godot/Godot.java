// Stand-in for the engine's Android host (the engine itself is not rebuilt): it keeps the
// singletons that modules register and lets a script call their registered methods.
package org.godotengine.godot;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Godot {

	private static final Map<String, SingletonBase> singletons = new HashMap<>();

	public static class SingletonBase {

		private List<String> methods = List.of();

		/** Registers this singleton under p_name; scripts may then call the p_methods by name. */
		protected void registerClass(String p_name, String[] p_methods) {
			// Records names only, whereas the engine's registerClass also passes each method's
			// parameter types to native code.
			methods = Arrays.asList(p_methods);
			singletons.put(p_name, this);
		}

		/** A singleton overrides this to hand the engine a view for its layout. */
		public View onMainCreateView(Activity activity) {
			return null;
		}
	}

	/**
	 * Stands for a script calling p_method on the singleton p_singleton: the engine reaches only
	 * the public methods whose names were registered.
	 */
	public static Object call(String p_singleton, String p_method, Object... p_args) throws Exception {
		SingletonBase singleton = singletons.get(p_singleton);
		if (singleton == null || !singleton.methods.contains(p_method)) {
			throw new IllegalArgumentException("No script method " + p_singleton + "." + p_method);
		}
		for (Method method : singleton.getClass().getMethods()) {
			if (method.getName().equals(p_method) && method.getParameterCount() == p_args.length) {
				return method.invoke(singleton, p_args);
			}
		}
		throw new NoSuchMethodException("No public method " + p_singleton + "." + p_method);
	}
}
