/*
 * Shows one news item as a list row with its title and date.
 */
package com.teltedex.sqzwapp.holder;

import android.view.View;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.TInfo;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.UIUtils;

public class NewsHolder extends BaseHolder<TInfo> {
	private TextView mNewsTitle;
	private TextView mPubTime;

	@Override
	public View initView() {

		View view = UIUtils.inflate(R.layout.news_item);
		mNewsTitle = (TextView) view.findViewById(R.id.tv_news_name);
		mPubTime = (TextView) view.findViewById(R.id.tv_news_date);

		return view;

	}

	@Override
	public void refreshView(TInfo data) {
		LogUtils.i("NewsHolder:------>>" + data.getTitle());
		mNewsTitle.setText(data.getTitle());
		// Keeps only the first ten characters of the creation time. A value shorter than ten
		// characters makes subSequence throw, and a null value throws NullPointerException.
		mPubTime.setText(data.getCreateTime().subSequence(0, 10));
	}

}
