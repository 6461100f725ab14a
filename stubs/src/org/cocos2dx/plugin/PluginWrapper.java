package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x plugin framework's PluginWrapper (the engine is not rebuilt here):
 * it keeps the activity and the GL view it is given and logs the engine's plugin lifecycle.
 */
public class PluginWrapper {
	private static final String TAG = "PluginWrapper";
	public static Context context;
	public static GLSurfaceView glSurfaceView;

	public static void init(Context activity) {
		context = activity;
		Log.d(TAG, "init");
	}

	public static void setGLSurfaceView(GLSurfaceView view) {
		glSurfaceView = view;
	}

	public static void OnCreate() {
		Log.d(TAG, "OnCreate");
	}

	public static void Start() {
		Log.d(TAG, "Start");
	}

	public static void Resume() {
		Log.d(TAG, "Resume");
	}

	public static void Pause() {
		Log.d(TAG, "Pause");
	}

	public static void Destory() {
		Log.d(TAG, "Destory");
	}
}
