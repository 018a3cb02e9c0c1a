/*
 * Opens the township service center screen for a tapped row, handing over that center's id as the
 * "tscid" extra.
 */
package com.teltedex.sqzwapp.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltedex.sqzwapp.activity.ShowTscActivity;
import com.teltedex.sqzwapp.beans.TownshipServiceCenter;

import java.util.ArrayList;

public class TownServiceCenterItemOnClickListener implements
		AdapterView.OnItemClickListener {

	ArrayList<TownshipServiceCenter> data;

	Activity mActivity;

	public TownServiceCenterItemOnClickListener(Activity mActivity,
			ArrayList<TownshipServiceCenter> data) {
		this.data = data;
		this.mActivity = mActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter position is used as the list index, so data must be the list the adapter
		// displays, in the same order.
		TownshipServiceCenter center = data.get(position);
		Intent intent = new Intent(mActivity, ShowTscActivity.class);
		intent.putExtra("tscid", center.getId());
		mActivity.startActivity(intent);
	}
}
