/*
 * A view that shows an icon above a title, both read during construction from custom XML
 * attributes in the app namespace. The other two constructors delegate to the three-argument one.
 */
package com.teltedex.sqzwapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

/**
 * 自定义的textView
 */
public class MyIconTextView extends RelativeLayout {

    private String namespace = "http://schemas.android.com/apk/res/com.teltedex.sqzwapp";
    private ImageView iv_icon;
    private TextView tv_title;
    private String title;


    public MyIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        //初始化布局
        LayoutInflater.from(context).inflate(R.layout.myview_icon_text,this,true);
        iv_icon = (ImageView) findViewById(R.id.iv_service_icon);
        tv_title = (TextView) findViewById(R.id.tv_service_category_name);
        // getAttributeValue returns the raw attribute text, or null when the attribute is absent,
        // in which case the layout's own text is kept.
        title = attrs.getAttributeValue(namespace, "it_title");
        if (title != null) {
            tv_title.setText(title);
        }


        // The icon is read as a resource reference and is 0 when the attribute is missing.
        int resourceId = attrs.getAttributeResourceValue(namespace, "it_icon", 0);
        iv_icon.setImageResource(resourceId);


    }


    public MyIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyIconTextView(Context context) {
        this(context, null, 0);
    }
}
