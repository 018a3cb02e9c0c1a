/*
 * Read-only numeric id and name of one business under a booking department.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 预约部门下的业务
 */
public class OrderListItem {
	private int id;
	private String tname;

	public int getId() {
		return id;
	}

	public String getTname() {
		return tname;
	}
}
