/*
 * Read-only user record on the app server: a login alias, the real name and a phone number.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 应用服务器上的用户
 */
public class UserInfo {
	private String loginName;// 别名
	private String username;// 真实姓名
	private String userPhone;

	public String getLoginName() {
		return loginName;
	}

	public String getUsername() {
		return username;
	}

	public String getUserPhone() {
		return userPhone;
	}
}
