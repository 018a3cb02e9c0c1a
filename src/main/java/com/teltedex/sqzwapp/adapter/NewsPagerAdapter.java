/*
 * Provides the news category pages: each page is the view of a NewsListPager, and the titles array
 * gives the tab text for each position.
 */
package com.teltedex.sqzwapp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teltedex.sqzwapp.pager.impl.NewsListPager;

import java.util.ArrayList;

/**
 * 新闻分类页签的适配器，每页是一个NewsListPager，标题供TabPageIndicator使用
 */
public class NewsPagerAdapter extends PagerAdapter {

	private ArrayList<NewsListPager> newsPagers;
	private String[] titles;

	public NewsPagerAdapter(ArrayList<NewsListPager> newsPagers, String[] titles) {
		this.newsPagers = newsPagers;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return newsPagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles must have at least as many entries as newsPagers, or this index goes out of
		// range.
		return titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Uses the view the pager already holds, so mView must be built before the pager is shown.
		View view = newsPagers.get(position).mView;
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
