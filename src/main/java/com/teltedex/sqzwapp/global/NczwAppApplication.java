/*
 * Application subclass that captures the application context once at startup and exposes it
 * statically. It also holds the logged-in user as static state shared across screens.
 */
package com.teltedex.sqzwapp.global;

import android.app.Application;
import android.content.Context;

import com.teltedex.sqzwapp.beans.PlatformUserInfo;

/**
 * 全局Application：保存登录用户，并为UIUtils提供全局Context
 */
public class NczwAppApplication extends Application {
	// 当前登录的用户，未登录时为null
	public static PlatformUserInfo userInfo;

	private static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns null until onCreate has run. The application context is stored rather
		// than an activity, so no screen is kept alive by this field.
		mContext = getApplicationContext();
	}

	public static Context getContext() {
		return mContext;
	}
}
