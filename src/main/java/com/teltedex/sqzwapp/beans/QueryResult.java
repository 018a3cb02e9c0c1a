/*
 * Carries one query result as six string fields, each read and written only through its getter and
 * setter. Time and status are kept as raw strings, so no date or status parsing happens here.
 */
package com.teltedex.sqzwapp.beans;

public class QueryResult {

	private String projectCode;
	private String projectName;
	private String applyUsrName;
	private String projectOrganName;
	/**
	 * Stored as text: any caller that compares or sorts by promise time must parse it first.
	 */
	private String promiseTime;
	private String processStatus;

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getApplyUsrName() {
		return applyUsrName;
	}

	public void setApplyUsrName(String applyUsrName) {
		this.applyUsrName = applyUsrName;
	}

	public String getProjectOrganName() {
		return projectOrganName;
	}

	public void setProjectOrganName(String projectOrganName) {
		this.projectOrganName = projectOrganName;
	}

	public String getPromiseTime() {
		return promiseTime;
	}

	public void setPromiseTime(String promiseTime) {
		this.promiseTime = promiseTime;
	}

	public String getProcessStatus() {
		return processStatus;
	}

	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}

}
