/*
 * Read-only latest-version info from the server: an integer version code, the update notes and the
 * path of the install package.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 服务器上的最新版本
 */
public class Version {
	private int versionCode;
	private String updateDescription;
	private String downloadURL;// 安装包路径

	public int getVersionCode() {
		return versionCode;
	}

	public String getUpdateDescription() {
		return updateDescription;
	}

	public String getDownloadURL() {
		return downloadURL;
	}
}
