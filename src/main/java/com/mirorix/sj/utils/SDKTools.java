package com.mirorix.sj.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDKTools {

	/**
	 * The text of an asset, trimmed; null where there is no such asset.
	 */
	public static String getAssetConfigs(Context context, String assetName) {
		try {
			return readText(context.getAssets().open(assetName)).trim();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Reads a stream to its end as UTF-8 text, and closes it.
	 */
	public static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
