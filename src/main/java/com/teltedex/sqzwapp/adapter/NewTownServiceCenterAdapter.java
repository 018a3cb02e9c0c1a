/*
 * Lists service centers in the news item layout, showing the name as title, the creation time as a
 * date and an image loaded from the item's URL. The abstract view of that layout is hidden. Rows
 * are reused through a ViewHolder kept in the view tag, and images go through a BitmapUtils taken
 * from BitmapHelper.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.sqinfo.BMFWZXListBean;
import com.teltedex.sqzwapp.util.BitmapHelper;
import com.teltedex.sqzwapp.util.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewTownServiceCenterAdapter extends BaseAdapter {

	Context ctx;
	/**
	 * Read on every bind, so changes to this list show once the adapter is notified.
	 */
	ArrayList<BMFWZXListBean> bmfwzxList;

	public NewTownServiceCenterAdapter(Context ctx,
			ArrayList<BMFWZXListBean> bmfwzxList) {
		this.ctx = ctx;
		this.bmfwzxList = bmfwzxList;
	}

	@Override
	public int getCount() {
		return this.bmfwzxList.size();
	}

	@Override
	public BMFWZXListBean getItem(int position) {
		return this.bmfwzxList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row pays for inflation and findViewById; a recycled row takes its holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
		    convertView = View.inflate(ctx, R.layout.item_news_home, null); 
		    // 使用viewholder将findviewbyid方法的结果保存起来，再次加载时重复利用，减少资源消耗
			holder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tv_home_news_item_title);
			holder.tvNewsPubTime = (TextView)convertView.findViewById(R.id.tv_home_news_item_pubtime);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_home_news_item_icon);
			holder.tvNewsAbstract = (TextView) convertView.findViewById(R.id.tv_home_news_item_abstract);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// 设置相关数据，在这里隐藏掉在item_news_home布局中没有用到的控件
		holder.tvNewsAbstract.setVisibility(View.GONE);
		holder.tvNewsTitle.setText(this.bmfwzxList.get(position).getName());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// createtime is taken as epoch milliseconds and formatted as year-month-day in the
		// device's default time zone. A new SimpleDateFormat is built per bind, so no formatter is
		// shared between calls.
		String fmt = sdf.format(Long.valueOf(bmfwzxList.get(position).getCreatetime()));
		holder.tvNewsPubTime.setText("建成时间：" + fmt);
		// The BitmapUtils is fetched and its default loading image set again on every bind, not
		// once per holder.
		holder.bmpUtils = BitmapHelper.getBitmapUtils(); // 通过工具类来获取
		holder.bmpUtils.configDefaultLoadingImage(R.drawable.picture_not_found);
		String imgUrl = this.bmfwzxList.get(position).getUrl();
		// Display failures are only logged, so a bad image URL cannot abort getView; the row still
		// shows its text.
		try{
		holder.bmpUtils.display(holder.ivIcon, imgUrl);
		}catch(Exception e){
			LogUtils.e("load image error");
		}
		return convertView;
	}

	/**
	 * Besides the row views, it keeps the BitmapUtils that was last used to load this row's image.
	 */
	static class ViewHolder {
		TextView tvNewsTitle;
		TextView tvNewsPubTime;
		ImageView ivIcon;
		TextView tvNewsAbstract;
		BitmapUtils bmpUtils;
	}
}
