/*
 * Read-only community information entry, delivered in lists by SqInfoMessage.
 */
package com.teltedex.sqzwapp.beans.sqinfo;

/**
 * 社区信息列表中的一项
 */
public class SqInfoBean {
	private int id;
	private int type;// 1 公告 2 新闻
	private String title;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}
}
