/*
 * Lists appointment departments by name in the setting row layout. Tapping a row opens
 * NewOrderActivity for that department, passing its id and name as intent extras. Rows are reused
 * through a ViewHolder kept in the view tag; only the name text is filled in, and the icon and
 * arrow keep what the layout defines.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.NewOrderActivity;
import com.teltedex.sqzwapp.beans.NewOrderDepartment;

import java.util.ArrayList;

public class OrderDepartmentListAdapter extends BaseAdapter {
	/**
	 * Stored as given, not copied, so changes by the caller show after notifyDataSetChanged.
	 */
	ArrayList<NewOrderDepartment> deptList;
	Context ctx;

	public OrderDepartmentListAdapter(Context ctx,
			ArrayList<NewOrderDepartment> list) {
		deptList = list;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return deptList.size();
	}

	@Override
	public NewOrderDepartment getItem(int position) {
		return deptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;

		// Recycled rows reuse their cached views; new rows are inflated and tagged once.
		if (convertView != null) {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		} else {
			// if convertView is null, create view and viewholder
			view = View.inflate(ctx, R.layout.setting_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.iconView = (ImageView) view
					.findViewById(R.id.iv_setting_icon);
			viewHolder.deptNameView = (TextView) view
					.findViewById(R.id.tv_setting_name);
			viewHolder.goImageView = (ImageView) view
					.findViewById(R.id.iv_setting_go);
			view.setTag(viewHolder);
		}

		viewHolder.deptNameView.setText(deptList.get(position).getTname());

		// A new listener is set on every bind and captures the final position, so a recycled row
		// opens the department it currently shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(ctx, NewOrderActivity.class);
				// The keys "deptId" and "sectionname" are what the receiving activity has to read.
				intent.putExtra("deptId", deptList.get(position).getId());
				intent.putExtra("sectionname", deptList.get(position).getTname());
				// ctx should be an Activity; starting an activity from a non-activity context
				// without FLAG_ACTIVITY_NEW_TASK is rejected by the platform.
				ctx.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Caches the three row views so binds skip findViewById.
	 */
	static class ViewHolder {
		ImageView iconView;
		TextView deptNameView;
		ImageView goImageView;
	}
}
