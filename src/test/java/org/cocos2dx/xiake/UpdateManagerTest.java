/*
 * Runs the update flow end to end against a local HTTP server that offers version.xml and one
 * patch while counting requests. The first test builds a real bsdiff patch from the running app's
 * own APK. It expects a start to download the patch, write the patched APK, launch an install
 * intent and record the version. A second start should fetch only version.xml. The second test
 * serves a broken patch and expects no install. The third round-trips a Version through
 * PullVersionParser.
 */
package org.cocos2dx.xiake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	private static void serve(HttpServer server, String path, byte[] body, AtomicInteger hits) {
		// Each request counts a hit and answers 200 with the whole body, whose length becomes the
		// Content-Length used for download progress.
		server.createContext("/android/version/" + path, exchange -> {
			hits.incrementAndGet();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	/** Starts the update server at patch.url, offering version ver and its patch. */
	private static HttpServer updateServer(String ver, byte[] patch, AtomicInteger xmlHits, AtomicInteger patchHits) throws Exception {
		String xml = "<root><version><id>1</id><ver>" + ver + "</ver><size>" + patch.length + "</size></version></root>";
		// Bound to the port from Constants.PATCH_URL so the app's own requests reach this server.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Constants.PATCH_URL).getPort()), 0);
		serve(server, "version.xml", xml.getBytes(StandardCharsets.UTF_8), xmlHits);
		// This name must match what UpdateManager builds from Constants.APK_BASE_NAME and the
		// version, or the download fails.
		serve(server, "cxy" + ver + ".patch", patch, patchHits);
		server.start();
		return server;
	}

	@Test
	public void newerVersionIsDownloadedPatchedAndInstalledOnce() throws Exception {
		byte[] installed = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getPackageResourcePath()).toPath());
		// copyOf pads with 64 zero bytes, so the patch turns the installed APK into one with a
		// zeroed tail.
		byte[] updated = Arrays.copyOf(installed, installed.length + 64);
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		Diff.diff(installed, updated, patch);
		AtomicInteger xmlHits = new AtomicInteger();
		AtomicInteger patchHits = new AtomicInteger();
		HttpServer server = updateServer("2.0", patch.toByteArray(), xmlHits, patchHits);
		try {
			xiake activity = Robolectric.buildActivity(xiake.class).setup().get();
			Intent install = null;
			// Polls up to 200 times 50 ms, about 10 seconds, idling the looper so the posted
			// dialog, synthesis and install steps run.
			for (int i = 0; i < 200 && install == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				install = shadowOf(activity).getNextStartedActivity();
			}
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			assertEquals("cxy2.0.apk", apk.getName());
			assertArrayEquals(updated, Files.readAllBytes(apk.toPath()));
			assertEquals("2.0", new String(Files.readAllBytes(new File(activity.getExternalFilesDir(null), "version.txt").toPath())));

			xiake again = Robolectric.buildActivity(xiake.class).setup().get();
			for (int i = 0; i < 200 && xmlHits.get() < 2; i++) {
				Thread.sleep(50);
			}
			// The extra wait gives any unwanted second download time to register in patchHits.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, xmlHits.get());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(1, patchHits.get());
			assertNull(shadowOf(again).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failedPatchClosesTheDialog() throws Exception {
		byte[] patch = "not a patch".getBytes(StandardCharsets.UTF_8);
		HttpServer server = updateServer("3.0", patch, new AtomicInteger(), new AtomicInteger());
		try {
			xiake activity = Robolectric.buildActivity(xiake.class).setup().get();
			// Waits until two dialogs have been shown and the latest is closed, or about 10
			// seconds pass.
			for (int i = 0; i < 200 && (ShadowDialog.getShownDialogs().size() < 2 || ShadowDialog.getLatestDialog().isShowing()); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(2, ShadowDialog.getShownDialogs().size());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void serializedVersionsReadBack() throws Exception {
		Version version = new Version();
		version.setId(3);
		version.setVersion(2.5f);
		version.setPatchSize("1.2M");
		PullVersionParser parser = new PullVersionParser();

		String xml = parser.serialize(List.of(version));
		Version read = parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).get(0);

		assertEquals(version.toString(), read.toString());
	}
}
