/*
 * Feeds one news column into ListViewBaseAdapter. It creates NewsHolder rows and fetches each
 * further batch from a new NewsProtocol for that column.
 */
package com.teltedex.sqzwapp.adapter;

import com.teltedex.sqzwapp.beans.TInfo;
import com.teltedex.sqzwapp.holder.BaseHolder;
import com.teltedex.sqzwapp.holder.NewsHolder;
import com.teltedex.sqzwapp.net.protocol.NewsProtocol;

import java.util.ArrayList;

public class NewsListAdapter extends ListViewBaseAdapter<TInfo> {

    /**
     * Selects which column NewsProtocol requests; fixed at construction.
     */
    private int columnId;

    public NewsListAdapter(ArrayList<TInfo> data, int columnId) {
        super(data);
        this.columnId = columnId;
    }

    @Override
    public BaseHolder<TInfo> getHolder() {
        return new NewsHolder();
    }

    @Override
    public ArrayList<TInfo> onLoadData() {
        // 由于这里ListView继续加载更多数据，需要重新构造一个News网络请求对象，并根据请求加载数据的大小改变请求的页面。
        NewsProtocol protocol = new NewsProtocol(this.columnId);
        // The current item count is passed as the argument, not a page number.
        return protocol.getData(getListSize());
    }

}
