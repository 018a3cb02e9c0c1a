/*
 * Pairs an uploaded datum's file name with an int position, both read and set through accessors.
 * The position defaults to 0.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 针对用户上传的数据的一些操作
 */
public class UserUploadedDatum {
	private int datumPosition;
	private String datumFileName;
	public int getDatumPosition() {
		return datumPosition;
	}
	public void setDatumPosition(int datumPosition) {
		this.datumPosition = datumPosition;
	}
	public String getDatumFileName() {
		return datumFileName;
	}
	public void setDatumFileName(String datumFileName) {
		this.datumFileName = datumFileName;
	}
	
	
}
