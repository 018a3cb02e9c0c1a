/*
 * Department offered for consultation, carried as a display name plus a code.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 可咨询的部门
 */
public class ConsultDeptBean {
	private String deptName;
	private String deptCode;

	public String getDeptName() {
		return deptName;
	}

	public String getDeptCode() {
		return deptCode;
	}
}
