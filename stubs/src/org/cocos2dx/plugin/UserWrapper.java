package org.cocos2dx.plugin;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x plugin framework's UserWrapper (the engine is not rebuilt here): the
 * engine's side of a user plugin's result, logged.
 */
public class UserWrapper {
	public static void onActionResult(InterfaceUser obj, int ret, String msg) {
		// Only logs the result, unlike cocos2d-x, which passes it on to native code.
		Log.d("UserWrapper", obj.getClass().getName() + " " + ret + " " + msg);
	}
}
