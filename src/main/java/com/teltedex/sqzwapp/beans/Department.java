/*
 * Read-only guide department: a name to display and a code to identify it. FirstPageJsonModel
 * holds a list of these.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 办事指南的部门
 */
public class Department {
	private String deptName;
	private String deptCode;

	public String getDeptName() {
		return deptName;
	}

	public String getDeptCode() {
		return deptCode;
	}
}
