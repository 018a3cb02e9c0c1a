package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.OrderAvialableProjectItem;

import java.util.ArrayList;

/**
 * 预约办事：业务下可预约事项的列表
 */
public class NewOrderSelectProjectAdapter extends BaseAdapter {
	Context ctx;
	ArrayList<OrderAvialableProjectItem> projectList;

	public NewOrderSelectProjectAdapter(Context ctx,
			ArrayList<OrderAvialableProjectItem> projectList) {
		this.ctx = ctx;
		this.projectList = projectList;
	}

	@Override
	public int getCount() {
		return projectList.size();
	}

	@Override
	public OrderAvialableProjectItem getItem(int position) {
		return projectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvName;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_order_project, null);
			tvName = (TextView) convertView.findViewById(R.id.tv_order_project_name);
			convertView.setTag(tvName);
		} else {
			tvName = (TextView) convertView.getTag();
		}
		tvName.setText(projectList.get(position).getTname());
		return convertView;
	}
}
