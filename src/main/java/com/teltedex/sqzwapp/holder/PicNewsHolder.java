/*
 * Shows a news item as a row with a picture, title, publish date and a text abstract. initView
 * finds the four views in the item layout. refreshView loads the picture through the shared
 * BitmapUtils from BitmapHelper and fills the texts. The abstract comes from getNewsAbstract,
 * which extracts body text from the item's HTML.
 */
package com.teltedex.sqzwapp.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.hfut.dmic.contentextractor.ContentExtractor;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.NewsModel;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.util.BitmapHelper;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.lidroid.xutils.BitmapUtils;

public class PicNewsHolder extends BaseHolder<NewsModel> {
	private BitmapUtils bmpUtils;
	private ImageView ivIcon;
	private TextView tvNewsTitle;
	private TextView tvNewsAbstract;
	private TextView tvNewsPubTime;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_news_home);
		ivIcon = (ImageView) view.findViewById(R.id.iv_home_news_item_icon);
		tvNewsTitle = (TextView) view
				.findViewById(R.id.tv_home_news_item_title);
		tvNewsAbstract = (TextView) view
				.findViewById(R.id.tv_home_news_item_abstract);
		tvNewsPubTime = (TextView) view
				.findViewById(R.id.tv_home_news_item_pubtime);
		return view;
	}

	@Override
	public void refreshView(NewsModel data) {

		// The default loading image is set again on every refresh, on whatever instance
		// BitmapHelper returns.
		bmpUtils = BitmapHelper.getBitmapUtils();
		bmpUtils.configDefaultLoadingImage(R.drawable.picture_not_found);
		// The image path from the bean is appended directly to the website base address.
		String imgUrl = GlobalConstants.WEBSITE_SERVER_URL + data.getImgURL();
		LogUtils.i("Pic news holder load image URL:" + imgUrl);
		// Image loading errors are only logged, so the text fields below are still filled.
		try {
			bmpUtils.display(ivIcon, imgUrl);
		} catch (Exception e) {
			LogUtils.e("load image error");
		}

		tvNewsTitle.setText(data.getTitle());
		// Like NewsHolder, this keeps the first ten characters of the publish date, and a shorter
		// string throws.
		tvNewsPubTime.setText(data.getPubdate().subSequence(0, 10));
		tvNewsAbstract.setText(getNewsAbstract(data.getContaintString()));
	}

	/**
	 * 获取新闻摘要
	 * 
	 * 
	 */

	public String getNewsAbstract(String htmlResource) {
		// Starts as "", so any extraction failure yields an empty abstract instead of an
		// exception.
		String newsAbstract = "";
		try {
			newsAbstract = ContentExtractor.getContentByHtml(htmlResource);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newsAbstract;

	}

}
