/*
 * Holds one flow setting of an approval item as a serializable bean. Each field has a
 * getter/setter pair with no checks and no derived values. Two constructors fill different subsets
 * of fields, and neither sets id, so it stays null until setId. Unset int fields read as 0, while
 * the wrapper fields such as warnDay, maxDay, delay and isMustAccess read as null.
 */
package com.teltedex.sqzwapp.beans;

import java.io.Serializable;

/*
 * 审批事项流程设置
 */
public class Flowset implements Serializable{
	/**
	 * Nullable key that only setId assigns.
	 */
	private Integer id;
	private int approveProjcectCodeId;
	private int flowType;
	/**
	 * flowPersonId is a String, while the other id-like fields here are primitive ints.
	 */
	private String flowPersonId;
	private int status;
	private int leavel;
	private int number;
	private int organId;
	private int appProjectId;
	private java.lang.String flowName;
	private java.lang.String flowPersonName;
	private java.lang.String flowPersonDuty;
	private java.lang.Integer warnDay;
	private java.lang.Integer maxDay;
	private java.lang.Integer delay;
	/**
	 * A Boolean that can be null. Unboxing getIsMustAccess() into a boolean throws
	 * NullPointerException when it was never set.
	 */
	private java.lang.Boolean isMustAccess;
	private java.lang.String flowNote;
	/**
	 * Stored and returned as the same Date reference, so a caller's changes to it show in this
	 * bean.
	 */
	private java.util.Date createTime;
	private java.lang.String turnOutIds;
	private java.lang.String riskPrompt;
	private Integer appprojectCodeTemp;
	private Integer oldId;
	private java.lang.String appcodeid;

	/**
	 * Leaves every field at its default (null or 0), to be filled through the setters.
	 */
	public Flowset() {
		super();
	}

	/**
	 * Sets only the int fields and flowPersonId. flowName, the person name and duty, warnDay,
	 * maxDay, delay, isMustAccess, flowNote, createTime, turnOutIds, riskPrompt,
	 * appprojectCodeTemp, oldId and appcodeid all stay null.
	 */
	public Flowset(int approveProjcectCodeId, int flowType,
			String flowPersonId, int status, int leavel, int number,
			int organId, int appProjectId) {
		super();
		this.approveProjcectCodeId = approveProjcectCodeId;
		this.flowType = flowType;
		this.flowPersonId = flowPersonId;
		this.status = status;
		this.leavel = leavel;
		this.number = number;
		this.organId = organId;
		this.appProjectId = appProjectId;
	}

	/**
	 * Sets every field except id. Strings and ints are interleaved in an order unlike the field
	 * order (status, leavel and number follow turnOutIds), so positional arguments must match this
	 * signature exactly.
	 */
	public Flowset(int approveProjcectCodeId, int flowType,
			java.lang.String flowName, String flowPersonId,
			java.lang.String flowPersonName, java.lang.String flowPersonDuty,
			java.lang.Integer warnDay, java.lang.Integer maxDay,
			java.lang.Integer delay, java.lang.Boolean isMustAccess,
			java.lang.String flowNote, java.util.Date createTime,
			java.lang.String turnOutIds, int status, int leavel, int number,
			int organId, int appProjectId, java.lang.String riskPrompt,Integer appprojectCodeTemp,Integer oldId,String appcodeid) {
		super();
		this.approveProjcectCodeId = approveProjcectCodeId;
		this.flowType = flowType;
		this.flowName = flowName;
		this.flowPersonId = flowPersonId;
		this.flowPersonName = flowPersonName;
		this.flowPersonDuty = flowPersonDuty;
		this.warnDay = warnDay;
		this.maxDay = maxDay;
		this.delay = delay;
		this.isMustAccess = isMustAccess;
		this.flowNote = flowNote;
		this.createTime = createTime;
		this.turnOutIds = turnOutIds;
		this.status = status;
		this.leavel = leavel;
		this.number = number;
		this.organId = organId;
		this.appProjectId = appProjectId;
		this.riskPrompt = riskPrompt;
		this.appprojectCodeTemp = appprojectCodeTemp;
		this.oldId = oldId;
		this.appcodeid = appcodeid;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getApproveProjcectCodeId() {
		return approveProjcectCodeId;
	}

	public void setApproveProjcectCodeId(int approveProjcectCodeId) {
		this.approveProjcectCodeId = approveProjcectCodeId;
	}

	public int getFlowType() {
		return flowType;
	}

	public void setFlowType(int flowType) {
		this.flowType = flowType;
	}

	public java.lang.String getFlowName() {
		return flowName;
	}

	public void setFlowName(java.lang.String flowName) {
		this.flowName = flowName;
	}

	public String getFlowPersonId() {
		return flowPersonId;
	}

	public void setFlowPersonId(String flowPersonId) {
		this.flowPersonId = flowPersonId;
	}

	public java.lang.String getFlowPersonName() {
		return flowPersonName;
	}

	public void setFlowPersonName(java.lang.String flowPersonName) {
		this.flowPersonName = flowPersonName;
	}

	public java.lang.String getFlowPersonDuty() {
		return flowPersonDuty;
	}

	public void setFlowPersonDuty(java.lang.String flowPersonDuty) {
		this.flowPersonDuty = flowPersonDuty;
	}

	public java.lang.Integer getWarnDay() {
		return warnDay;
	}

	public void setWarnDay(java.lang.Integer warnDay) {
		this.warnDay = warnDay;
	}

	public java.lang.Integer getMaxDay() {
		return maxDay;
	}

	public void setMaxDay(java.lang.Integer maxDay) {
		this.maxDay = maxDay;
	}

	public java.lang.Integer getDelay() {
		return delay;
	}

	public void setDelay(java.lang.Integer delay) {
		this.delay = delay;
	}

	/**
	 * Returns the wrapper object, so callers must handle null before treating it as a boolean.
	 */
	public java.lang.Boolean getIsMustAccess() {
		return isMustAccess;
	}

	public void setIsMustAccess(java.lang.Boolean isMustAccess) {
		this.isMustAccess = isMustAccess;
	}

	public java.lang.String getFlowNote() {
		return flowNote;
	}

	public void setFlowNote(java.lang.String flowNote) {
		this.flowNote = flowNote;
	}

	public java.util.Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(java.util.Date createTime) {
		this.createTime = createTime;
	}

	public java.lang.String getTurnOutIds() {
		return turnOutIds;
	}

	public void setTurnOutIds(java.lang.String turnOutIds) {
		this.turnOutIds = turnOutIds;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLeavel() {
		return leavel;
	}

	public void setLeavel(int leavel) {
		this.leavel = leavel;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getOrganId() {
		return organId;
	}

	public void setOrganId(int organId) {
		this.organId = organId;
	}

	public int getAppProjectId() {
		return appProjectId;
	}

	public void setAppProjectId(int appProjectId) {
		this.appProjectId = appProjectId;
	}

	public java.lang.String getRiskPrompt() {
		return riskPrompt;
	}

	public void setRiskPrompt(java.lang.String riskPrompt) {
		this.riskPrompt = riskPrompt;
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

	public java.lang.String getAppcodeid() {
		return appcodeid;
	}

	public void setAppcodeid(java.lang.String appcodeid) {
		this.appcodeid = appcodeid;
	}
	
}
