/*
 * Shows information items as icon-and-title rows, prefixing each title according to its numeric
 * type. Rows are inflated through UIUtils, so no Context is held, and are reused through a
 * ViewHolder kept in the view tag.
 */
package com.teltedex.sqzwapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.sqinfo.SqInfoBean;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;

public class SqInfoAdapter extends BaseAdapter {
    /**
     * Read on every bind.
     */
    ArrayList<SqInfoBean> infoList;

    public SqInfoAdapter(ArrayList<SqInfoBean> infoList) {
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        return this.infoList.size();
    }

    @Override
    public SqInfoBean getItem(int position) {
        return this.infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // UIUtils.inflate supplies the context, which is why this adapter takes none.
            convertView = UIUtils.inflate(R.layout.item_icon_text); // 加载item布局
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_info_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_info_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 根据信息类型给标题加上前缀
        int infoType = this.infoList.get(position).getType();
        // Type 1 gets the announcement prefix and type 2 the news prefix; any other type shows the
        // bare title. For example, type 2 with title "X" displays "[新闻]X".
        switch (infoType) {
            case 1:
                holder.tvTitle.setText("[公告]" + this.infoList.get(position).getTitle());
                break;
            case 2:
                holder.tvTitle.setText("[新闻]" + this.infoList.get(position).getTitle());
                break;
            default:
                holder.tvTitle.setText(this.infoList.get(position).getTitle());
                break;
        }

        return convertView;
    }

    /**
     * Caches the icon and title views of a row.
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
    }
}
