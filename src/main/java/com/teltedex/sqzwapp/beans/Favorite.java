/*
 * Read-only favorite entry with fields for both news favorites and guide favorites. favoriteType
 * tells the two kinds apart, so only the fields belonging to that kind are expected to carry
 * meaning.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 我的收藏中的一项
 */
public class Favorite {
	private int id;
	private int favoriteType;// 1 新闻 2 办事指南
	private int articleId;
	private String articleTile;// 新闻标题
	private String projectCode;
	private String projectName;
	private String organName;

	public int getId() {
		return id;
	}

	public int getFavoriteType() {
		return favoriteType;
	}

	public int getArticleId() {
		return articleId;
	}

	public String getArticleTile() {
		return articleTile;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getOrganName() {
		return organName;
	}
}
