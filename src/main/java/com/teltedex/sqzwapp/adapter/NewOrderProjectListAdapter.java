/*
 * One text row per OrderListItem, showing its tname in the item_order_project layout.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.OrderListItem;

import java.util.ArrayList;

/**
 * 预约办事：部门下可预约业务的列表
 */
public class NewOrderProjectListAdapter extends TextRowAdapter<OrderListItem> {

	public NewOrderProjectListAdapter(Context ctx, ArrayList<OrderListItem> orderList) {
		super(ctx, orderList, R.layout.item_order_project, R.id.tv_order_project_name);
	}

	@Override
	protected String textOf(int position, OrderListItem item) {
		return item.getTname();
	}
}
