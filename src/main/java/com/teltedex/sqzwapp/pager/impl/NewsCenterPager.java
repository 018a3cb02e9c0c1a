/*
 * Shows five news tabs in a ViewPager with a tab indicator, each page backed by a NewsBaseFragment
 * built for one GlobalConstants category. initData inflates the layout into flContent and then
 * setData builds the fragments, installs the adapter and binds the indicator; the adapter asks a
 * fragment to load only when its page is created.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.CategoryNews;
import com.teltedex.sqzwapp.fragment.NewsBaseFragment;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.pager.BasePager;
import com.teltedex.sqzwapp.util.UIUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class NewsCenterPager extends BasePager {
    private CategoryNews mAllNews;
    /**
     * Titles are looked up by page position, so the array needs at least five entries in the same
     * order as the fragments added in setData.
     */
    private String[] titles = UIUtils.getStringArray(R.array.news_tab_name);
    private ViewPager mViewPager;
    Activity mActivity;
    private ArrayList<NewsBaseFragment> newsFragments;
    private TabPageIndicator indicator;

    public NewsCenterPager(Activity activity) {
	super(activity);
	mActivity = activity;
    }

    @Override
    public void initData() {
	// With flContent as the root, the layout is attached to it and flContent is returned, so the
	// lookups below search the whole content frame.
	View newsView = View.inflate(mActivity, R.layout.news_list_pager,
		flContent);
	indicator = (TabPageIndicator) newsView.findViewById(R.id.tp_indicator);
	mViewPager = (ViewPager) newsView.findViewById(R.id.vp_news_list);
	setData();
    }

    public void setData() {
	newsFragments = new ArrayList<NewsBaseFragment>();
	newsFragments.add(new NewsBaseFragment(mActivity,
		GlobalConstants.CENTRE_NEWS));
	newsFragments.add(new NewsBaseFragment(mActivity,
		GlobalConstants.COUNTY_NEWS));
	newsFragments.add(new NewsBaseFragment(mActivity,
		GlobalConstants.GOV_NEWS));
	newsFragments.add(new NewsBaseFragment(mActivity,
		GlobalConstants.MONTH_REPORT));
	newsFragments.add(new NewsBaseFragment(mActivity,
		GlobalConstants.NOTICE_NEWS));
	mViewPager.setAdapter(new MyPagerAdapter());
	indicator.setViewPager(mViewPager);// 必须放在设置适配器之后
	indicator.setVisibility(View.VISIBLE);
    }

    class MyPagerAdapter extends PagerAdapter {
	@Override
	public int getCount() {
	    return newsFragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	    return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
	    return titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    NewsBaseFragment fragment = newsFragments.get(position);
	    // loadData runs every time a page is instantiated, so a page that was destroyed and
	    // created again loads once more, and the same fragment view is added back.
	    fragment.loadData();
	    View view = fragment.mView;
	    container.addView(view);
	    return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((View) object);
	}

    }

}
