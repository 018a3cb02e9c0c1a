/*
 * Adapter whose rows are prebuilt ImageButtonView objects held in a list; getView ignores
 * convertView and returns the stored view for each position.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltedex.sqzwapp.view.ImageButtonView;

import java.util.ArrayList;

public class GovCenterButtonAdapger extends BaseAdapter {
	
	private ArrayList<ImageButtonView> ibvList;
	@SuppressWarnings("unused")
	private Context context;
	
	public GovCenterButtonAdapger(Context context,ArrayList<ImageButtonView> ibvList){
		this.ibvList = ibvList;
	}
	@Override
	public int getCount() {
		return ibvList.size();
	}

	@Override
	public Object getItem(int position) {
		return ibvList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The same view instance is returned for a position on every call, so each button object
		// is only ever one row.
		return ibvList.get(position);
	}

}
