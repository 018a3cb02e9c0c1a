/*
 * Mutable theme category. The id and name have a getter and a setter each; the icon string can be
 * set here but has no getter.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 办事指南的主题分类
 */
public class CategoryServiceInfo {
	private int tid;
	private String tname;
	private String iconString;// 图标

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public void setIconString(String iconString) {
		this.iconString = iconString;
	}
}
