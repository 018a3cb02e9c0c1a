/*
 * Opens the service-center detail screen for a tapped list row, passing that entry's id under the
 * "id" extra.
 */
package com.teltedex.sqzwapp.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltedex.sqzwapp.activity.sqinfo.BMFWZWDetailActivity;
import com.teltedex.sqzwapp.beans.sqinfo.BMFWZXListBean;

import java.util.ArrayList;

public class NewTownServiceCenterItemOnClickListener implements AdapterView.OnItemClickListener {

	ArrayList<BMFWZXListBean> data;

	Activity mActivity;

	public NewTownServiceCenterItemOnClickListener(Activity mActivity,
			ArrayList<BMFWZXListBean> data) {
		this.data = data;
		this.mActivity = mActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter position is used directly as the list index, so data must be the same list,
		// in the same order, that the adapter is showing.
		BMFWZXListBean center = data.get(position);
		Intent intent = new Intent(mActivity, BMFWZWDetailActivity.class);
		intent.putExtra("id", center.getId());
		mActivity.startActivity(intent);
	}
}
