/*
 * Opens a fixed motor-vehicle violation inquiry page, with matching title, in the shared web page
 * screen.
 */
package com.teltedex.sqzwapp.activity;

public class JdcwfcxActivity extends LoadWebPageActivity {
	@Override
	public String getUrlString() {
		return "https://sc.122.gov.cn/views/inquiry.html";
	}

	@Override
	public String getTitleName() {
		return "机动车违法查询";
	}
}
