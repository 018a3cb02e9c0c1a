/*
 * Supplies township service centers to ListViewBaseAdapter as TownServiceCenterHolder rows. Each
 * further batch comes from a new TownServiceCenterProtocol, offset by the current size. More data
 * is assumed while the size is a multiple of 20.
 */
package com.teltedex.sqzwapp.adapter;

import com.teltedex.sqzwapp.beans.TownshipServiceCenter;
import com.teltedex.sqzwapp.holder.BaseHolder;
import com.teltedex.sqzwapp.holder.TownServiceCenterHolder;
import com.teltedex.sqzwapp.net.protocol.TownServiceCenterProtocol;

import java.util.ArrayList;

/**
 * 实现ListView的加载更多功能
 */
public class TownServiceCenterAdapter extends ListViewBaseAdapter<TownshipServiceCenter> {
    // 在实现ListView加载更多的时候使用
    public TownServiceCenterAdapter(ArrayList<TownshipServiceCenter> data) {
        super(data);
    }

    // 实现ListView加载更多
    @Override
    public BaseHolder<TownshipServiceCenter> getHolder() {
        return new TownServiceCenterHolder();
    }

    @Override
    public ArrayList<TownshipServiceCenter> onLoadData() {
        // 由于这里ListView继续加载更多数据，需要重新构造一个网络请求对象，并根据请求加载数据的大小改变请求的页面。
        TownServiceCenterProtocol protocol = new TownServiceCenterProtocol();
        // The current item count is passed as the argument to getData.
        return protocol.getData(getListSize());
    }

    @Override
    public boolean hasMore() {
        boolean hasMore = false;
        int listSize = getListSize();

        // An empty list and any full multiple of 20 both return true: 0 and 60 give true, 23 gives
        // false.
        int m = listSize % 20; // 每页加载20条
        if (m == 0) { // 如果加载的列表大小仍然是20的整数倍，说明还有更多数据可以加载
            hasMore = true;
        }

        return hasMore;
    }
}
