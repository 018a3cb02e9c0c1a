/*
 * Holds one approval-condition record as a serializable bean. Each field has a getter/setter pair
 * that stores values unchecked. The seven-argument constructor fills every field except
 * gscApproveConditionSetCodeId, which stays null until its setter runs.
 */
package com.teltedex.sqzwapp.beans;

import java.io.Serializable;

public class Gscapproveconditionset implements Serializable{
	/**
	 * Nullable key that only its setter assigns.
	 */
	private java.lang.Integer gscApproveConditionSetCodeId;
	/**
	 * Unlike the int project ids in the other beans, appProjectCodeId is held as a String.
	 */
	private java.lang.String appProjectCodeId;
	private java.lang.String gscApproveCondition;
	/**
	 * The Date reference is kept and returned as is, with no copy.
	 */
	private java.util.Date conditionDate;
	private java.lang.String statusCodeId;
	private java.lang.String note;
	private Integer appprojectCodeTemp;
	private Integer oldId;

	public Gscapproveconditionset() {
		super();
	}

	/**
	 * Leaves gscApproveConditionSetCodeId unset. Any argument may be null, since nothing is
	 * checked.
	 */
	public Gscapproveconditionset(java.lang.String appProjectCodeId,
			java.lang.String gscApproveCondition,
			java.util.Date conditionDate, java.lang.String statusCodeId,
			java.lang.String note,Integer appprojectCodeTemp,Integer oldId) {
		super();
		this.appProjectCodeId = appProjectCodeId;
		this.gscApproveCondition = gscApproveCondition;
		this.conditionDate = conditionDate;
		this.statusCodeId = statusCodeId;
		this.note = note;
		this.appprojectCodeTemp = appprojectCodeTemp;
		this.oldId = oldId;
	}

	public java.lang.Integer getGscApproveConditionSetCodeId() {
		return gscApproveConditionSetCodeId;
	}

	public void setGscApproveConditionSetCodeId(
			java.lang.Integer gscApproveConditionSetCodeId) {
		this.gscApproveConditionSetCodeId = gscApproveConditionSetCodeId;
	}

	public java.lang.String getAppProjectCodeId() {
		return appProjectCodeId;
	}

	public void setAppProjectCodeId(java.lang.String appProjectCodeId) {
		this.appProjectCodeId = appProjectCodeId;
	}

	public java.lang.String getGscApproveCondition() {
		return gscApproveCondition;
	}

	public void setGscApproveCondition(java.lang.String gscApproveCondition) {
		this.gscApproveCondition = gscApproveCondition;
	}

	public java.util.Date getConditionDate() {
		return conditionDate;
	}

	public void setConditionDate(java.util.Date conditionDate) {
		this.conditionDate = conditionDate;
	}

	public java.lang.String getStatusCodeId() {
		return statusCodeId;
	}

	public void setStatusCodeId(java.lang.String statusCodeId) {
		this.statusCodeId = statusCodeId;
	}

	public java.lang.String getNote() {
		return note;
	}

	public void setNote(java.lang.String note) {
		this.note = note;
	}

	public Integer getAppprojectCodeTemp() {
		return appprojectCodeTemp;
	}

	public void setAppprojectCodeTemp(Integer appprojectCodeTemp) {
		this.appprojectCodeTemp = appprojectCodeTemp;
	}

	public Integer getOldId() {
		return oldId;
	}

	public void setOldId(Integer oldId) {
		this.oldId = oldId;
	}
}
