/*
 * Base screen that shows one web page under a title, with subclasses supplying only the address
 * and the title text. onCreate runs initView and then initData, an order that matters because
 * initData writes into the views initView looks up. The news title and the search button of the
 * shared layout are hidden here. Only the text return control finishes the screen.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

public abstract class LoadWebPageActivity extends Activity {
	private TextView tvTitle;
	private WebView wvPage;
	private TextView tvNewsTitle;

	private TextView tv_return;
	private ImageButton ib_title_back;
	private ImageButton btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_load_web_page);
		wvPage = (WebView) findViewById(R.id.wv_page);
		tvTitle = (TextView) findViewById(R.id.tv_guider_title);
		tvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
		tvNewsTitle.setVisibility(View.GONE);
		tv_return = (TextView) findViewById(R.id.tv_return);
		ib_title_back = (ImageButton) findViewById(R.id.return_btn);

		btn_search = (ImageButton) findViewById(R.id.btn_search);
		btn_search.setVisibility(View.GONE);
	}

	/**
	 * Calls the subclass getters during onCreate, so they can already read getIntent(), as the
	 * banner news screen does for its id.
	 */
	public void initData() {
		tvTitle.setText(getTitleName());
		wvPage.loadUrl(getUrlString());

		ib_title_back.setVisibility(View.VISIBLE);
		ib_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Finishing returns to whichever screen started this one.
		tv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public abstract String getUrlString();

	public abstract String getTitleName();
}
