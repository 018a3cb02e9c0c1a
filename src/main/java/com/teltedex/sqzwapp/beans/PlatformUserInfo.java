/*
 * Read-only profile of the user logged in to the platform. It includes personal identifiers such
 * as the ID card number, phone, email and contact address. NczwAppApplication keeps the current
 * instance in a static field.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 平台登录用户
 */
public class PlatformUserInfo {
	private String uid;
	private String realname;
	private String icard;// 身份证号
	private String phone;
	private String email;
	private String contactAddress;
	private String nickname;

	public String getUid() {
		return uid;
	}

	public String getRealname() {
		return realname;
	}

	public String getIcard() {
		return icard;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public String getNickname() {
		return nickname;
	}
}
