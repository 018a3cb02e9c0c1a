/*
 * ShowWebPageActivity subclass whose getLoadUrl returns SERVER_URL + "/project/showNotice.action"
 * under a fixed page title. Each hook logs its own name, and getData does nothing more.
 * isDisplayFavorite returns false, and the favorite getters return null or 0.
 */
package com.teltedex.sqzwapp.activity;

import android.util.Log;
import com.teltedex.sqzwapp.global.GlobalConstants;

public class ShowProjectActivity extends ShowWebPageActivity {
	
	@Override
	public void getData() {
		Log.i("getData", "==============");
	}

	@Override
	public String getPageTitle() {
		Log.i("getPageTitle", "==============");
		return "办件公告";
	}

	@Override
	public String getLoadUrl() {
		Log.i("getLoadUrl", "==============");
		return GlobalConstants.SERVER_URL + "/project/showNotice.action";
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
	public String getFavoriteName() {
		return null;
	}

	@Override
	public String getFavoriteProjectDepartment() {
		return null;
	}

}
