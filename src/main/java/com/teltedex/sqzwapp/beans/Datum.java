/*
 * Holds one material record as a plain serializable bean. Each field has a getter/setter pair that
 * stores or returns the value as is, with no checks and no derived values. Two constructors fill
 * different subsets of fields, and neither sets contentId, so it stays null until setContentId is
 * called. Fields a constructor or setter leaves unset keep Java defaults: 0 for the int fields and
 * null for the wrapper, String and Date fields.
 */
package com.teltedex.sqzwapp.beans;

import java.io.Serializable;

/*
 * 材料基本信息
 */
public class Datum implements Serializable{
	/**
	 * Only setContentId assigns this nullable key, so a freshly constructed object always reports
	 * null here.
	 */
	private java.lang.Integer contentId;
	/**
	 * These int counts and flags are primitives, so a value never set reads as 0 and cannot be
	 * told apart from an explicit zero.
	 */
	private int electronNo;
	private int paperNo;
	private int sysTb;
	private int otherUnit;
	private int turnOutOverDays;
	private int postAlert;
	private java.lang.String meterialProperties;
	/**
	 * parentId is a primitive int, unlike the nullable Integer ids below, so a missing parent
	 * reads as 0.
	 */
	private int parentId;
	private java.lang.String approveCodeId	;
	private java.lang.String contentTitle;
	private java.lang.String contentType;
	private java.lang.String format;
	private java.lang.Integer datumCopies;
	/**
	 * The setter keeps the caller's Date reference and the getter returns that same object, so
	 * changing the returned Date also changes this bean.
	 */
	private java.util.Date datumTime;
	private java.lang.String statusCodeId;
	private java.lang.String note;
	private java.lang.String explain;
	private java.lang.String legend;
	private java.lang.String netrequire;	
	private java.lang.Integer fill;
	private java.lang.String fileformat;
	/**
	 * Both are nullable Integers that only the full constructor or their setters assign.
	 */
	private Integer appprojectCodeTemp;
	private Integer oldId;
	

	
	/**
	 * Leaves every field at its default (null or 0), so all values must come from the setters.
	 */
	public Datum() {
		super();
	}
	
	/**
	 * Sets only the seven int fields and meterialProperties. Every other String, Date and Integer
	 * field stays null, including contentTitle, datumTime, oldId and contentId.
	 */
	public Datum(
			int electronNo, int paperNo, int sysTb, int otherUnit,
			int turnOutOverDays, int postAlert, java.lang.String meterialProperties,int parentId) {
		super();
		this.electronNo = electronNo;
		this.paperNo = paperNo;
		this.sysTb = sysTb;
		this.otherUnit = otherUnit;
		this.turnOutOverDays = turnOutOverDays;
		this.postAlert = postAlert;
		this.meterialProperties = meterialProperties;
		this.parentId = parentId;
	}

	/**
	 * Sets every field except contentId. The parameter order differs from the field order: for
	 * example, explain comes after otherUnit and meterialProperties near the end. Positional calls
	 * must therefore follow this signature and not the field list.
	 */
	public Datum(java.lang.String approveCodeId, java.lang.String contentTitle,
			java.lang.String contentType, java.lang.String format,
			java.lang.Integer datumCopies, java.util.Date datumTime,
			java.lang.String statusCodeId, java.lang.String note, int electronNo,
			int paperNo, int sysTb, int otherUnit, java.lang.String explain,
			int turnOutOverDays, int postAlert, java.lang.String legend,
			java.lang.String netrequire, java.lang.Integer fill,
			java.lang.String fileformat,java.lang.String meterialProperties,int parentId,Integer appprojectCodeTemp,Integer oldId) {
		super();
		this.approveCodeId = approveCodeId;
		this.contentTitle = contentTitle;
		this.contentType = contentType;
		this.format = format;
		this.datumCopies = datumCopies;
		this.datumTime = datumTime;
		this.statusCodeId = statusCodeId;
		this.note = note;
		this.electronNo = electronNo;
		this.paperNo = paperNo;
		this.sysTb = sysTb;
		this.otherUnit = otherUnit;
		this.explain = explain;
		this.turnOutOverDays = turnOutOverDays;
		this.postAlert = postAlert;
		this.legend = legend;
		this.netrequire = netrequire;
		this.fill = fill;
		this.fileformat = fileformat;
		this.meterialProperties = meterialProperties;
		this.parentId = parentId;
		this.appprojectCodeTemp = appprojectCodeTemp;
		this.oldId = oldId;
	}

	/**
	 * Returns null for objects built by either constructor until setContentId has been called.
	 */
	public java.lang.Integer getContentId() {
		return contentId;
	}

	public void setContentId(java.lang.Integer contentId) {
		this.contentId = contentId;
	}

	public java.lang.String getApproveCodeId() {
		return approveCodeId;
	}

	public void setApproveCodeId(java.lang.String approveCodeId) {
		this.approveCodeId = approveCodeId;
	}

	public java.lang.String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(java.lang.String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public java.lang.String getContentType() {
		return contentType;
	}

	public void setContentType(java.lang.String contentType) {
		this.contentType = contentType;
	}

	public java.lang.String getFormat() {
		return format;
	}

	public void setFormat(java.lang.String format) {
		this.format = format;
	}

	public java.lang.Integer getDatumCopies() {
		return datumCopies;
	}

	public void setDatumCopies(java.lang.Integer datumCopies) {
		this.datumCopies = datumCopies;
	}

	/**
	 * Returns the stored Date reference itself, not a copy.
	 */
	public java.util.Date getDatumTime() {
		return datumTime;
	}

	public void setDatumTime(java.util.Date datumTime) {
		this.datumTime = datumTime;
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

	public int getElectronNo() {
		return electronNo;
	}

	public void setElectronNo(int electronNo) {
		this.electronNo = electronNo;
	}

	public int getPaperNo() {
		return paperNo;
	}

	public void setPaperNo(int paperNo) {
		this.paperNo = paperNo;
	}

	public int getSysTb() {
		return sysTb;
	}

	public void setSysTb(int sysTb) {
		this.sysTb = sysTb;
	}

	public int getOtherUnit() {
		return otherUnit;
	}

	public void setOtherUnit(int otherUnit) {
		this.otherUnit = otherUnit;
	}

	public java.lang.String getExplain() {
		return explain;
	}

	public void setExplain(java.lang.String explain) {
		this.explain = explain;
	}

	public int getTurnOutOverDays() {
		return turnOutOverDays;
	}

	public void setTurnOutOverDays(int turnOutOverDays) {
		this.turnOutOverDays = turnOutOverDays;
	}

	public int getPostAlert() {
		return postAlert;
	}

	public void setPostAlert(int postAlert) {
		this.postAlert = postAlert;
	}

	public java.lang.String getLegend() {
		return legend;
	}

	public void setLegend(java.lang.String legend) {
		this.legend = legend;
	}

	public java.lang.String getNetrequire() {
		return netrequire;
	}

	public void setNetrequire(java.lang.String netrequire) {
		this.netrequire = netrequire;
	}

	public java.lang.Integer getFill() {
		return fill;
	}

	public void setFill(java.lang.Integer fill) {
		this.fill = fill;
	}

	public java.lang.String getFileformat() {
		return fileformat;
	}

	public void setFileformat(java.lang.String fileformat) {
		this.fileformat = fileformat;
	}

	public java.lang.String getMeterialProperties() {
		return meterialProperties;
	}

	public void setMeterialProperties(java.lang.String meterialProperties) {
		this.meterialProperties = meterialProperties;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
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
