/*
 * Starts the app once under Robolectric and checks its first steps: the game view, the SDK init
 * and its answer, and the background version fetch.
 */
package org.cocos2dx.xiake;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: the README's start command runs this test alone and shows the app's log. */
@RunWith(RobolectricTestRunner.class)
public class XiakeStartTest {

	/**
	 * Substring match over every message logged under tag; PlatformTest imports it too.
	 */
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startShowsGameViewInitsSdkAndChecksForUpdate() throws Exception {
		ShadowLog.stream = System.out;
		xiake activity = Robolectric.buildActivity(xiake.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof backgame);
		assertTrue(logged("UCGameSDK", "initSDK cpId=39827 gameId=548743"));
		assertTrue(logged("game", "init: 0, init success"));
		// The version check runs on its own thread, so this polls up to 100 times 50 ms, about 5
		// seconds.
		for (int i = 0; i < 100 && !logged("onlineVersion:", "1.0"); i++) {
			Thread.sleep(50);
		}
		assertTrue(logged("onlineVersion:", "1.0"));
	}
}
