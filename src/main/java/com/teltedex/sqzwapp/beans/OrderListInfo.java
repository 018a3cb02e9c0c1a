/*
 * Read-only appointment list entry. The id identifies the booking, and status holds one of the
 * listed codes.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 我的预约列表中的一项
 */
public class OrderListInfo {
	private int id;
	private String mattername;
	private int status;// 0 正常预约中 1 已取号 2 超时未取号 3 已取消预约

	public int getId() {
		return id;
	}

	public String getMattername() {
		return mattername;
	}

	public int getStatus() {
		return status;
	}
}
