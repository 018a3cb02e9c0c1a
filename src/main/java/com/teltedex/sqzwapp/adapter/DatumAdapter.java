/*
 * ListViewBaseAdapter for String items that hands its data to the superclass and returns null from
 * both getHolder and onLoadData.
 */
package com.teltedex.sqzwapp.adapter;

import com.teltedex.sqzwapp.holder.BaseHolder;

import java.util.ArrayList;

public class DatumAdapter extends ListViewBaseAdapter<String>{

	public DatumAdapter(ArrayList<String> data) {
		super(data);
	}

	@Override
	public BaseHolder<String> getHolder() {
		return null;
	}

	@Override
	public ArrayList<String> onLoadData() {
		return null;
	}

}
