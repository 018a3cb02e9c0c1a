/*
 * Shows a township service centre as a web page by giving the base class its title, URL and
 * favourite choices. getLoadUrl reads tscid from the Intent, 0 if absent, and appends it as the id
 * query parameter. Favourites are off, so the base class never calls the other favourite getters.
 */
package com.teltedex.sqzwapp.activity;

import android.util.Log;
import com.teltedex.sqzwapp.global.GlobalConstants;

/**
 * 乡镇便民服务中心页详情页面
 *
 */
public class ShowTscActivity extends ShowWebPageActivity{
	private int tscid;
	@Override
	public String getPageTitle() {
		Log.i("getPageTitle", "==============");
		return "乡镇便民服务中心";
	}

	@Override
	public String getLoadUrl() {
		Log.i("getLoadUrl", "==============");
		tscid=getIntent().getIntExtra("tscid", 0);
		return GlobalConstants.SERVER_URL + "/township/app_getDetail.action?id="+tscid;
	}

	@Override
	public boolean isDisplayFavorite() {
		Log.i("isDisplayFavorite", "==============");
		return false;
	}

	@Override
	public String getFavoriteId() {
		Log.i("getFavoriteId", "==============");
		return null;
	}

	@Override
	public int getFavoriteType() {
		Log.i("getFavoriteType", "==============");
		return 0;
	}

	@Override
	public void getData() {
		Log.i("getData", "==============");
	}
	
	@Override
	public String getFavoriteName() {
		return null;
	}

	@Override
	public String getFavoriteProjectDepartment() {
		return null;
	}
	
	
}
