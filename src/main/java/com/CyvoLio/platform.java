/*
 * Bridges game calls to platform services: most methods log the call and forward to the uc class,
 * while platformSend submits role data straight to UCGameSDK, and the native methods are
 * implemented in native code. Login, pay and the second logout step are posted to the activity's
 * UI thread through xiake.main, so the activity's onCreate must have run first. Init, the first
 * logout step and the float-button call run on the caller's thread.
 */
package com.CyvoLio;

import android.os.Handler;
import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import org.cocos2dx.xiake.xiake;
import org.json.JSONObject;

public class platform {

	/**
	 * Handler() binds to the Looper of whichever thread first initializes this class, and throws
	 * if that thread has none.
	 */
	final static Handler mHandler = new Handler();

	public static void cyvoLioInit() {
		Log.e("cyvoLioInit", "success");
		uc.ucPlatformInit();
	}

	public static void cyvoLioLogin() {
		Log.e("cyvoLioLogin", "success");
		xiake.main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				uc.ucPlatformLogin();
			}
		});
	}

	public static void cyvoLioPay(String orderId, String productId, String productName, String price, String roleId, String serverId) {
		Log.e("cyvoLioPay", "success:" + orderId + ", " + productId + ", " + productName + ", " + price + ", " + roleId + ", " + serverId);
		xiake.main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				uc.ucPlatformPay(orderId, productId, productName, price, roleId, serverId);
			}
		});
	}

	public static void cyvoLioLoginOut() {
		Log.e("cyvoLioLoginOut", "success");
		// Logout makes two uc calls: this one immediately on the calling thread, the other later
		// on the UI thread.
		uc.ucPlatformLogout();
		xiake.main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				uc.ucPlatformLoginOut();
			}
		});
	}

	public static void cyvoLioChangeUser() {
		Log.e("cyvoLioChangeUser", "success");
	}

	public static void cyvoLioSendEvent(int nType, String content) {
		Log.e("hellowwww", "jhdhdhdhdhhdhdhdhdhhdhdhdhhdhdhdhhdhdh");
		Log.e("cyvoLioSendEvent", "success:" + nType + ", " + content);
	}

	/**
	 * Expects roleId,roleLevel,roleName,zoneId,zoneName, for example "7,30,Hero,2,S2", with each
	 * value stored as a string. Fewer than five fields or null content throws inside the try, so
	 * nothing is submitted. A comma inside a name shifts every later field.
	 */
	public static void platformSend(String content) {
		Log.e("platformSend", "success:" + content);
		try {
			String[] parts = content.split(",");
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", parts[0]);
			jsonExData.put("roleLevel", parts[1]);
			jsonExData.put("roleName", parts[2]);

			Log.e("zoneIdzoneIdzoneIdzoneId","ttttttttt");
			Log.e("zoneIdzoneIdzoneIdzoneId",parts[2]);
			jsonExData.put("zoneId", parts[3]);
			jsonExData.put("zoneName",parts[4]);
			UCGameSDK.defaultSDK()
			  .submitExtendData("loginGameRole", jsonExData);
			Log.e("pLatformSend", "submitExtendData success");
		}
		catch(Exception e1)
		{
			Log.e("platformSend", "jsonExData is error");
		}
	}

	public static void platformShowFloatButton(boolean bIsVisible) {
		uc.ucSdkShowFloatButton(bIsVisible);
	}

	public static native void nativePlatformInitResult(String code, String message);
	public static native void nativePlatformLoginResult(String userId, String username, String sessionId);
	public static native void nativePlatformLoginOutResult();
	public static native void nativePlatformChangeUserResult();
	public static native void nativePlatformPayResult(String orderId);
}
