/*
 * One numbered text row per related project, shown in the item_smart_answer_row layout.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.Appproject;

import java.util.ArrayList;

/**
 * 智能问答：相关办事项目的列表
 */
public class SmartAnswerProjectAdapter extends TextRowAdapter<Appproject> {

	public SmartAnswerProjectAdapter(ArrayList<Appproject> projects, Context ctx) {
		super(ctx, projects, R.layout.item_smart_answer_row, R.id.tv_smart_answer_row);
	}

	@Override
	protected String textOf(int position, Appproject item) {
		// Numbering starts at 1, so position 0 shows "1. " followed by the project name.
		return (position + 1) + ". " + item.getAppProjectName();
	}
}
