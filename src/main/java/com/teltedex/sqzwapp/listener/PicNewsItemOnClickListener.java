/*
 * Opens the news detail screen for a tapped row, sending the chosen item's id under the "newsid"
 * extra.
 */
package com.teltedex.sqzwapp.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltedex.sqzwapp.activity.ShowNewsDetail;
import com.teltedex.sqzwapp.beans.NewsModel;

import java.util.ArrayList;

public class PicNewsItemOnClickListener implements AdapterView.OnItemClickListener {

	ArrayList<NewsModel> data;

	Activity mActivity;

	public PicNewsItemOnClickListener(Activity mActivity,
			ArrayList<NewsModel> data) {
		this.data = data;
		this.mActivity = mActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes straight into data, so the list must mirror the adapter's rows. A
		// stale list gives the wrong item or an out-of-range error.
		NewsModel newsModel = data.get(position);
		Intent intent = new Intent(mActivity, ShowNewsDetail.class);
		intent.putExtra("newsid", newsModel.getId());
		mActivity.startActivity(intent);
	}
}
