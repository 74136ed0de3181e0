package com.mirorix.sj.plugin;

import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.pluginimpl.SimpleDefaultSDK;

import java.lang.reflect.Method;

/**
 * The user plugin: hands the game's sign-in calls to the channel.
 */
public class SJUser {

	private static SJUser instance = null;

	private SJUser() {
	}

	public static synchronized SJUser getInstance() {
		if (instance == null) {
			instance = new SJUser();
		}
		return instance;
	}

	public void login() {
		SimpleDefaultSDK.getInstance().login();
	}

	public void submitExtraData(SJUserExtraData data) {
		SimpleDefaultSDK.getInstance().submitExtraData(data);
	}

	/**
	 * Whether the channel has a public method of that name.
	 */
	public boolean isSupport(String method) {
		for (Method m : SimpleDefaultSDK.class.getMethods()) {
			if (m.getName().equals(method)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The channel's own exit where it has one; else exit is left to the game.
	 */
	public void exit() {
		if (!isSupport("exit")) {
			Log.d("SJSDK", "the channel has no exit of its own");
			return;
		}
		try {
			SimpleDefaultSDK.class.getMethod("exit").invoke(SimpleDefaultSDK.getInstance());
		} catch (Exception e) {
			Log.e("SJSDK", "exit failed: " + e);
		}
	}
}
