package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.KnowledgeBase;

import java.util.ArrayList;

/**
 * 智能问答：知识库问题的列表，点击后显示答案
 */
public class SmartAnswerQuestionAdapter extends BaseAdapter {
	ArrayList<KnowledgeBase> knowledges;
	Context ctx;

	public SmartAnswerQuestionAdapter(ArrayList<KnowledgeBase> knowledges, Context ctx) {
		this.knowledges = knowledges;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return knowledges == null ? 0 : knowledges.size();
	}

	@Override
	public KnowledgeBase getItem(int position) {
		return knowledges.get(position);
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
		tvText.setText((position + 1) + ". " + knowledges.get(position).getQuestion());
		return convertView;
	}
}
