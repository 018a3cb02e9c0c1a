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
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tvTitle;
	private ImageButton ib_title_back;
	private ImageButton btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		tv1.setOnClickListener(new MyOnclickListener(this, 1));
		tv2.setOnClickListener(new MyOnclickListener(this, 2));
		tv3.setOnClickListener(new MyOnclickListener(this, 3));
		tv4.setOnClickListener(new MyOnclickListener(this, 4));
		tv5.setOnClickListener(new MyOnclickListener(this, 5));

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

		tv1 = (TextView) findViewById(R.id.tv_hot_point_app_1);
		tv2 = (TextView) findViewById(R.id.tv_hot_point_app_2);
		tv3 = (TextView) findViewById(R.id.tv_hot_point_app_3);
		tv4 = (TextView) findViewById(R.id.tv_hot_point_app_4);
		tv5 = (TextView) findViewById(R.id.tv_hot_point_app_5);

		tvTitle = (TextView) findViewById(R.id.tv_guider_title);
		tv_return = (TextView) findViewById(R.id.tv_return);
		ib_title_back = (ImageButton) findViewById(R.id.return_btn);
		btn_search = (ImageButton)findViewById(R.id.btn_search);
		btn_search.setVisibility(View.GONE);
		tvTitle.setText("热点应用");
	}

	class MyOnclickListener implements View.OnClickListener {

		Context ctx;
		int viewId;

		public MyOnclickListener(Context ctx, int viewId) {
			this.ctx = ctx;
			this.viewId = viewId;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (viewId) {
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
				intent.setClass(ctx, JdcwfcxActivity.class);
				break;
			case 5:
				intent.setClass(ctx, InfomationBaseActivity.class);
				intent.putExtra("infoType", InfomationBaseActivity.INFO_TYPE_JYXX);
				break;
			default:
				break;
			}
			ctx.startActivity(intent);
		}

	}
}
