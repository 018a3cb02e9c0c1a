/*
 * Loads news categories from the server and shows each one as a tab page. initData inflates the
 * tab layout into flContent and sends an asynchronous GET; on success the body is parsed with Gson
 * into CategoryNews, and setData wraps each of its five lists in a NewsListPager, installs the
 * adapter and binds the indicator. On failure the callback does nothing, so the pager is left
 * without an adapter.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.adapter.NewsPagerAdapter;
import com.teltedex.sqzwapp.beans.CategoryNews;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class NewsPager extends BasePager {
    private ViewPager mViewPager;
    /**
     * Titles are matched to pages by index, so their order must follow the add order in setData.
     */
    private String[] titles = new String[] { "中心要闻", "县市区动态", "政务动态",
	    "工作月报", "电子公告" };
    private CategoryNews mAllNews;
    private ArrayList<NewsListPager> newsPagers;
    private TabPageIndicator indicator;

    public NewsPager(Activity activity) {
	super(activity);
    }

    @Override
    public void initData() {
	View newsView = View.inflate(mActivity, R.layout.news_list_pager,
		flContent);
	indicator = (TabPageIndicator) newsView.findViewById(R.id.tp_indicator);
	mViewPager = (ViewPager) newsView.findViewById(R.id.vp_news_list);
	getDataFromServer();
    }

    private void getDataFromServer() {
	HttpUtils utils = new HttpUtils();
	String url = GlobalConstants.SERVER_URL + GlobalConstants.GET_NEWS_CATEGORIES;
	utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

	    @Override
	    public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonString = responseInfo.result;
		processData(jsonString);
	    }

	    @Override
	    public void onFailure(HttpException error, String msg) {

	    }
	});
    }

    protected void processData(String jsonString) {
	Gson gson = new Gson();
	// Malformed JSON makes Gson throw here, and then setData is not reached.
	mAllNews = gson.fromJson(jsonString, CategoryNews.class);
	// 设置数据
	setData();
    }

    public void setData() {
	// A new list is built on each call, so a second successful response replaces all five pages.
	newsPagers = new ArrayList<NewsListPager>();
	newsPagers
		.add(new NewsListPager(mActivity, mAllNews.getCentreNews()));
	newsPagers.add(new NewsListPager(mActivity, mAllNews.getCountyNews()));
	newsPagers.add(new NewsListPager(mActivity, mAllNews.getGovNews()));
	newsPagers
		.add(new NewsListPager(mActivity, mAllNews.getMonthReport()));
	newsPagers
		.add(new NewsListPager(mActivity, mAllNews.getNoticeNews()));
	mViewPager.setAdapter(new NewsPagerAdapter(newsPagers, titles));
	indicator.setViewPager(mViewPager);// 必须放在设置适配器之后
	indicator.setVisibility(View.VISIBLE);
    }

}
