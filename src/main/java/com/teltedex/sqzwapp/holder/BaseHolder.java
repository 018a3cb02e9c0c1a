/*
 * Template for list row holders. The constructor calls the subclass's initView, so subclass fields
 * are still unset while initView runs.
 */
package com.teltedex.sqzwapp.holder;

import android.view.View;

/**
 * ListView每一行的holder：构造时创建行布局，setData时刷新显示
 */
public abstract class BaseHolder<T> {
	private View mRootView;

	public BaseHolder() {
		mRootView = initView();
		// Tagging the root view with the holder lets an adapter get the holder back from a
		// recycled row.
		mRootView.setTag(this);
	}

	public abstract View initView();

	public abstract void refreshView(T data);

	public void setData(T data) {
		refreshView(data);
	}

	public View getRootView() {
		return mRootView;
	}
}
