/*
 * Holds a static method that reads the application-wide user info for a given activity.
 */
package com.teltedex.sqzwapp.register;

import android.app.Activity;

import com.teltedex.sqzwapp.beans.PlatformUserInfo;
import com.teltedex.sqzwapp.global.NczwAppApplication;

public class CheckLogin  {
	/**
	 * 验证用户登录：用于登录的跳转检查
	 */
	public static void startUserLoginActivity(Activity activity){
		PlatformUserInfo userInfo = NczwAppApplication.userInfo;
	}
	
}
