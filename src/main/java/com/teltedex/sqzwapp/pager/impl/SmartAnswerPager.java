/*
 * Inflates the smart-answer home layout as the pager's root view and wires its single button to
 * open SmartAnswerActivity. The constructor calls initView, which in turn calls initData, so the
 * listener is attached as soon as the pager exists.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.consult.SmartAnswerActivity;
import com.teltedex.sqzwapp.pager.ConsultBasePager;

/**
 * 智能问答页面
 *
 */
public class SmartAnswerPager extends ConsultBasePager {
	private View view;
	private Button btn_begin_ask;

	public SmartAnswerPager(Activity activity) {
		super(activity);
		mRootView = initView();
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.smart_answer_home, null);
		btn_begin_ask = (Button) view.findViewById(R.id.btn_begin_ask);
		// initData must come after the button lookup, since it sets the listener on btn_begin_ask
		// and would throw on a null field.
		initData();
		return view;
	}

	@Override
	public void initData() {
		//点击开始提问的点击事件
		btn_begin_ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, SmartAnswerActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

}
