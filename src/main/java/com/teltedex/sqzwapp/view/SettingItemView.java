/*
 * A settings row that inflates an icon, a title and a right arrow, reads a title string and an
 * icon resource from custom XML attributes into fields, and then applies them. Setters let code
 * change the icon, the title and the arrow's visibility later.
 */
package com.teltedex.sqzwapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

/**
 * Item
 */
public class SettingItemView extends RelativeLayout {

    private static final String NAMESPAGE = "http://schemas.android.com/apk/res/cn.gov.scnczw.nczwapp";
    private ImageView iv_icon;
    private ImageView iv_go;
    private TextView tv_setting_name;


    private String mSettingTitle;
    /**
     * Stays 0 when no icon attribute is present, which is the default passed to
     * getAttributeResourceValue.
     */
    private int mSettingIcon;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.setting_item_layout, this);

        iv_icon = (ImageView) findViewById(R.id.iv_setting_icon);
        iv_go = (ImageView) findViewById(R.id.iv_setting_go);
        tv_setting_name = (TextView) findViewById(R.id.tv_setting_name);

        // initAttrs must run before the two calls below because they show the fields it fills;
        // with null attrs, the row shows an empty title and icon 0.
        initAttrs(attrs);
        // 设置当前标题
        tv_setting_name.setText(mSettingTitle);
        // 设置icon
        iv_icon.setImageResource(mSettingIcon);
    }

    /**
     * 读取设置attribute
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        // A view made in code has no attributes: no title and no icon.
        if (attrs == null) {
            return;
        }
        //  设置标题
        mSettingTitle = attrs.getAttributeValue(NAMESPAGE, "setting_title");
        // 设置icon
        mSettingIcon = attrs.getAttributeResourceValue(NAMESPAGE, "setting_icon", 0);

    }

    /**
     * 设置图标
     *
     * @param resId
     */
    public void setIcon(int resId) {
        iv_icon.setImageResource(resId);
    }

    /**
     * 设置标题
     *
     * @param name
     */
    public void setItemName(String name) {
        tv_setting_name.setText(name);
    }

    /**
     * 设置right icon的显示和隐藏
     *
     * @param visibility
     */
    public void setGoIconVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE; GONE also frees the arrow's space.
        iv_go.setVisibility(visibility);
    }
}
