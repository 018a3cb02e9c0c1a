/*
 * Reads and writes string settings in the private SharedPreferences file "config", including the
 * logged-in user's alias, real name and phone number.
 */
package com.teltedex.sqzwapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltedex.sqzwapp.beans.UserInfo;
import com.teltedex.sqzwapp.global.GlobalConstants;

/**
 * SharedPreferences读写
 */
public class PrefUtils {
	private static final String PREF_NAME = "config";

	private static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context ctx, String key, String defValue) {
		return getPrefs(ctx).getString(key, defValue);
	}

	public static void setString(Context ctx, String key, String value) {
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		getPrefs(ctx).edit().putString(key, value).commit();
	}

	/**
	 * 保存应用服务器返回的用户：别名、真实姓名和手机号
	 */
	public static void saveUser(Context ctx, UserInfo user) {
		// A null user leaves all stored values unchanged.
		if (user == null) {
			return;
		}
		// All three values go through one editor, so they are committed together.
		getPrefs(ctx).edit()
				.putString(GlobalConstants.ALIAS_KEY, user.getLoginName())
				.putString(GlobalConstants.USER_TRUE_NAME, user.getUsername())
				.putString(GlobalConstants.USER_PHONE_NUM, user.getUserPhone())
				.commit();
	}
}
