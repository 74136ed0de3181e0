package com.belvazo.bugless.log;

/**
 * The report sender's log, onto android.util.Log.
 */
public class Logger {

    private static final String TAG = "bugless";

    public static void log(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
