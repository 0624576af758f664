/*
 * Bridges game calls to the UC SDK singleton through static methods that all use xiake.main as the
 * activity. SDK answers come back on callbacks and go on to platform. Init results are always
 * passed on. Login and payment results are passed on only on success, and their failures are only
 * logged.
 */
package com.CyvoLio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDK.UCCallbackListener;

import com.drarinor.uc.R;
import com.drarinor.ucgamesdk.UCSdkConfig;

import org.cocos2dx.xiake.xiake;

public class uc {

	public static void ucPlatformInit() {
		// The code goes as a decimal string, so the game sees a failed init as well as a good one;
		// for example, SUCCESS arrives as "0".
		UCGameSDK.defaultSDK().initSDK(xiake.main, UCSdkConfig.cpId, UCSdkConfig.gameId,
				UCSdkConfig.serverId, UCSdkConfig.debugMode, new UCCallbackListener() {
			@Override
			public void callback(int code, String data) {
				platform.nativePlatformInitResult(Integer.toString(code), data);
			}
		});
	}

	public static void ucPlatformLogin() {
		UCGameSDK.defaultSDK().login(xiake.main, new UCCallbackListener() {
			@Override
			public void callback(int code, String data) {
				if (code == UCGameSDK.SUCCESS) {
					// The SDK's data (the session id from login) goes as the third argument, with
					// the first two left empty.
					platform.nativePlatformLoginResult("", "", data);
				} else {
					Log.e("ucPlatformLogin", "failed:" + code + ", " + data);
				}
			}
		});
	}

	public static void ucPlatformPay(String orderId, String productId, String productName, String price, String roleId, String serverId) {
		UCGameSDK.defaultSDK().pay(xiake.main, orderId, productId, productName, price, roleId, serverId, new UCCallbackListener() {
			@Override
			public void callback(int code, String data) {
				if (code == UCGameSDK.SUCCESS) {
					platform.nativePlatformPayResult(data);
				} else {
					Log.e("ucPlatformPay", "failed:" + code + ", " + data);
				}
			}
		});
	}

	public static void ucPlatformLogout() {
		// Ends the SDK session but tells the game nothing; ucPlatformLoginOut below only tells the
		// game.
		UCGameSDK.defaultSDK().logout();
	}

	public static void ucPlatformLoginOut() {
		platform.nativePlatformLoginOutResult();
	}

	public static void ucSdkShowFloatButton(final boolean bIsVisible) {
		// runOnUiThread runs at once on the UI thread and otherwise posts, so a game-thread caller
		// sees the change only after the main looper runs.
		xiake.main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().showFloatButton(xiake.main, bIsVisible);
			}
		});
	}

	public static void ucSdkExit() {
		new AlertDialog.Builder(xiake.main)
				.setIcon(R.drawable.iconuc)
				.setTitle(R.string.app_title)
				.setMessage(R.string.quitContext)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The SDK is exited before finish; the null cancel listener just closes
						// the dialog.
						UCGameSDK.defaultSDK().exitSDK();
						xiake.main.finish();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
