package com.mirorix.sj.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mirorix.sj.callinterface.IActivityCallback;
import com.mirorix.sj.callinterface.IPermissionCallBack;
import com.mirorix.sj.callinterface.ISJSDKListener;
import com.mirorix.sj.callinterface.IScreenshotListener;
import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.pluginimpl.SimpleDefaultSDK;
import com.mirorix.sj.utils.CheckPermissionUtil;
import com.mirorix.sj.utils.SDKTools;
import com.mirorix.sj.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's platform: it keeps the game activity and its listener, hands the activity's lifecycle
 * to the channel's callback and the channel's results to the listener.
 */
public class SJSDK {

	private static SJSDK instance = null;

	private Activity context;
	private ISJSDKListener listener;
	private IActivityCallback activityCallback = new ActivityCallbackAdapter();
	private IScreenshotListener screenshotListener;

	private SJSDK() {
	}

	public static synchronized SJSDK getInstance() {
		if (instance == null) {
			instance = new SJSDK();
		}
		return instance;
	}

	/**
	 * Keeps the activity and the listener; the channel is initialised once the permissions that
	 * the SDK needs are granted.
	 */
	public void init(final Activity activity, int partnerId, String partnerKey, String partnerRSAKey,
			ISJSDKListener listener) {
		this.context = activity;
		this.listener = listener;
		CheckPermissionUtil.checkPermission(activity, CheckPermissionUtil.LOCAL_PERMISSIONS, new IPermissionCallBack() {
			@Override
			public void success() {
				SimpleDefaultSDK.getInstance().init(activity);
			}
		});
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return context.getApplication();
	}

	public String getLogicChannel() {
		return SDKTools.getAssetConfigs(context, "SJ_logic_channel.xml");
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * The channel's callback for the activity's lifecycle; a new one replaces the last.
	 */
	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	public IScreenshotListener getScreenshotListener() {
		return screenshotListener;
	}

	public void setScreenshotListener(IScreenshotListener listener) {
		this.screenshotListener = listener;
	}

	public void onInitResult(int code, String result) {
		listener.onInitResult(code, result);
	}

	/**
	 * Code 3 carries the signed-in user's data: it is read into a UToken, which the listener
	 * hears with code 6, or code 7 when it has no user ID or token.
	 */
	public void onLoginResult(int code, String result) {
		listener.onLoginResult(code, result);
		if (code == 3) {
			UToken token = null;
			try {
				JSONObject data = new JSONObject(result);
				token = new UToken(data.optString("userID"), data.optString("token"), data.optString("extension"));
			} catch (JSONException e) {
				Log.e("SJSDK", "login data can't be read: " + result);
			}
			if (token != null && token.isSuc()) {
				listener.onAuthResult(6, token);
			} else {
				listener.onAuthResult(7, token);
			}
		}
	}

	public void onLogout(int code) {
		listener.onLogout(code);
	}

	public void onResult(int code, String message) {
		listener.onResult(code, message);
	}

	public void onPayResult(int code, String message) {
		listener.onPayResult(code, message);
	}

	public void attachBaseContext(Context base) {
		activityCallback.attachBaseContext(base);
	}

	public void onCreate(Bundle savedInstanceState) {
		activityCallback.onCreate(savedInstanceState);
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	public void onBackPressed() {
		activityCallback.onBackPressed();
	}
}
