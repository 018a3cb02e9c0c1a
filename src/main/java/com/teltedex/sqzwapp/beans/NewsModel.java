/*
 * Read-only picture news item for the home page, listed in FirstPageJsonModel. Because the image
 * path is relative, it has to be joined to a base address before the image is loaded.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 首页图片新闻
 */
public class NewsModel {
	private int id;
	private String title;
	private String imgURL;// 图片相对路径
	private String pubdate;
	private String containtString;// HTML 正文

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgURL() {
		return imgURL;
	}

	public String getPubdate() {
		return pubdate;
	}

	public String getContaintString() {
		return containtString;
	}
}
