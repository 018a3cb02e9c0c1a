/*
 * Read-only row of the user's submitted applications list. Every field is a string, including the
 * application time and the status text.
 */
package com.teltedex.sqzwapp.beans.platform;

/**
 * 我的申请办件列表中的一项
 */
public class ApplyProjectInfoBean {
	private String code;// 办件编号
	private String organName;// 受理部门
	private String name;// 事项名称
	private String createTime;// 申请时间
	private String statusText;// 办理状态

	public String getCode() {
		return code;
	}

	public String getOrganName() {
		return organName;
	}

	public String getName() {
		return name;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getStatusText() {
		return statusText;
	}
}
