/*
 * Shows a fixed menu of icon-and-label rows built from two parallel arrays, one row per icon
 * resource.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

public class PictureTextListAdapter extends BaseAdapter {
    private Context ctx;
    private int[] picResource;
    private String[] nameStrings;

    public PictureTextListAdapter(Context ctx, int[] picResource,
            String[] nameStrings) {
        super();
        this.ctx = ctx;
        this.picResource = picResource;
        this.nameStrings = nameStrings;
    }

    @Override
    public int getCount() {
        // The count comes from picResource, so nameStrings needs at least as many entries or
        // getView throws ArrayIndexOutOfBoundsException.
        return picResource.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the row's label string, not the icon id.
        return nameStrings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Rows are recycled without a holder, so the two child views are looked up again on every
        // bind.
        if (convertView != null) {
            view = convertView;
        } else {
            view = View.inflate(ctx, R.layout.setting_item_layout, null);
        }
        ImageView iv_btn_item = (ImageView) view
                .findViewById(R.id.iv_setting_icon);
        TextView tv_btn_item = (TextView) view
                .findViewById(R.id.tv_setting_name);
        // The icon is set as the view background, not as its image source.
        iv_btn_item.setBackgroundResource(picResource[position]);
        tv_btn_item.setText(nameStrings[position]);
        return view;
    }

}
