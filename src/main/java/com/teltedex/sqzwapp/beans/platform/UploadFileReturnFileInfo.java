/*
 * One entry of the data list in UploadFileReturnMessageObject: the name before upload and the name
 * assigned by the server.
 */
package com.teltedex.sqzwapp.beans.platform;

/**
 * 上传成功的文件信息
 */
public class UploadFileReturnFileInfo {
	private String originalanme;// 原文件名
	private String filename;// 服务器上的文件名

	public String getOriginalanme() {
		return originalanme;
	}

	public String getFilename() {
		return filename;
	}
}
