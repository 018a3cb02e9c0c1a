/*
 * Shows one drawable, whose resource id arrives in the "picResId" extra, with R.drawable.no_data
 * as the fallback. The close button finishes the screen.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.teltedex.sqzwapp.R;

public class ShowLayoutPictureActivity extends Activity{
	private ImageButton ibClose;
	private ImageView ivPicture;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_layout_pic_activity);
		// setPicture needs ivPicture, which initView assigns, so the order matters.
		initView();
		setPicture();
	}

	private void initView() {
		ibClose = (ImageButton) findViewById(R.id.ib_close);
		ibClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivPicture = (ImageView) findViewById(R.id.iv_layout_pic_view);
		
	}
	
	
	private void setPicture() {
		int picResId = getIntent().getIntExtra("picResId", R.drawable.no_data);
        ivPicture.setImageResource(picResId);
	}
}
