/*
 * Read-only name and content pair for one row of a guide's basic information.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 办事指南基本信息中的一行，name 为项目名称，content 为内容
 */
public class GuideInfoContent {
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
