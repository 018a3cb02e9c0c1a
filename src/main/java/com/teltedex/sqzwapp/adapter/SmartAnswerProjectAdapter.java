package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.Appproject;

import java.util.ArrayList;

/**
 * 智能问答：相关办事项目的列表
 */
public class SmartAnswerProjectAdapter extends BaseAdapter {
	ArrayList<Appproject> projects;
	Context ctx;

	public SmartAnswerProjectAdapter(ArrayList<Appproject> projects, Context ctx) {
		this.projects = projects;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return projects == null ? 0 : projects.size();
	}

	@Override
	public Appproject getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvText;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_smart_answer_row, null);
			tvText = (TextView) convertView.findViewById(R.id.tv_smart_answer_row);
			convertView.setTag(tvText);
		} else {
			tvText = (TextView) convertView.getTag();
		}
		tvText.setText((position + 1) + ". " + projects.get(position).getAppProjectName());
		return convertView;
	}
}
