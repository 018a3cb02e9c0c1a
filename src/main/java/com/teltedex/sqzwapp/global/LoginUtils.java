/*
 * Answers whether the user is logged in for a given entrance. As written it returns false for
 * every activity and entrance.
 */
package com.teltedex.sqzwapp.global;

import android.app.Activity;

public class LoginUtils {

	public static boolean isLogin(Activity ctx,int entrance) {
		return false;
	}
	
}
