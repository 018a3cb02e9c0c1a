/*
 * Shows one news column as a list, with each row rendered by a NewsHolder built from one TInfo.
 */
package com.teltedex.sqzwapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltedex.sqzwapp.beans.TInfo;
import com.teltedex.sqzwapp.holder.NewsHolder;

import java.util.ArrayList;

/**
 * 某一新闻栏目的新闻列表，一行一条新闻
 */
public class CategoryNewsListAdapter extends BaseAdapter {
	Activity mActivity;
	ArrayList<TInfo> mNewsList;

	public CategoryNewsListAdapter(Activity activity, ArrayList<TInfo> newsList) {
		this.mActivity = activity;
		this.mNewsList = newsList;
	}

	@Override
	public int getCount() {
		// 服务器可能没有返回该栏目
		return mNewsList == null ? 0 : mNewsList.size();
	}

	@Override
	public TInfo getItem(int position) {
		return mNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder;
		// A recycled row's tag is cast back to NewsHolder, so every row view must carry its holder
		// as its tag.
		if (convertView == null) {
			holder = new NewsHolder();
		} else {
			holder = (NewsHolder) convertView.getTag();
		}
		holder.setData(mNewsList.get(position));
		return holder.getRootView();
	}
}
