/*
 * Numbers each knowledge-base question for one list row. TextRowAdapter handles inflating and
 * recycling the rows, so only the row text is defined here.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.KnowledgeBase;

import java.util.ArrayList;

/**
 * 智能问答：知识库问题的列表，点击后显示答案
 */
public class SmartAnswerQuestionAdapter extends TextRowAdapter<KnowledgeBase> {

	public SmartAnswerQuestionAdapter(ArrayList<KnowledgeBase> knowledges, Context ctx) {
		super(ctx, knowledges, R.layout.item_smart_answer_row, R.id.tv_smart_answer_row);
	}

	@Override
	protected String textOf(int position, KnowledgeBase item) {
		// Positions start at 0, so position 2 reads "3. " followed by the question.
		return (position + 1) + ". " + item.getQuestion();
	}
}
