/*
 * Read-only guide item. ProjectNet.parseJson fills lists of it from the "list" array of the matter
 * query result.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 办事指南的事项
 */
public class NewGuideBean {
	private String tid;// 事项编码
	private String tname;
	private String department;

	public String getTid() {
		return tid;
	}

	public String getTname() {
		return tname;
	}

	public String getDepartment() {
		return department;
	}
}
