/*
 * Read-only news item inside a news column: an id, a title and the creation time as a string.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 新闻栏目中的一条新闻
 */
public class TInfo {
	private int id;
	private String title;
	private String createTime;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}
}
