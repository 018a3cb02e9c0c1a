/*
 * Supplies paged project-guide entries to ListViewBaseAdapter. Each load-more request rebuilds a
 * ProjectNet with this adapter's department, keyword, nid and theme filters. The page number is
 * derived from the number of items already loaded.
 */
package com.teltedex.sqzwapp.adapter;

import com.teltedex.sqzwapp.beans.NewGuideBean;
import com.teltedex.sqzwapp.holder.BaseHolder;
import com.teltedex.sqzwapp.holder.NewGuideHolder;
import com.teltedex.sqzwapp.net.protocol.ProjectNet;

import java.util.ArrayList;

public class NewProjectListAdapter extends
		ListViewBaseAdapter<NewGuideBean> {
	int page;
	String keywords;	//搜索关键字
	int nid;
	String themeId;

	/**
	 * Passed unchanged into every ProjectNet, together with the other filter fields.
	 */
	String dpmId = null;
	
	// 在实现ListView加载更多的时候使用
	public NewProjectListAdapter(ArrayList<NewGuideBean> data, String dpmId,
			int page, String keywords,
			int nid, String themeId) {
		super(data);
		this.dpmId = dpmId;
		this.page = page;
		this.keywords = keywords;
		this.nid = nid;
		this.themeId = themeId;
	}
	
	// 实现ListView加载更多
	@Override
	public BaseHolder<NewGuideBean> getHolder() {
		return new NewGuideHolder();
	}

	@Override
	public ArrayList<NewGuideBean> onLoadData() {
		int listSize = getListSize();
		// Integer division turns the current size into the next page number: 40 items give page 3,
		// and so do 45.
		page = listSize / 20 + 1; // 每页加载20条数据
		// 由于这里ListView继续加载更多数据，需要重新构造一个网络请求对象，并根据请求加载数据的大小改变请求的页面。
		ProjectNet projectNet = new ProjectNet(dpmId, page, this.keywords,
				this.nid, this.themeId);
		// The same page value is passed to both the constructor and getData.
		return projectNet.getData(page);
	}

	@Override
	public boolean hasMore() {
		boolean hasMore = false;
		int listSize = getListSize();

		// More data is assumed whenever the size is a whole multiple of 20. An empty list counts,
		// so 0 and 40 give true and 37 gives false.
		int m = listSize % 20; // 每页加载20条
		if (m == 0) { // 如果加载的列表大小仍然是20的整数倍，说明还有更多数据可以加载
			hasMore = true;
		}

		return hasMore;
	}
}
