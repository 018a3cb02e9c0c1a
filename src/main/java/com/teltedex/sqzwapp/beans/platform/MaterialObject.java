/*
 * Describes one material entry: an identifier, a number, a submit flag and its attached files,
 * each read and set through accessors. fileNumber is stored separately from files, so nothing here
 * keeps it equal to the list's size.
 */
package com.teltedex.sqzwapp.beans.platform;

import java.util.ArrayList;

/**
 * 保存材料属性的一些信息
 */
public class MaterialObject {
	/**
	 * The capitalised field names DatumID and IS_SUBMIT produce the accessor names getDatumID and
	 * getIS_SUBMIT.
	 */
	private String DatumID;
	private String dNum;
	private String IS_SUBMIT;
	private int fileNumber;
	private ArrayList<MaterialsFileObject> files;

	public String getDatumID() {
		return DatumID;
	}

	public void setDatumID(String datumID) {
		DatumID = datumID;
	}

	public String getIS_SUBMIT() {
		return IS_SUBMIT;
	}

	public void setIS_SUBMIT(String iS_SUBMIT) {
		IS_SUBMIT = iS_SUBMIT;
	}

	public String getdNum() {
		return dNum;
	}

	public void setdNum(String dNum) {
		this.dNum = dNum;
	}

	public int getFileNumber() {
		return fileNumber;
	}

	public void setFileNumber(int fileNumber) {
		this.fileNumber = fileNumber;
	}

	public ArrayList<MaterialsFileObject> getFiles() {
		return files;
	}

	public void setFiles(ArrayList<MaterialsFileObject> files) {
		this.files = files;
	}

}
