/*
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here.
 * It signs in at once with a new session id, answers every payment unpaid unless a test
 * sets payAnswersPaid, and logs what it is given under the tag "UCGameSDK".
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {

	public static final int SUCCESS = 0;
	public static final int FAIL = -1;

	public interface UCCallbackListener {
		void callback(int code, String data);
	}

	private static final UCGameSDK sdk = new UCGameSDK();

	/** Only a test's own call sets this. */
	public boolean payAnswersPaid = false;
	public boolean floatButtonShown = false;
	public String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void initSDK(Context context, int cpId, int gameId, int serverId, boolean debugMode, UCCallbackListener listener) {
		Log.i("UCGameSDK", "initSDK cpId=" + cpId + " gameId=" + gameId + " serverId=" + serverId + " debugMode=" + debugMode);
		listener.callback(SUCCESS, "init success");
	}

	public void login(Context context, UCCallbackListener listener) {
		sid = UUID.randomUUID().toString();
		Log.i("UCGameSDK", "login sid=" + sid);
		listener.callback(SUCCESS, sid);
	}

	public void logout() {
		Log.i("UCGameSDK", "logout sid=" + sid);
		sid = null;
	}

	public void pay(Context context, String orderId, String productId, String productName, String price, String roleId, String serverId, UCCallbackListener listener) {
		Log.i("UCGameSDK", "pay " + orderId + ", " + productId + ", " + productName + ", " + price + ", " + roleId + ", " + serverId);
		if (payAnswersPaid) {
			listener.callback(SUCCESS, orderId);
		} else {
			listener.callback(FAIL, "unpaid");
		}
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i("UCGameSDK", "submitExtendData " + type + " " + data);
	}

	public void showFloatButton(Activity activity, boolean visible) {
		floatButtonShown = visible;
		Log.i("UCGameSDK", "showFloatButton " + visible + " over " + activity);
	}

	public void exitSDK() {
		Log.i("UCGameSDK", "exitSDK");
		sid = null;
	}
}
