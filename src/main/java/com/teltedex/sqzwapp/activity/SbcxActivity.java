/*
 * Web page screen whose address and title come from the two overrides of LoadWebPageActivity.
 */
package com.teltedex.sqzwapp.activity;

public class SbcxActivity extends LoadWebPageActivity{

	@Override
	public String getUrlString() {
		return "http://insurance.example/index.html";
	}

	@Override
	public String getTitleName() {
		return "社保查询";
	}
	
}
