/*
 * Robolectric tests of the report agent a against a local ReportServer. They check that reports
 * are saved as Tcache_ files, uploaded as they are, and deleted only when the server accepts them.
 * Lastsave is sent wrapped as one JSON message once it reaches d.b bytes. Uploads follow the
 * report-on-back and WiFi-only settings in h.
 */
package com.testin.agent.d.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.a.h;
import com.testin.agent.d.a_2;
import com.testin.agent.e.g;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest {
	private ReportServer server;
	private a agent;
	private File cache;

	@Before
	public void setUp() throws Exception {
		// A relative path, so the folder sits under the directory the tests run in.
		File folder = new File("target/agent");
		folder.mkdirs();
		a_2.a = folder.getPath();
		server = new ReportServer(0);
		// The address is read back from the running server, so no fixed port is needed.
		a_2.c_3 = server.address();
		// Reporting on back is on, WiFi-only is off and f_2 is off. Together with the WiFi network
		// set below, every upload is allowed.
		h.a = new h(true, false);
		h.f_2 = false;
		g.a = RuntimeEnvironment.getApplication();
		network(ConnectivityManager.TYPE_WIFI);
		// The agent is a shared instance that outlives each test, so the cache folder is emptied
		// for a clean start.
		agent = a.getInstance();
		cache = new File(folder, "Testin");
		for (File file : cache.listFiles()) {
			file.delete();
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void drain() throws Exception {
		// An empty task queued behind the uploads. Waiting on it, for up to 10 seconds, lets
		// earlier tasks finish first, provided the executor runs them in order.
		agent.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
	}

	private File onlyCacheFile() {
		File[] files = cache.listFiles();
		assertEquals(1, files.length);
		return files[0];
	}

	private static String padded(int n) {
		// 8192 x's plus the JSON around them make one line longer than d.b bytes, so a single such
		// line brings Lastsave to its limit.
		return "{\"n\":" + n + ",\"pad\":\"" + "x".repeat((int) d.b) + "\"}\n";
	}

	@Test
	public void saveCacheKeepsTheReport() throws Exception {
		assertTrue(agent.saveCache("{\"crash\":1}"));
		File saved = onlyCacheFile();
		assertTrue(saved.getName().startsWith("Tcache_"));
		assertEquals("{\"crash\":1}", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void uploadSendsACacheFileAsItIsAndDeletesIt() throws Exception {
		agent.saveCache("{\"crash\":2}");
		File saved = onlyCacheFile();
		agent.upload(saved.getPath());
		drain();
		// The body is the file's text unchanged, and the file is removed after the server accepts
		// it.
		assertEquals(List.of("{\"crash\":2}"), server.bodies);
		assertFalse(saved.exists());

		agent.saveCache("{\"crash\":2.1}");
		saved = onlyCacheFile();
		// With the server stopped, the POST fails, and the file is kept for a later try.
		server.stop();
		agent.upload(saved.getPath());
		drain();
		assertTrue(saved.exists());
	}

	@Test
	public void lastSaveIsUploadedWrappedOnceItReachesItsSize() throws Exception {
		// A short line keeps Lastsave under 8192 bytes, so nothing is sent yet.
		assertTrue(agent.appendLastSave("{\"n\":1}\n"));
		drain();
		assertTrue(server.bodies.isEmpty());

		// This line pushes Lastsave past the limit. It is sent as one message of kind subapm
		// holding both lines in order, and then the file is gone.
		assertTrue(agent.appendLastSave(padded(2)));
		drain();
		assertEquals(1, server.bodies.size());
		JSONObject sent = new JSONObject(server.bodies.get(0));
		assertEquals("subapm", sent.getString("kind"));
		assertEquals(2, sent.getJSONArray("records").length());
		assertEquals(2, sent.getJSONArray("records").getJSONObject(1).getInt("n"));
		assertFalse(new File(cache, "Lastsave").exists());
	}

	@Test
	public void uploadAllSendsEveryFile() throws Exception {
		agent.saveCache("{\"crash\":3}");
		agent.appendLastSave("{\"n\":3}\n");
		// Sends both the Tcache_ file and Lastsave. Only the crash report arrives verbatim, since
		// Lastsave is wrapped.
		agent.uploadAll();
		drain();
		assertEquals(2, server.bodies.size());
		assertTrue(server.bodies.contains("{\"crash\":3}"));
		assertEquals(0, cache.listFiles().length);
	}

	@Test
	public void uploadFollowsTheSettings() throws Exception {
		agent.saveCache("{\"crash\":4}");
		String path = onlyCacheFile().getPath();

		// With reporting on back off and f_2 off, the upload is refused even on WiFi.
		h.a = new h(false, false);
		agent.upload(path);
		drain();
		assertTrue(server.bodies.isEmpty());

		// WiFi-only on a mobile network refuses the upload.
		h.a = new h(true, true);
		network(ConnectivityManager.TYPE_MOBILE);
		agent.upload(path);
		drain();
		assertTrue(server.bodies.isEmpty());

		h.a = new h(false, true);
		// f_2 lets the upload through even though reporting on back is off, here on WiFi.
		h.f_2 = true;
		network(ConnectivityManager.TYPE_WIFI);
		agent.upload(path);
		drain();
		assertEquals(List.of("{\"crash\":4}"), server.bodies);
	}

	@Test
	public void lastSaveWithALineThatIsNotJsonStays() throws Exception {
		// The non-JSON line makes the record parse fail, so Lastsave is neither sent nor removed,
		// though it is past the limit.
		agent.appendLastSave("not json\n");
		agent.appendLastSave(padded(5));
		drain();
		assertTrue(server.bodies.isEmpty());
		assertTrue(agent.getLastSaveFile().length() >= d.b);
	}
}
