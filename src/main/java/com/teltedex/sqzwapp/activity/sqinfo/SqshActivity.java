/*
 * Offers two hot-point entries, each opening InfomationBaseActivity. MyOnclickListener carries the
 * type code, either INFO_TYPE_SQWD or INFO_TYPE_SQLY, and passes it as the "infoType" extra. That
 * extra is what selects the title and the request URL on the list screen. The return TextView
 * closes this screen.
 */
package com.teltedex.sqzwapp.activity.sqinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

/**
 * 
 * 顺庆热点-类型
 *
 */
public class SqshActivity extends Activity {

	private TextView tvSqwd;
	private TextView tvSqly;
	private TextView tvTitle;
	private TextView tv_return;
	private ImageButton ib_title_back;
	private ImageButton btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because initData attaches listeners to the views it finds.
		initView();
		initData();
	}

	private void initData() {
		// These type constants must match the ones InfomationBaseActivity.initData switches on, or
		// the list screen sends no request.
		tvSqwd.setOnClickListener(new MyOnclickListener(this, InfomationBaseActivity.INFO_TYPE_SQWD));
		tvSqly.setOnClickListener(new MyOnclickListener(this, InfomationBaseActivity.INFO_TYPE_SQLY));

		ib_title_back.setVisibility(View.VISIBLE);
		ib_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// tv_return is the control that finishes this Activity.
		tv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SqshActivity.this.finish();

			}
		});

	}

	private void initView() {
		setContentView(R.layout.sqsh_activity);

		tvSqwd = (TextView) findViewById(R.id.tv_sqsh_1);
		tvSqly = (TextView) findViewById(R.id.tv_hot_sqsh_2);
		tvTitle = (TextView) findViewById(R.id.tv_guider_title);
		tv_return = (TextView) findViewById(R.id.tv_return);
		ib_title_back = (ImageButton) findViewById(R.id.return_btn);
		btn_search = (ImageButton)findViewById(R.id.btn_search);
		btn_search.setVisibility(View.GONE);
		tvTitle.setText("顺庆热点");
	}

	/**
	 * Stores a context and a type code, and starts the list screen with that type on each click.
	 */
	class MyOnclickListener implements View.OnClickListener {

		Context ctx;
		int type;

		public MyOnclickListener(Context ctx, int type) {
			this.ctx = ctx;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// ctx is this Activity, so no new-task flag is needed to start the list screen.
			Intent intent = new Intent(ctx, InfomationBaseActivity.class);
			intent.putExtra("infoType", type);
			ctx.startActivity(intent);
		}

	}
}
