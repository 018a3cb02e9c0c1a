/*
 * Pairs an int returnCode with a UserInfo. returnCode defaults to 0 and userInfo to null until
 * their setters run.
 */
package com.teltedex.sqzwapp.beans;

public class LoginUserModel {
	int returnCode;
	
	UserInfo userInfo;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
}
