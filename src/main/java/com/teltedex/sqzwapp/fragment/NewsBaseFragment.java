/*
 * Builds the news list screen for one column and exposes it as mView. The constructor stores the
 * activity and column id, then calls initView. initView creates a LoadingPage whose onLoad fetches
 * the column's items through NewsProtocol, keeps them in mNewsList and turns the result into a
 * page state through check. onCreateSuccessView binds that same list to a ListView, so it depends
 * on onLoad having filled mNewsList first. Nothing is fetched until loadData is called.
 */
package com.teltedex.sqzwapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ShowNewsDetail;
import com.teltedex.sqzwapp.adapter.NewsListAdapter;
import com.teltedex.sqzwapp.beans.TInfo;
import com.teltedex.sqzwapp.net.protocol.NewsProtocol;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.widget.LoadingPage;

import java.util.ArrayList;
import java.util.List;

public class NewsBaseFragment {
	public View mView = null;
	private LoadingPage mLoadingPage;
	/**
	 * Holds -1 only until the constructor stores the real column id.
	 */
	private int columnId = -1;
	private Activity mActivity;

	public NewsBaseFragment(Activity activity, int cId) {
		this.columnId = cId;
		mActivity = activity;
		// initView runs after both fields are assigned, so its log line and the page's callbacks
		// see the real column and activity.
		mView = initView();
	}

	public View initView() {

		LogUtils.i(this.columnId + "NewsBaseFragment:initView");
		// The page is built with the application context from UIUtils, while the row-click handler
		// starts activities from mActivity.
		mLoadingPage = new LoadingPage(UIUtils.getContext()) {
			private ArrayList<TInfo> mNewsList;

			@Override
			public View onCreateSuccessView() {
				LogUtils.i("News Base fragement:initView->onCreateSuccessView");
				
				View view = UIUtils.inflate(R.layout.news_list_detail);
				ListView lvNewsList = (ListView) view
						.findViewById(R.id.lv_news_list);
				lvNewsList.setAdapter(new NewsListAdapter(mNewsList, columnId));
				// add click event listener
				lvNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row position indexes mNewsList directly, which only matches because
						// the adapter is built over this same list in the same order.
						TInfo newInfo = mNewsList.get(position);
	
						Intent intent = new Intent(mActivity,
								ShowNewsDetail.class);
						// The detail screen receives only the item id, under the key "newsid".
						intent.putExtra("newsid", newInfo.getId());
						mActivity.startActivity(intent);
					}
				});

				return view;
			}

			@Override
			public LoadingPage.ResultState onLoad() {
				LogUtils.i("News Base fragement:initView->onLoad");
				NewsProtocol mNewsProtocol = new NewsProtocol(columnId);
				// Requests page 0 only.
				mNewsList = mNewsProtocol.getData(0);
				// A null or empty result from getData becomes an error or empty state here rather
				// than reaching the list view.
				return NewsBaseFragment.this.check(mNewsList);
			}
		};

		return mLoadingPage;
	}

	/**
	 * Triggers the page's load cycle, which in turn calls onLoad.
	 */
	public void loadData() {
		if (mLoadingPage != null) {
			mLoadingPage.loadData();
		}
	}

	/**
	 * Maps a load result to a page state: anything that is not a List, including null, gives
	 * STATE_ERROR. An empty list gives STATE_EMPTY, and a list with at least one element gives
	 * STATE_SUCCESS.
	 */
	public LoadingPage.ResultState check(Object obj) {

		LoadingPage.ResultState state = null;
		if (obj != null && obj instanceof List) {
			List list = (List) obj;
			if (list.isEmpty()) {
				state = LoadingPage.ResultState.STATE_EMPTY;
			} else {
				state = LoadingPage.ResultState.STATE_SUCCESS;
			}
		} else {
			state = LoadingPage.ResultState.STATE_ERROR;
		}

		return state;

	}
}
