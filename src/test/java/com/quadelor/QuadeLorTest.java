/*
 * Robolectric tests of QuadeLor seen from outside. They cover the GL view it shows and hands to
 * PluginWrapper, the lifecycle calls PluginWrapper logs, the wake lock behind the auto-lock
 * switches, the version read from the manifest, and the hand-off to MediaPlayerActivity that plays
 * a movie.
 */
package com.quadelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class QuadeLorTest {
	@Before
	public void noGameYet() {
		// Statics outlive each test, so the game instance left by an earlier test is cleared
		// first.
		QuadeLor.msGameMain = null;
	}

	private static View contentOf(android.app.Activity activity) {
		// The content frame's first child is the view the activity passed to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static List<String> pluginWrapperCalls() {
		List<String> calls = new ArrayList<String>();
		// PluginWrapper logs each call under its tag, so the log order is the call order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginWrapper")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void launchShowsTheGlViewHandedToPluginWrapper() {
		QuadeLor game = Robolectric.buildActivity(QuadeLor.class).setup().get();

		assertTrue(contentOf(game) instanceof Cocos2dxGLSurfaceView);
		assertSame(contentOf(game), PluginWrapper.glSurfaceView);
		assertSame(game, PluginWrapper.context);
		// setup() runs create, start and resume. After init, these give OnCreate, Start and
		// Resume.
		assertEquals(List.of("init", "OnCreate", "Start", "Resume"), pluginWrapperCalls());
	}

	@Test
	public void lifecycleReachesPluginWrapper() {
		ActivityController<QuadeLor> controller = Robolectric.buildActivity(QuadeLor.class).setup();
		// Trace: pause adds Pause; stop adds nothing; restart and start add Start; resume adds
		// Resume. The new intent, the movie result and the back press add nothing. The final pause
		// adds Pause and destroy adds Destory, which gives the list below.
		controller.pause().stop().restart().resume().newIntent(new Intent());
		Intent movie = new Intent(controller.get(), MediaPlayerActivity.class);
		controller.get().startActivityForResult(movie, 1);
		shadowOf(controller.get()).receiveResult(movie, 0, null);
		controller.get().onBackPressed();
		controller.pause().stop().destroy();

		// The back press finishes the game activity.
		assertTrue(controller.get().isFinishing());
		assertEquals(List.of("init", "OnCreate", "Start", "Resume", "Pause", "Start", "Resume", "Pause", "Destory"),
				pluginWrapperCalls());
	}

	@Test
	public void disabledAutoLockHoldsTheWakeLockWhileResumed() {
		ActivityController<QuadeLor> controller = Robolectric.buildActivity(QuadeLor.class).setup();
		// No wake lock exists until auto lock is disabled.
		assertNull(ShadowPowerManager.getLatestWakeLock());

		QuadeLor.DisableAutoLockScreen();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// Pausing releases the lock and resuming takes it again, but only while auto lock stays
		// disabled.
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		QuadeLor.EnableAutoLockScreen();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// After EnableAutoLockScreen, a resume no longer takes the lock.
		controller.pause().resume();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void versionIsTheDefaultBeforeLaunchAndTheManifestsAfter() {
		// Before any launch, the default is returned; after setup, the manifest's version replaces
		// it.
		assertEquals("1.0.0", QuadeLor.getVersion());
		Robolectric.buildActivity(QuadeLor.class).setup();
		assertEquals("1.0.2", QuadeLor.getVersion());
	}

	@Test
	public void movieStartsThePlayerWhichFinishesWhenTheMovieEnds() {
		QuadeLor game = Robolectric.buildActivity(QuadeLor.class).setup().get();
		assertTrue(QuadeLor.PlayMovieByFile("/sdcard/opening.mp4"));
		// PlayMovieByFile only posts the start to the main looper, so nothing is started until the
		// looper runs.
		assertNull(shadowOf(game).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());

		MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, started).setup().get();
		VideoView video = (VideoView) contentOf(player);
		// The path reaches the VideoView through QuadeLor.movieName.
		assertEquals("/sdcard/opening.mp4", shadowOf(video).getVideoPath());
		assertFalse(player.isFinishing());
		// Fires the completion the player raises at the end of the movie. The listener ignores its
		// argument, so null is enough.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}
}
