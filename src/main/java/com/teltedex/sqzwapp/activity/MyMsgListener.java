/*
 * Opens the detail screen for a tapped favorites row, using the settingType and item list that
 * MyMsgList passes in.
 */
package com.teltedex.sqzwapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltedex.sqzwapp.activity.guide.NewGuideDetailActivity;
import com.teltedex.sqzwapp.beans.Favorite;

import java.util.ArrayList;

public class MyMsgListener implements AdapterView.OnItemClickListener {

	/**
	 * Must hold the same items in the same order as the adapter, since onItemClick looks rows up
	 * by position.
	 */
	ArrayList<?> list;
	Context mContext;
	int type;
	public MyMsgListener(Context ctx, int settingType,ArrayList<?> list) {
		this.mContext = ctx;
		this.type = settingType;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Type 0 taps are ignored. Type 1 items are cast to Favorite. Any other type does nothing.
		switch (type) {
		case 0:
			break;
		case 1:
			Favorite favorite = (Favorite) list.get(position);
			Intent intent = new Intent();
			// favoriteType 1 opens a news article by id. favoriteType 2 opens a guide page with
			// project code, department and project name. Any other value leaves the intent with no
			// target class.
			if(favorite.getFavoriteType() == 1){
				intent.setClass(mContext, ShowNewsDetail.class);
				intent.putExtra("newsid", favorite.getArticleId());
			} 
			if(favorite.getFavoriteType() == 2){
				intent.setClass(mContext, NewGuideDetailActivity.class);
				intent.putExtra("procode", favorite.getProjectCode());
				intent.putExtra("department", favorite.getOrganName());
				intent.putExtra("projectName", favorite.getProjectName());
			}
			mContext.startActivity(intent);
			break;
		}
	}
}
