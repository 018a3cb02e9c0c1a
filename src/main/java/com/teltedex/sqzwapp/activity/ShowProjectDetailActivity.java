/*
 * ShowWebPageActivity subclass for one project's guide page, keyed by the "procode" intent extra.
 * getData copies the department, procode and projectName extras into fields. The favorite getters
 * hand those values back with type 2, and isDisplayFavorite returns true.
 */
package com.teltedex.sqzwapp.activity;

import android.content.Intent;
import com.teltedex.sqzwapp.global.GlobalConstants;

public class ShowProjectDetailActivity extends ShowWebPageActivity {
	private String dptName;
	private String procodeId,procode;
	private String projectName;
	@Override
	public void getData() {
		Intent intent = getIntent();
		dptName = intent.getStringExtra("department");
		procodeId = intent.getStringExtra("procode");
		projectName = intent.getStringExtra("projectName");
	}

	@Override
	public String getPageTitle() {
		return "办事指南";
	}
	
	@Override
	public String getLoadUrl() {
		// procode is assigned only here, so getFavoriteId returns null until getLoadUrl has run.
		procode = this.getIntent().getStringExtra("procode");
		return GlobalConstants.SERVER_URL + "/project/getProjectDetail.action?procode=" 
				+ procode
				+ "&aid="
				+ "YOUR_APP_ID";
	}

	@Override
	public boolean isDisplayFavorite() {
		return true;
	}

	@Override
	public String getFavoriteId() {
		return procode;
	}

	@Override
	public int getFavoriteType() {
		return 2;
	}

	@Override
	public String getFavoriteName() {
		return projectName;
	}

	@Override
	public String getFavoriteProjectDepartment() {
		return dptName;
	}
}
