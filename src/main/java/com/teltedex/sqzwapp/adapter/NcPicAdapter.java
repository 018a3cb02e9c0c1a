/*
 * Pages through a fixed list of ImageViews: instantiateItem adds the stored view to the container
 * and destroyItem removes it, with the view itself serving as the page key.
 */
package com.teltedex.sqzwapp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 政务中心轮播图片的适配器
 */
public class NcPicAdapter extends PagerAdapter {

	private ArrayList<ImageView> imgViewList;

	public NcPicAdapter(ArrayList<ImageView> imgViewList) {
		this.imgViewList = imgViewList;
	}

	@Override
	public int getCount() {
		return imgViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same ImageView instance is added each time; addView throws if it still has a parent,
		// so destroyItem must have removed it first.
		ImageView imgView = imgViewList.get(position);
		container.addView(imgView);
		return imgView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
