/*
 * Opens the order detail screen for a tapped row of an order list, passing that order's id as the
 * "orderId" extra.
 */
package com.teltedex.sqzwapp.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltedex.sqzwapp.activity.ShowOrderDetailActivity;
import com.teltedex.sqzwapp.beans.OrderListInfo;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;

public class ShowOrderDetailListener implements AdapterView.OnItemClickListener {

	private Activity mActivity;

	private ArrayList<OrderListInfo> list;

	public ShowOrderDetailListener(Activity activity,
			ArrayList<OrderListInfo> list) {
		mActivity = activity;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderListInfo info = list.get(position);
		// This context only names the target class. The launch goes through mActivity, so the new
		// screen starts from that activity without needing a new-task flag.
		Intent intent = new Intent(UIUtils.getContext(),
				ShowOrderDetailActivity.class);
		intent.putExtra("orderId", info.getId());
		mActivity.startActivity(intent);
	}

}
