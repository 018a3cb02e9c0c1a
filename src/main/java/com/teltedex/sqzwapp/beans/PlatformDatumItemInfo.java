/*
 * Describes one material item in the platform guide as plain fields with getter/setter pairs and
 * no validation. Identifiers and links (datumId, fileId, download, exampleUrl) are Strings.
 * number, pager, electron and isSubmit are ints that read as 0 when never set.
 */
package com.teltedex.sqzwapp.beans;

public class PlatformDatumItemInfo {
	private String datumId;
	private int number;
	private String title;
	/**
	 * pager and electron are ints, so they carry whatever count or flag the caller sets, with no
	 * range check.
	 */
	private int pager;
	private int electron;
	private String download;
	private String explain;
	private String fileId;
	/**
	 * isSubmit is an int, not a boolean, so values other than 0 and 1 are stored as given.
	 */
	private int isSubmit;
	private String exampleUrl;
	
	
	/**
	 * The accessors for exampleUrl come first, although the field is declared last. Declaration
	 * order has no effect on behaviour.
	 */
	public String getExampleUrl() {
		return exampleUrl;
	}
	public void setExampleUrl(String exampleUrl) {
		this.exampleUrl = exampleUrl;
	}
	public String getDatumId() {
		return datumId;
	}
	public void setDatumId(String datumId) {
		this.datumId = datumId;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getPager() {
		return pager;
	}
	public void setPager(int pager) {
		this.pager = pager;
	}
	public int getElectron() {
		return electron;
	}
	public void setElectron(int electron) {
		this.electron = electron;
	}
	public String getDownload() {
		return download;
	}
	public void setDownload(String download) {
		this.download = download;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public int getIsSubmit() {
		return isSubmit;
	}
	public void setIsSubmit(int isSubmit) {
		this.isSubmit = isSubmit;
	}
}
