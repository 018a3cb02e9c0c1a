/*
 * Fills a grid or list of service categories from parallel arrays of icon resources and names,
 * inflating item_service for new cells.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

public class ServiceCategoryAdapter extends BaseAdapter{
	Context ctx;
	int[] btnIconResources;
	String[] btnNameStrings;
	
	public ServiceCategoryAdapter(Context ctx,int[] btnIconResources,String[] btnNameStrings){
		this.ctx = ctx;
		this.btnIconResources = btnIconResources;
		this.btnNameStrings = btnNameStrings;
	}
	@Override
	public int getCount() {
		// The count follows the icon array; the name array must be at least as long.
		return btnIconResources.length;
	}

	@Override
	public Object getItem(int position) {
		return btnNameStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled cells are reused, but their child views are looked up again on each bind since
		// no holder is kept.
		if(convertView!=null){
			view = convertView;
		}else{
			view = View.inflate(ctx, R.layout.item_service, null);
		}
		ImageView iv_service_icon = (ImageView)view.findViewById(R.id.iv_service_icon);
		TextView tv_service_category_name = (TextView)view.findViewById(R.id.tv_service_category_name);
		// Unlike PictureTextListAdapter, the icon is set as image source, not background.
		iv_service_icon.setImageResource(btnIconResources[position]);
		tv_service_category_name.setText(btnNameStrings[position]);
		return view;
	}

}
