/*
 * Supplies picture news to ListViewBaseAdapter. It creates PicNewsHolder rows and loads each
 * further batch from a new HomePageProtocol. Each step writes an info log line.
 */
package com.teltedex.sqzwapp.adapter;

import com.teltedex.sqzwapp.beans.NewsModel;
import com.teltedex.sqzwapp.holder.BaseHolder;
import com.teltedex.sqzwapp.holder.PicNewsHolder;
import com.teltedex.sqzwapp.net.HomePageProtocol;
import com.teltedex.sqzwapp.util.LogUtils;

import java.util.ArrayList;

public class PicNewsAdapter extends ListViewBaseAdapter<NewsModel>{
	public PicNewsAdapter(ArrayList<NewsModel> data) {
		super(data);
		LogUtils.i("PicNewsAdapter constructor");
	}

	@Override
	public BaseHolder<NewsModel> getHolder() {
		LogUtils.i("PicNewsAdapter getHolder");
		return new PicNewsHolder();
	}

	@Override
	public ArrayList<NewsModel> onLoadData() {
		LogUtils.i("PicNewsAdapter:onLoadData");
		HomePageProtocol homePageProtocol = new HomePageProtocol();
		// The current item count is passed as the argument, so the protocol gets how many items
		// are already shown.
		return homePageProtocol.getData(getListSize());
	}
	
	
}
