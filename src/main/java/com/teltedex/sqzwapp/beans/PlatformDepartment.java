/*
 * Read-only platform department with a string id. ConsultComplainPager lists its title in the
 * department picker.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 平台的部门
 */
public class PlatformDepartment {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
