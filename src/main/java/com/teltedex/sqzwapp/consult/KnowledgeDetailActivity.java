/*
 * Shows one question and its answer, taken from the "question" and "answer" intent extras, with a
 * close button that finishes the activity. SmartAnswerActivity opens it from its knowledge list.
 */
package com.teltedex.sqzwapp.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

public class KnowledgeDetailActivity extends Activity
{

	private TextView tv_knowledge_detail_ask;
	private TextView tv_knowledge_detail_answer;
	private ImageButton ibtn_close;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_knowledge_answer);

		//初始化View
		initView();
		// Must run after initView, because initData writes to the text views and button that
		// initView looks up.
		initData();
	}

	//初始化数据
	private void initData()
	{
		Intent intent = getIntent();
		String ask = intent.getStringExtra("question");
		String answerString = intent.getStringExtra("answer");
		tv_knowledge_detail_ask.setText(ask);
		tv_knowledge_detail_ask.setVisibility(View.VISIBLE);

		tv_knowledge_detail_answer.setText(answerString);
		tv_knowledge_detail_answer.setVisibility(View.VISIBLE);
		
		// Closing only finishes this activity, which returns the user to the chat that started it.
		ibtn_close.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				KnowledgeDetailActivity.this.finish();
			}
		});
		
		
	}

	private void initView()
	{
		LinearLayout ll_knowledge_detail = (LinearLayout) findViewById(R.id.ll_knowledge_detail);

		tv_knowledge_detail_ask = (TextView) findViewById(R.id.tv_knowledge_detail_ask);
		tv_knowledge_detail_answer = (TextView) findViewById(R.id.tv_knowledge_detail_answer);

		ibtn_close = (ImageButton) findViewById(R.id.ibtn_close);

	}

}
