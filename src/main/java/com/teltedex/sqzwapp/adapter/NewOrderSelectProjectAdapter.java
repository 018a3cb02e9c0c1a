/*
 * One text row per OrderAvialableProjectItem, showing its tname in the same item_order_project
 * layout used for the business list.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.OrderAvialableProjectItem;

import java.util.ArrayList;

/**
 * 预约办事：业务下可预约事项的列表
 */
public class NewOrderSelectProjectAdapter extends TextRowAdapter<OrderAvialableProjectItem> {

	public NewOrderSelectProjectAdapter(Context ctx, ArrayList<OrderAvialableProjectItem> projectList) {
		super(ctx, projectList, R.layout.item_order_project, R.id.tv_order_project_name);
	}

	@Override
	protected String textOf(int position, OrderAvialableProjectItem item) {
		return item.getTname();
	}
}
