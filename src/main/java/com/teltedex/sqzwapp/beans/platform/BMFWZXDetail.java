/*
 * Read-only detail of one convenience service center: name, address, description, resident
 * sections and matters, staff count, phone, and outdoor and indoor picture addresses. All of these
 * are strings, so numeric values such as the staff count need parsing before any arithmetic.
 */
package com.teltedex.sqzwapp.beans.platform;

/**
 * 便民服务中心详情
 */
public class BMFWZXDetail {
	private String name;
	private String address;
	private String content;
	private String section;
	private String workmannumber;// 工作人员数
	private String telephone;
	private String project;
	private String url;// 外景图片地址
	private String inurl;// 内景图片地址

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getContent() {
		return content;
	}

	public String getSection() {
		return section;
	}

	public String getWorkmannumber() {
		return workmannumber;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getProject() {
		return project;
	}

	public String getUrl() {
		return url;
	}

	public String getInurl() {
		return inurl;
	}
}
