package com.teltedex.sqzwapp.activity;

public class LoadFirstPagePictureNewsActivity extends LoadWebPageActivity {
	@Override
	public String getUrlString() {
		// A missing newsid extra becomes 0 and is still sent as id=0.
		int newsId = getIntent().getIntExtra("newsid", 0);
		return "http://203.0.113.10:8088/ncsq/wechat/Interapi?action=showBannerInfo&id="
				+ newsId;
	}

	@Override
	public String getTitleName() {
		return "新闻详情";
	}
}
