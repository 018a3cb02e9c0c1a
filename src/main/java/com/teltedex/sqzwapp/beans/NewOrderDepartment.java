/*
 * Read-only numeric id and name of a department open for appointments.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 可预约的部门
 */
public class NewOrderDepartment {
	private int id;
	private String tname;

	public int getId() {
		return id;
	}

	public String getTname() {
		return tname;
	}
}
