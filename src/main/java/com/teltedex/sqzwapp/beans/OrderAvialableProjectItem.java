/*
 * Read-only numeric id and name of a matter that can be booked.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 可预约的事项
 */
public class OrderAvialableProjectItem {
	private int id;
	private String tname;

	public int getId() {
		return id;
	}

	public String getTname() {
		return tname;
	}
}
