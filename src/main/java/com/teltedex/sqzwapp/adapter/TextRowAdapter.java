/*
 * Base for ListView adapters whose rows each show one string. getView inflates the subclass's row
 * layout only when no recycled view is offered, and keeps the row's TextView in the view tag. It
 * then asks the subclass's textOf for the text at each position.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 每行一段文字的列表：行布局和其中的TextView由子类给出，文字取自每一项
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
	Context ctx;
	ArrayList<T> items;
	private final int layoutId;
	private final int textId;

	public TextRowAdapter(Context ctx, ArrayList<T> items, int layoutId, int textId) {
		this.ctx = ctx;
		this.items = items;
		this.layoutId = layoutId;
		this.textId = textId;
	}

	/** 第position行显示的文字 */
	protected abstract String textOf(int position, T item);

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvText;
		// The TextView is looked up once per inflated row and saved as the tag, so recycled rows
		// skip findViewById. This relies on nothing else overwriting that tag.
		if (convertView == null) {
			convertView = View.inflate(ctx, layoutId, null);
			tvText = (TextView) convertView.findViewById(textId);
			convertView.setTag(tvText);
		} else {
			tvText = (TextView) convertView.getTag();
		}
		tvText.setText(textOf(position, items.get(position)));
		return convertView;
	}
}
