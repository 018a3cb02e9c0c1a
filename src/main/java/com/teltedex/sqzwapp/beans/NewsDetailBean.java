/*
 * Read-only news detail made of a title and a body given as HTML.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 新闻详情
 */
public class NewsDetailBean {
	private String title;
	private String content;// HTML

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
