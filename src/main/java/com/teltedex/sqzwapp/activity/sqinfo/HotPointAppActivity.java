/*
 * Presents five hot-point entries, each a TextView. initData gives every entry a MyOnclickListener
 * carrying a number from 1 to 5. On a click, the listener maps that number to a target Activity
 * and starts it. Entries 3 and 4 both open JdcwfcxActivity. Entry 5 opens InfomationBaseActivity
 * with infoType INFO_TYPE_JYXX, which selects its public trading list. The return TextView closes
 * the screen.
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
import com.teltedex.sqzwapp.activity.GjjcxActivity;
import com.teltedex.sqzwapp.activity.JdcwfcxActivity;
import com.teltedex.sqzwapp.activity.SbcxActivity;

public class HotPointAppActivity extends Activity {
	private TextView tv_return;
	private TextView tvGjjcx;
	private TextView tvSbcx;
	private TextView tvJdcwfcx;
	private TextView tvJsrwfcx;
	private TextView tvJyxx;
	private TextView tvTitle;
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
		// The numbers 1–5 passed here are the only values MyOnclickListener.onClick switches on.
		tvGjjcx.setOnClickListener(new MyOnclickListener(this, 1));
		tvSbcx.setOnClickListener(new MyOnclickListener(this, 2));
		tvJdcwfcx.setOnClickListener(new MyOnclickListener(this, 3));
		tvJsrwfcx.setOnClickListener(new MyOnclickListener(this, 4));
		tvJyxx.setOnClickListener(new MyOnclickListener(this, 5));

		// The title back button is made visible here, while tv_return is the control that finishes
		// the Activity.
		ib_title_back.setVisibility(View.VISIBLE);
		ib_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		tv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotPointAppActivity.this.finish();
			}
		});

	}

	private void initView() {
		setContentView(R.layout.hot_point_app_activity);

		tvGjjcx = (TextView) findViewById(R.id.tv_hot_point_app_1);
		tvSbcx = (TextView) findViewById(R.id.tv_hot_point_app_2);
		tvJdcwfcx = (TextView) findViewById(R.id.tv_hot_point_app_3);
		tvJsrwfcx = (TextView) findViewById(R.id.tv_hot_point_app_4);
		tvJyxx = (TextView) findViewById(R.id.tv_hot_point_app_5);

		tvTitle = (TextView) findViewById(R.id.tv_guider_title);
		tv_return = (TextView) findViewById(R.id.tv_return);
		ib_title_back = (ImageButton) findViewById(R.id.return_btn);
		btn_search = (ImageButton)findViewById(R.id.btn_search);
		// Hides the search button in the shared title bar.
		btn_search.setVisibility(View.GONE);
		tvTitle.setText("热点应用");
	}

	/**
	 * Holds a context and an entry number, and builds the Intent only when the view is clicked.
	 */
	class MyOnclickListener implements View.OnClickListener {

		Context ctx;
		int appNumber;

		public MyOnclickListener(Context ctx, int appNumber) {
			this.ctx = ctx;
			this.appNumber = appNumber;
		}

		@Override
		public void onClick(View v) {
			// Only 1–5 are passed by initData, so the default branch, which leaves the Intent
			// without a target, is not reached.
			Intent intent = new Intent();
			switch (appNumber) {
			case 1:
				intent.setClass(ctx, GjjcxActivity.class);
				break;
			case 2:
				intent.setClass(ctx, SbcxActivity.class);
				break;
			case 3:
				intent.setClass(ctx, JdcwfcxActivity.class);
				break;
			case 4:
				// Entry 4 targets the same Activity as entry 3, with no extra to tell them apart.
				intent.setClass(ctx, JdcwfcxActivity.class);
				break;
			case 5:
				intent.setClass(ctx, InfomationBaseActivity.class);
				// INFO_TYPE_JYXX (1) is read back by InfomationBaseActivity.initData to pick its
				// title and URL.
				intent.putExtra("infoType", InfomationBaseActivity.INFO_TYPE_JYXX);
				break;
			default:
				break;
			}
			// ctx is this Activity, so the start needs no new-task flag.
			ctx.startActivity(intent);
		}

	}
}
