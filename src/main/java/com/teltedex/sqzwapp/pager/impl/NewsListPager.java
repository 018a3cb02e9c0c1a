/*
 * Wraps a list of TInfo items in a ListView that is inflated in the constructor and exposed
 * through mView; tapping a row opens ShowNewsDetail with that item's id as the newsid extra.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ShowNewsDetail;
import com.teltedex.sqzwapp.adapter.CategoryNewsListAdapter;
import com.teltedex.sqzwapp.beans.TInfo;

import java.util.ArrayList;

public class NewsListPager {
    public View mView;
    Activity mActivity;
    private ArrayList<TInfo> mNewsList;
    private ListView lv_news_list;

    public NewsListPager(Activity mActivity, ArrayList<TInfo> list) {
	this.mActivity = mActivity;
	this.mNewsList = list;
	// Building the view here means mView can be read as soon as the constructor returns.
	initNewsListView();
    }

    public void initNewsListView() {
	mView = View.inflate(mActivity, R.layout.news_list_detail, null);
	lv_news_list = (ListView) mView.findViewById(R.id.lv_news_list);
	// 设置数据
	lv_news_list.setAdapter(new CategoryNewsListAdapter(mActivity, mNewsList));
	lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// position indexes the same list given to the adapter, so list order is screen order.
		TInfo newInfo = mNewsList.get(position);
		Intent intent = new Intent(mActivity, ShowNewsDetail.class);
		intent.putExtra("newsid", newInfo.getId());
		mActivity.startActivity(intent);

	    }
	});

    }
}
