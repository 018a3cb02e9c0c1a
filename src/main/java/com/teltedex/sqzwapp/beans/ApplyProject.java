/*
 * Read-only carrier of one application's project name and its numeric processing status.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 我的申请列表中的一项
 */
public class ApplyProject {
	private String projectName;
	private int processStatus;// 0 撤销 1 申请 2 审核通过 3 审核未通过

	public String getProjectName() {
		return projectName;
	}

	public int getProcessStatus() {
		return processStatus;
	}
}
