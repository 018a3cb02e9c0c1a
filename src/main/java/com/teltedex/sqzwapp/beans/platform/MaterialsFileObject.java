/*
 * Describes one file inside an application material. Callers fill it through setters before it is
 * submitted with the application. addTime is a long and every other field is a string. Only
 * filename has a getter, so the other values leave this object only when the whole object is
 * serialized.
 */
package com.teltedex.sqzwapp.beans.platform;

/**
 * 材料中的一个文件，随申请一起提交
 */
public class MaterialsFileObject {
	private long addTime;
	private String fileId;
	private String fileType;
	private String fileUrl;
	private String filename;
	private String filepath;
	private String id;
	private String isModify;
	private String parentId;

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsModify(String isModify) {
		this.isModify = isModify;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
