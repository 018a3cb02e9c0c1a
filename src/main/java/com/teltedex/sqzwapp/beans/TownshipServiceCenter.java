/*
 * Read-only record of one township service center. It holds the name, address and introduction,
 * the resident departments and matters, and the staff count and phone as strings, plus two picture
 * paths and a creation date. TownServiceCenterProtocol parses lists of it with Gson, so field
 * names must match the JSON keys. createDate must also arrive in a form that Gson's default Date
 * handling accepts.
 */
package com.teltedex.sqzwapp.beans;

import java.util.Date;

/**
 * 乡镇便民服务中心
 */
public class TownshipServiceCenter {
	private int id;
	private String name;
	private String address;
	private String introduce;
	private String departmentIn;// 入驻部门
	private String projectsIn;// 入驻事项
	private String workersNum;
	private String consultPhone;
	private String facePicUrl;// 外景图片相对路径
	private String otherPicUrl;
	private Date createDate;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getDepartmentIn() {
		return departmentIn;
	}

	public String getProjectsIn() {
		return projectsIn;
	}

	public String getWorkersNum() {
		return workersNum;
	}

	public String getConsultPhone() {
		return consultPhone;
	}

	public String getFacePicUrl() {
		return facePicUrl;
	}

	public String getOtherPicUrl() {
		return otherPicUrl;
	}

	public Date getCreateDate() {
		return createDate;
	}
}
