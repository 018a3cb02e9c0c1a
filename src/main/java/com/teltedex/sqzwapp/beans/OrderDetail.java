/*
 * Read-only appointment detail. It holds the matter and section names, the booking time, and the
 * booker's name, mobile and ID card number. It also holds the queue number and an integer status
 * code.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 预约详情
 */
public class OrderDetail {
	private String mattername;
	private String sectionname;
	private String time;
	private String name;
	private String mobile;
	private String idcard;
	private String number;// 取号
	private int status;// 0 正常预约中

	public String getMattername() {
		return mattername;
	}

	public String getSectionname() {
		return sectionname;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getNumber() {
		return number;
	}

	public int getStatus() {
		return status;
	}
}
