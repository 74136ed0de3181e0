/*
 * SJSDK calls this listener with the results that come back from the channel.
 */
package com.mirorix.sj.callinterface;

import com.mirorix.sj.verify.UToken;

/**
 * The game's listener for what the SDK reports back.
 */
public interface ISJSDKListener {

	void onInitResult(int code, String result);

	void onLoginResult(int code, String message);

	/**
	 * SJSDK sends code 6 when the UToken has both a user ID and a token, and code 7 otherwise; the
	 * token is null when the login JSON can't be parsed.
	 */
	void onAuthResult(int code, UToken authResult);

	void onSwitchAccount(int code);

	void onSwitchAccount(int code, String message);

	void onLogout(int code);

	void onPayResult(int code, String message);

	void onResult(int code, String message);

	void onShare(int code);
}
