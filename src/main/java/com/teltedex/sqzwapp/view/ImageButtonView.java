/*
 * Vertical LinearLayout that creates its own icon and label children and fills them from the src
 * and text attributes of its XML tag.
 */
package com.teltedex.sqzwapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图标在上、文字在下的按钮，图标和文字取自布局的android:src和android:text
 */
public class ImageButtonView extends LinearLayout {
	// obtainStyledAttributes要求属性id按升序排列
	private static final int[] ATTRS = { android.R.attr.src, android.R.attr.text };

	private ImageView ivIcon;
	private TextView tvText;

	public ImageButtonView(Context context) {
		this(context, null);
	}

	public ImageButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		ivIcon = new ImageView(context);
		tvText = new TextView(context);
		tvText.setGravity(Gravity.CENTER);
		addView(ivIcon);
		addView(tvText);

		// Without attributes, as with the one-argument constructor, both children stay empty.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
			// Indexes follow the ATTRS order, 0 for src and 1 for text; a missing attribute gives
			// null and leaves that child empty.
			ivIcon.setImageDrawable(a.getDrawable(0));
			tvText.setText(a.getText(1));
			// recycle returns the TypedArray to the framework and must come after the last read.
			a.recycle();
		}
	}
}
