/*
 * Minimal base for consultation pages. It only stores the activity, so mRootView stays null until
 * the subclass constructor assigns it.
 */
package com.teltedex.sqzwapp.pager;

import android.app.Activity;
import android.view.View;

/**
 * 咨询各页面的基类，子类在构造方法中调用initView创建mRootView
 */
public abstract class ConsultBasePager {
	public Activity mActivity;
	public View mRootView;

	public ConsultBasePager(Activity activity) {
		mActivity = activity;
	}

	public abstract View initView();

	public abstract void initData();
}
