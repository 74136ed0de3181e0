/*
 * Reads two device identifiers: the Settings.Secure ANDROID_ID, and the telephony IMEI, which
 * falls back to an empty string when the system refuses it.
 */
package com.mirorix.ktdeviceutil;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class MiroRixDeviceUtil {

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The device's IMEI; empty where the system refuses it.
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getImei throws SecurityException when the app lacks the phone-state permission the
			// system requires.
			return telephony.getImei();
		} catch (SecurityException e) {
			return "";
		}
	}
}
