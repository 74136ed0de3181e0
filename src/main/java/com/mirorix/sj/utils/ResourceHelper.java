/*
 * Looks up resource IDs by name and type in the game's own package, for code that has no compiled
 * R class to refer to.
 */
package com.mirorix.sj.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the game's package.
 */
public class ResourceHelper {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier returns 0 when the package has no resource with that name and type, so
		// callers should check for 0.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
