/*
 * Read-only pair of a heading and its text for one consultation entry.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 咨询问答中的一项，name 为标题（如“问题”“解答”），content 为内容
 */
public class AskAnswerItem {
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
