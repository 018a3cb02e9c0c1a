package com.teltedex.sqzwapp.activity;

import com.teltedex.sqzwapp.global.GlobalConstants;

public class LoadFirstPagePictureNewsActivity extends LoadWebPageActivity {
	@Override
	public String getUrlString() {
		// The id comes from the newsid extra and is appended to the ORDER_SERVER showBannerInfo
		// query; a missing extra yields id=0.
		int newsId = getIntent().getIntExtra("newsid", 0);
		return GlobalConstants.ORDER_SERVER + "action=showBannerInfo&id="
				+ newsId;
	}

	@Override
	public String getTitleName() {
		return "新闻详情";
	}
}
