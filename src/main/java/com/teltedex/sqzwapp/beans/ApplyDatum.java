/*
 * Holds the id the server assigned to an uploaded material record.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 上传材料后服务器返回的材料记录
 */
public class ApplyDatum {
	private int id;

	public int getId() {
		return id;
	}
}
