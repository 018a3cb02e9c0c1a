package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.OrderListItem;

import java.util.ArrayList;

/**
 * 预约办事：部门下可预约业务的列表
 */
public class NewOrderProjectListAdapter extends BaseAdapter {
	Context ctx;
	ArrayList<OrderListItem> orderList;

	public NewOrderProjectListAdapter(Context ctx, ArrayList<OrderListItem> orderList) {
		this.ctx = ctx;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public OrderListItem getItem(int position) {
		return orderList.get(position);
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
		tvName.setText(orderList.get(position).getTname());
		return convertView;
	}
}
