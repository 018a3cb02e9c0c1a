package com.teltedex.sqzwapp.activity;

/**
 * Overrides the two LoadWebPageActivity hooks with a fixed login page address and screen title.
 */
public class GjjcxActivity extends LoadWebPageActivity{
	@Override
	public String getUrlString() {
		return "https://wsyw.nczfgjj.com:7083/wt-web/login";
	}

	@Override
	public String getTitleName() {
		return "公积金查询";
	}

}
