/*
 * Fills a table of service categories: each cell shows the category's tname from the server and
 * the icon at the same position in icons. A null list gives an empty table, and cells beyond the
 * end of icons get no icon.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.CategoryServiceInfo;

import java.util.ArrayList;

/**
 * 服务事项类别表格：类别名称来自服务器，图标按位置取自icons
 */
public class NewServiceCategoryAdapter extends BaseAdapter {
	private Context ctx;
	private ArrayList<CategoryServiceInfo> list;
	private int[] icons;

	public NewServiceCategoryAdapter(Context ctx, ArrayList<CategoryServiceInfo> list, int[] icons) {
		this.ctx = ctx;
		this.list = list;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// 获取失败时list为null，表格为空
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(ctx, R.layout.item_service, null);
		}
		ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_service_icon);
		TextView tvName = (TextView) view.findViewById(R.id.tv_service_category_name);
		// 类别多于图标时，多出的类别不显示图标
		if (icons != null && position < icons.length) {
			ivIcon.setImageResource(icons[position]);
			// Set again each time because a recycled cell may come from a position whose icon was
			// hidden.
			ivIcon.setVisibility(View.VISIBLE);
		} else {
			ivIcon.setVisibility(View.INVISIBLE);
		}
		tvName.setText(list.get(position).getTname());
		return view;
	}

}
