/*
 * Shows the footer row of a paged list in one of three states: a loading-more indicator, a
 * load-error message, or nothing. The state is an Integer passed through setData. refreshView
 * switches on it to set the visibility of the two views that initView looked up.
 */
package com.teltedex.sqzwapp.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

public class LoadMoreHolder extends BaseHolder<Integer> {

	//可以加载更多
	public static final int LOAD_DATA_STATE_MORE = 0;
	//加载失败
	public static final int LOAD_DATA_STATE_ERROR = 1;
	//没有更多数据
	public static final int LOAD_DATA_STATE_NONE = 2;
	
	private LinearLayout llLoadmore;
	private TextView tvLoadError;
	/**
	 * 根据传进来的值模糊设置为0或者2，不可能为1；
	 * @param hasMore
	 */
	public LoadMoreHolder(boolean hasMore) {
		// A true flag maps to 0 (MORE), a false one to 2 (NONE).
		setData(hasMore?LOAD_DATA_STATE_MORE:LOAD_DATA_STATE_NONE);
	}
	
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.load_more);
		llLoadmore = (LinearLayout) view.findViewById(R.id.ll_load_more);
		tvLoadError = (TextView) view.findViewById(R.id.tv_load_error);
		return view;
	}

	/**
	 * view.data
	 * 0: llLoadmore VISIBLE, tvLoadError GONE
	 * 1: llLoadmore GONE, tvLoadError VISIBLE
	 * 2: llLoadmore GONE, tvLoadError GONE
	 * 
	 */
	@Override
	public void refreshView(Integer data) {
		// Switching on the Integer unboxes it, so a null state throws NullPointerException. Any
		// value other than 0, 1 or 2 leaves both views as they are.
		switch (data) {
		case LOAD_DATA_STATE_MORE:
			llLoadmore.setVisibility(View.VISIBLE);
			tvLoadError.setVisibility(View.GONE);
			break;
		case LOAD_DATA_STATE_ERROR:
			llLoadmore.setVisibility(View.GONE);
			tvLoadError.setVisibility(View.VISIBLE);
			break;

		case LOAD_DATA_STATE_NONE:
			llLoadmore.setVisibility(View.GONE);
			tvLoadError.setVisibility(View.GONE);
			break;
		
		default:
			break;
		}

	}

}
