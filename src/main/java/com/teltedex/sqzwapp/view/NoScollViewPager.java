/*
 * ViewPager whose two touch hooks both return false, so swipes never change the page while
 * children still receive touch events.
 */
package com.teltedex.sqzwapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只能通过setCurrentItem切换页面
 */
public class NoScollViewPager extends ViewPager {

	public NoScollViewPager(Context context) {
		super(context);
	}

	public NoScollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 不拦截，事件交给子控件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	// 不处理滑动
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false also declines touches that reach the pager itself, leaving them to its
		// parent.
		return false;
	}
}
