/*
 * Pairs an overall explanation string with a list of PlatformDatumItemInfo items. Both are null
 * until set, and getList returns the stored list itself, so changes made through it show in this
 * object.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

/**
 * 请求指南-平台接收材料
 */
public class PlatformDatumObject {
	private String totalExplain;
	/**
	 * Stored by reference. setList replaces the whole list rather than merging entries.
	 */
	private ArrayList<PlatformDatumItemInfo> list;

	public String getTotalExplain() {
		return totalExplain;
	}

	public void setTotalExplain(String totalExplain) {
		this.totalExplain = totalExplain;
	}

	public ArrayList<PlatformDatumItemInfo> getList() {
		return list;
	}

	public void setList(ArrayList<PlatformDatumItemInfo> list) {
		this.list = list;
	}
}
