package com.teltedex.sqzwapp.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable data for one permit file. Any new field must itself be serializable, or serializing
 * an instance will fail.
 */
public class Warrntset implements Serializable {
	/**
	 * 行政许可证文件ID
	 */
	private Integer warrantId;
	/**
	 * 申报项目编码ID
	 */
	private String appProjectCodeId;
	/**
	 * 文件标题
	 */
	private String fileTitle;
	/**
	 * 文件内容
	 */
	private String govFileContent;
	/**
	 * 文档格式
	 */
	private String fileType;
	/**
	 * 行政许可证文件生成日期
	 */
	private Date warrantTime;
	/**
	 * 行政许可生效状态
	 */
	private String statusCodeId;
	/**
	 * 备注
	 */
	private String note;
	/**
	 * 证书号
	 */
	private Integer appprojectCodeTemp;
	/**
	 * 主列
	 */
	private Integer oldId;

	/**
	 * Leaves every field null, including the Integer fields.
	 */
	public Warrntset() {

	}

	/**
	 * warrantId is the only field this constructor does not set. It stays null until setWarrantId
	 * is called.
	 */
	public Warrntset(String appProjectCodeId, String fileTitle,
			String govFileContent, String fileType, Date warrantTime,
			String statusCodeId, String note, Integer appprojectCodeTemp,
			Integer oldId) {
		super();
		this.appProjectCodeId = appProjectCodeId;
		this.fileTitle = fileTitle;
		this.govFileContent = govFileContent;
		this.fileType = fileType;
		this.warrantTime = warrantTime;
		this.statusCodeId = statusCodeId;
		this.note = note;
		this.appprojectCodeTemp = appprojectCodeTemp;
		this.oldId = oldId;
	}

	/**
	 * @return the warrantId
	 */
	public Integer getWarrantId() {
		return warrantId;
	}

	/**
	 * @param warrantId
	 *            the warrantId to set
	 */
	public void setWarrantId(Integer warrantId) {
		this.warrantId = warrantId;
	}

	/**
	 * @return the appProjectCodeId
	 */
	public String getAppProjectCodeId() {
		return appProjectCodeId;
	}

	/**
	 * @param appProjectCodeId
	 *            the appProjectCodeId to set
	 */
	public void setAppProjectCodeId(String appProjectCodeId) {
		this.appProjectCodeId = appProjectCodeId;
	}

	/**
	 * @return the fileTitle
	 */
	public String getFileTitle() {
		return fileTitle;
	}

	/**
	 * @param fileTitle
	 *            the fileTitle to set
	 */
	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	/**
	 * @return the govFileContent
	 */
	public String getGovFileContent() {
		return govFileContent;
	}

	/**
	 * @param govFileContent
	 *            the govFileContent to set
	 */
	public void setGovFileContent(String govFileContent) {
		this.govFileContent = govFileContent;
	}

	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * @param fileType
	 *            the fileType to set
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * @return the warrantTime
	 */
	public Date getWarrantTime() {
		return warrantTime;
	}

	/**
	 * @param warrantTime
	 *            the warrantTime to set
	 */
	public void setWarrantTime(Date warrantTime) {
		this.warrantTime = warrantTime;
	}

	/**
	 * @return the statusCodeId
	 */
	public String getStatusCodeId() {
		return statusCodeId;
	}

	/**
	 * @param statusCodeId
	 *            the statusCodeId to set
	 */
	public void setStatusCodeId(String statusCodeId) {
		this.statusCodeId = statusCodeId;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @param note
	 *            the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @return the appprojectCodeTemp
	 */
	public Integer getAppprojectCodeTemp() {
		return appprojectCodeTemp;
	}

	/**
	 * @param appprojectCodeTemp
	 *            the appprojectCodeTemp to set
	 */
	public void setAppprojectCodeTemp(Integer appprojectCodeTemp) {
		this.appprojectCodeTemp = appprojectCodeTemp;
	}

	/**
	 * @return the oldId
	 */
	public Integer getOldId() {
		return oldId;
	}

	/**
	 * @param oldId
	 *            the oldId to set
	 */
	public void setOldId(Integer oldId) {
		this.oldId = oldId;
	}

}
