/*
 * Read-only list entry for one convenience service center, as shown by ConvenienceServiceCenter.
 * createtime is a millisecond count held as a string.
 */
package com.teltedex.sqzwapp.beans.sqinfo;

/**
 * 便民服务中心列表中的一项
 */
public class BMFWZXListBean {
	private int id;
	private String name;
	private String createtime;// 建成时间，毫秒数
	private String url;// 图片地址

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getUrl() {
		return url;
	}
}
