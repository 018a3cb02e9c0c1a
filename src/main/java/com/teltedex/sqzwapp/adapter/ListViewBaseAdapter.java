/*
 * Keeps one extra row after the data rows. Binding that row starts a background load when more
 * data is expected, and the isLoading flag stops a second load from starting while one is running.
 * Loaded items are appended to the list passed in; a null result shows the error state, and an
 * empty result stops further loading.
 */
package com.teltedex.sqzwapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltedex.sqzwapp.holder.BaseHolder;
import com.teltedex.sqzwapp.holder.LoadMoreHolder;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;

/**
 * 带"加载更多"的ListView适配器：最后一行是加载更多，显示到它时在子线程调用onLoadData，
 * 取到的数据追加到传入的同一个列表里
 */
public abstract class ListViewBaseAdapter<T> extends BaseAdapter {
	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_MORE = 1;

	private ArrayList<T> data;
	private boolean isLoading = false;
	// 上次加载没有取到数据
	private boolean noMoreData = false;

	public ListViewBaseAdapter(ArrayList<T> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// There is one more row than the data holds; an empty or null list still gives a count of
		// 1, the load-more row alone.
		return getListSize() + 1;
	}

	@Override
	public T getItem(int position) {
		if (position < getListSize()) {
			return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position is the load-more row; every other row uses the subclass holder.
		return position == getCount() - 1 ? TYPE_MORE : TYPE_NORMAL;
	}

	// 加载更多这一行不能点击
	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_NORMAL;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_MORE) {
			// Needs both the subclass hasMore and no earlier empty result; once noMoreData is set
			// it stays set for the life of the adapter.
			boolean more = hasMore() && !noMoreData;
			LoadMoreHolder holder;
			if (convertView == null) {
				holder = new LoadMoreHolder(more);
			} else {
				holder = (LoadMoreHolder) convertView.getTag();
				// While a load is running, a recycled holder keeps its current state instead of
				// being reset.
				if (!isLoading) {
					holder.setData(more ? LoadMoreHolder.LOAD_DATA_STATE_MORE
							: LoadMoreHolder.LOAD_DATA_STATE_NONE);
				}
			}
			if (more) {
				// Each binding of this row with more set tries to load; loadMore returns at once
				// if a load is already running.
				loadMore(holder);
			}
			return holder.getRootView();
		}

		BaseHolder<T> holder;
		if (convertView == null) {
			holder = getHolder();
		} else {
			holder = (BaseHolder<T>) convertView.getTag();
		}
		holder.setData(getItem(position));
		return holder.getRootView();
	}

	private void loadMore(final LoadMoreHolder holder) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		new Thread() {
			public void run() {
				ArrayList<T> moreData = null;
				try {
					moreData = onLoadData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final ArrayList<T> result = moreData;
				UIUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						// Cleared on the UI thread before the holder and the list change, so the
						// next binding can start a new load.
						isLoading = false;
						if (result == null) {
							// An error does not set noMoreData, so the next time the row is bound
							// from a recycled view it is reset to the more state and the load is
							// tried again.
							holder.setData(LoadMoreHolder.LOAD_DATA_STATE_ERROR);
							return;
						}
						if (result.isEmpty()) {
							noMoreData = true;
							holder.setData(LoadMoreHolder.LOAD_DATA_STATE_NONE);
						} else {
							// Appended to the list the caller passed in, so the caller sees the
							// new items too.
							data.addAll(result);
						}
						// Rebinds the rows; after new data the load-more row is reached again
						// further down and can load the next page.
						notifyDataSetChanged();
					}
				});
			};
		}.start();
	}

	protected int getListSize() {
		return data == null ? 0 : data.size();
	}

	/**
	 * 是否还有更多数据，子类可按已加载的条数判断
	 */
	public boolean hasMore() {
		return true;
	}

	public abstract BaseHolder<T> getHolder();

	/**
	 * 加载更多数据，在子线程中调用；失败返回null，没有更多返回空列表
	 */
	public abstract ArrayList<T> onLoadData();
}
