/*
 * A settings row with a left icon, a title and a right arrow, inflated from a layout and set up
 * from custom XML attributes: the title text, the icon resource and whether the arrow shows. The
 * public setters change the same views afterwards, so code can override what XML set.
 */
package com.teltedex.sqzwapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

/**
 * Item
 */
public class PicTextView extends RelativeLayout {

    private String namespace = "http://schemas.android.com/apk/res/com.teltedex.sqzwapp";
    private ImageView iv_icon;
    private ImageView iv_go;
    private TextView tv_setting_name;
    private String title;
    private boolean hasMore;
    private String picId;

    public PicTextView(Context context) {
        this(context, null);
    }

    public PicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        //初始化布局
        LayoutInflater.from(context).inflate(R.layout.setting_item_layout, this, true);
        iv_icon = (ImageView) findViewById(R.id.iv_setting_icon);
        iv_go = (ImageView) findViewById(R.id.iv_setting_go);
        tv_setting_name = (TextView) findViewById(R.id.tv_setting_name);


        /** 根据属性集 设置当前选项的标题 */
        title = attrs.getAttributeValue(namespace, "title");
        // picId is read twice: here as raw text kept in a field, and below as a resource id that
        // actually sets the icon.
        picId = attrs.getAttributeValue(namespace, "picId");
        if (title != null) {
            tv_setting_name.setText(title);
        }

        int picResId = attrs.getAttributeResourceValue(namespace, "picId", 0);
        iv_icon.setImageResource(picResId);

        //右侧的箭头是否显示
        hasMore = attrs.getAttributeBooleanValue(namespace, "hasMore", true);
        // hasMore defaults to true when absent, so the arrow shows unless XML sets it false; GONE
        // also removes the arrow's layout space.
        if (hasMore) {
            iv_go.setVisibility(View.VISIBLE);
        } else {
            iv_go.setVisibility(View.GONE);
        }
    }


    /**
     * 设置当前item的标题
     *
     * @param title
     */
    public void setTitle(String title) {
        tv_setting_name.setText(title);
    }

    /**
     * 设置当前item的图标
     *
     * @param picId
     */
    public void setPicId(int picId) {
        iv_icon.setImageResource(picId);
    }

    /**
     * 设置右侧的图标是否显示
     *
     * @param hasMore
     */
    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            iv_go.setVisibility(View.VISIBLE);
        } else {
            iv_go.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the title read from XML, or null if there was none; setTitle changes only the shown
     * text, not this field.
     */
    public String getTitle() {
        return title;
    }


}
