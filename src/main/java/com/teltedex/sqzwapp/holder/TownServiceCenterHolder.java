/*
 * Shows a township service center as a row with a picture, name, creation date and introduction.
 * It reuses the home news item layout and its four views. refreshView loads the picture only when
 * the bean has a picture path, formats the date itself, and shows the introduction text as is.
 */
package com.teltedex.sqzwapp.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.hfut.dmic.contentextractor.ContentExtractor;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.TownshipServiceCenter;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.util.BitmapHelper;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TownServiceCenterHolder extends BaseHolder<TownshipServiceCenter> {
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
	public void refreshView(TownshipServiceCenter data) {
		bmpUtils = BitmapHelper.getBitmapUtils();
		bmpUtils.configDefaultLoadingImage(R.drawable.picture_not_found);
		// The URL is built before the null check, but it is used only when getFacePicUrl is
		// non-null.
		String imgUrl = GlobalConstants.SERVER_URL + data.getFacePicUrl();
		if (data.getFacePicUrl() != null) {
			LogUtils.i("Pic news holder load image URL:" + imgUrl);

			// A failed image load is logged and the rest of the row is still filled.
			try {
				bmpUtils.display(ivIcon, imgUrl);
			} catch (Exception e) {
				LogUtils.e("load image error");
			}
		}

		tvNewsTitle.setText(data.getName());
		// 日期
		Date createDate = data.getCreateDate();
		if (createDate != null) {
			// A new formatter is created on each call, giving a year-month-day string such as four
			// digits, dash, two, dash, two.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String fmt = sdf.format(createDate);
			tvNewsPubTime.setText(fmt);
		} else {
			// Clears the field when there is no date, so it never keeps text from an earlier
			// refresh.
			tvNewsPubTime.setText("");
		}

		// 简介
		tvNewsAbstract.setText(data.getIntroduce());
	}

	/**
	 * 获取新闻摘要
	 * 
	 * 
	 */

	public String getNewsAbstract(String htmlResource) {
		// Returns "" when extraction throws; otherwise it returns whatever ContentExtractor gives
		// for the HTML.
		String newsAbstract = "";
		try {
			newsAbstract = ContentExtractor.getContentByHtml(htmlResource);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newsAbstract;

	}

}
