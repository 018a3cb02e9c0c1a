/*
 * Read-only title of one of the user's consultation or complaint records.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 我的咨询/投诉列表中的一项
 */
public class ConsultComplain {
	private String ccTitle;

	public String getCcTitle() {
		return ccTitle;
	}
}
