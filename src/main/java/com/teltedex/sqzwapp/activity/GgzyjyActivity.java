package com.teltedex.sqzwapp.activity;

/**
 * Overrides the two LoadWebPageActivity hooks with a fixed page address and screen title.
 */
public class GgzyjyActivity extends LoadWebPageActivity {
	@Override
	public String getUrlString() {
		return "http://www.scncggzy.com.cn/TPFront/";
	}

	@Override
	public String getTitleName() {
		return "公共资源交易";
	}
}
