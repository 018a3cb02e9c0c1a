/*
 * Writes log lines under one tag: info messages only in debug builds, errors always. A null
 * message is logged as the text null.
 */
package com.teltedex.sqzwapp.util;

import android.util.Log;

import com.teltedex.sqzwapp.BuildConfig;

public class LogUtils {
	private static final String TAG = "sqzwapp";

	public static void i(String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
