/*
 * Base for the tabs of the main screen. The constructor inflates a shared frame holding a title
 * view and a content container, which initData in each subclass then fills.
 */
package com.teltedex.sqzwapp.pager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

/**
 * 主页面各个标签页的基类：标题栏加内容区，内容由子类在initData中填入
 */
public abstract class BasePager {
	public Activity mActivity;
	// 标签页的根布局
	public View mView;
	protected TextView tvTitle;
	protected FrameLayout flContent;

	public BasePager(Activity activity) {
		mActivity = activity;
		// initView runs inside the constructor, so tvTitle and flContent are set before any
		// subclass code runs, while subclass fields are still unset.
		mView = initView();
	}

	private View initView() {
		View view = View.inflate(mActivity, R.layout.core_base_pager, null);
		tvTitle = (TextView) view.findViewById(R.id.core_tv_title);
		flContent = (FrameLayout) view.findViewById(R.id.core_fl_content);
		return view;
	}

	/**
	 * 加载数据，每次选中该标签页时调用
	 */
	public abstract void initData();
}
