/*
 * Manages one floating overlay view, a 48 dp square in a solid colour at the screen's start edge.
 * createNormalView adds it at most once, and removeNormalView takes it away. The singleton's
 * normalView field is the shared state, and it is null whenever no view is shown.
 */
package com.mirorix.sj.pluginimpl;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating view that shows while a player is signed in: a small solid-colour placeholder.
 */
public class MyWindowManager {

	private static MyWindowManager instance = null;

	private View normalView;

	private MyWindowManager() {
	}

	public static synchronized MyWindowManager getInstance() {
		if (instance == null) {
			instance = new MyWindowManager();
		}
		return instance;
	}

	/**
	 * Returns at once when a view is already up, so repeated calls never stack views.
	 */
	public void createNormalView(Application application) {
		if (normalView != null) {
			return;
		}
		// Converts 48 dp to pixels; at density 2.0 that gives a 96-pixel square.
		int size = (int) (48 * application.getResources().getDisplayMetrics().density);
		// TYPE_APPLICATION_OVERLAY requires draw-over-other-apps permission, or addView fails.
		// FLAG_NOT_FOCUSABLE lets key input keep going to the game.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// START is the left edge in left-to-right layouts.
		params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		normalView = new View(application);
		normalView.setBackgroundColor(Color.rgb(0xF5, 0x7C, 0x00));
		((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).addView(normalView, params);
	}

	/**
	 * Does nothing when no view is shown. Clearing the field lets a later createNormalView add a
	 * fresh view.
	 */
	public void removeNormalView(Context context) {
		if (normalView != null) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(normalView);
			normalView = null;
		}
	}
}
