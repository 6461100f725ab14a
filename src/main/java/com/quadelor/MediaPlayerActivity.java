/*
 * The player's whole screen is a VideoView built in code, and it reads its path from the static
 * QuadeLor.movieName, so that field must be set before this activity is started.
 */
package com.quadelor;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the movie named by QuadeLor.movieName full screen; when it completes, the native side is
 * told and the activity finishes.
 */
public class MediaPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Runs before finish(), so the native side hears about the end of playback while
				// the activity is still alive.
				nativeInit();
				finish();
			}
		});
		videoView.setVideoPath(QuadeLor.movieName);
		videoView.start();
	}

	/**
	 * Implemented in native code; here it is called only when playback completes.
	 */
	static native void nativeInit();
}
