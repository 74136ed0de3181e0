/*
 * SJSDK holds one implementation of this interface and forwards the game activity's lifecycle
 * calls to it. That is ActivityCallbackAdapter until a channel calls setActivityCallback, and each
 * new callback replaces the previous one.
 */
package com.mirorix.sj.callinterface;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle, as the SDK hands it on.
 */
public interface IActivityCallback {

	void attachBaseContext(Context base);

	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	/**
	 * SJSDK forwards the three arguments unchanged, so the request code is the one the caller
	 * used.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

	void onSaveInstanceState(Bundle outState);

	void onConfigurationChanged(Configuration newConfig);

	void onWindowFocusChanged(boolean hasFocus);

	void onBackPressed();
}
