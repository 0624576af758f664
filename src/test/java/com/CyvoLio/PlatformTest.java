/*
 * Robolectric tests drive the game-facing platform entry points. Through the shared logged helper,
 * they check what reached UCGameSDK and what reached the game under the "game" tag. Each test
 * builds a fresh xiake activity. After any step that posts work, it idles the main looper so
 * callbacks run before the asserts.
 */
package com.CyvoLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.xiake.XiakeStartTest.logged;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;

import org.cocos2dx.xiake.xiake;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private xiake activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(xiake.class).setup().get();
		// defaultSDK() returns one static instance, so a paid answer set by one test would
		// otherwise carry over into the next.
		sdk.payAnswersPaid = false;
	}

	@Test
	public void loginTellsGameTheSession() {
		platform.cyvoLioLogin();
		shadowOf(Looper.getMainLooper()).idle();

		// The two empty fields match the empty strings ucPlatformLogin puts ahead of the session
		// id.
		assertTrue(logged("game", "login: , , " + sdk.sid));
	}

	@Test
	public void logoutEndsSessionAndTellsGame() {
		platform.cyvoLioLogin();
		String first = sdk.sid;
		platform.cyvoLioLoginOut();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(sdk.sid);
		assertTrue(logged("game", "loginOut"));
		platform.cyvoLioLogin();
		// login makes a new random UUID each time, so the second session id must differ.
		assertNotEquals(first, sdk.sid);
		assertTrue(logged("game", "login: , , " + sdk.sid));
	}

	@Test
	public void paidPaymentTellsGameTheOrder() {
		sdk.payAnswersPaid = true;
		platform.cyvoLioPay("order7", "gold60", "60元宝", "6.00", "role1", "s1");
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(logged("UCGameSDK", "pay order7, gold60, 60元宝, 6.00, role1, s1"));
		assertTrue(logged("game", "pay: order7"));
	}

	@Test
	public void unpaidPaymentTellsGameNothing() {
		platform.cyvoLioPay("order8", "gold60", "60元宝", "6.00", "role1", "s1");
		shadowOf(Looper.getMainLooper()).idle();

		// The SDK answers FAIL with "unpaid", which ucPlatformPay logs, and no pay result reaches
		// the game.
		assertTrue(logged("ucPlatformPay", "unpaid"));
		assertFalse(logged("game", "pay:"));
	}

	@Test
	public void roleDataReachesSdk() {
		platform.platformSend("r1,12,侠客,z3,三区");

		assertTrue(logged("UCGameSDK", "submitExtendData loginGameRole"));
		assertTrue(logged("UCGameSDK", "\"roleName\":\"侠客\""));
		assertTrue(logged("UCGameSDK", "\"zoneName\":\"三区\""));
	}

	@Test
	public void shortRoleDataNeverReachesSdk() {
		// With three fields instead of five, the entry point logs an error and submits nothing.
		platform.platformSend("r1,12,侠客");

		assertTrue(logged("platformSend", "jsonExData is error"));
		assertFalse(logged("UCGameSDK", "submitExtendData"));
	}

	@Test
	public void floatButtonFromGameThreadShowsAndHides() throws Exception {
		// The call comes from another thread and is joined before idling, because from there
		// runOnUiThread only posts the SDK call.
		Thread game = new Thread(() -> platform.platformShowFloatButton(true));
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sdk.floatButtonShown);

		platform.platformShowFloatButton(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sdk.floatButtonShown);
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		// Cancel must leave the activity running; OK below must exit the SDK and finish it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("UCGameSDK", "exitSDK"));
		assertTrue(activity.isFinishing());
	}
}
