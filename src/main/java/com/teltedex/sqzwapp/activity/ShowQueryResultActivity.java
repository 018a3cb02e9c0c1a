/*
 * ShowWebPageActivity subclass that opens the status page for a query, with both parameters taken
 * from intent extras. isDisplayFavorite returns false, and the favorite getters return null or 0.
 */
package com.teltedex.sqzwapp.activity;

import android.content.Intent;
import com.teltedex.sqzwapp.global.GlobalConstants;

public class ShowQueryResultActivity extends ShowWebPageActivity {
	private String idcardStr, applyCode;
	@Override
	public void getData() {
	}

	@Override
	public String getPageTitle() {
		return "查询结果";
	}
	
	@Override
	public String getLoadUrl() {
		Intent intent = getIntent();
		idcardStr = intent.getStringExtra("idCardCode");
		applyCode = intent.getStringExtra("applyCode");
		
		// Missing or empty extras become empty strings, so both parameters are always present; for
		// example, an absent idCardCode with applyCode "A1" gives STATUS_PAGE_URL +
		// "?idcart=&code=A1".
		if (idcardStr == null || idcardStr.isEmpty()) idcardStr = "";
		if (applyCode == null || applyCode.isEmpty()) applyCode = "";
		
		return GlobalConstants.STATUS_PAGE_URL + "?" + "idcart=" + idcardStr 
				+ "&code=" + applyCode;
	}

	@Override
	public boolean isDisplayFavorite() {
		return false;
	}

	@Override
	public String getFavoriteId() {
		return null;
	}

	@Override
	public int getFavoriteType() {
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
