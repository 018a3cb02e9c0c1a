/*
 * Read-only carousel picture news item holding an id, a title and the picture address.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 首页轮播图片新闻
 */
public class PictureNewsBean {
	private int id;
	private String title;
	private String picture;// 图片地址

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture() {
		return picture;
	}
}
