/*
 * Read-only id and title of one community hot news item.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 社区热点新闻
 */
public class HotPointNewsBean {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
