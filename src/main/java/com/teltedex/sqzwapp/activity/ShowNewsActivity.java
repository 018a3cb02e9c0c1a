/*
 * Abstract base Activity that shows an HTML article in a WebView, under a screen title and an
 * article heading. onCreate binds the views and wires the header, then calls the subclass getData.
 * A subclass fills data and newsTitle and posts GET_DATA_SUCCESS to mHandler, whose handleMessage
 * calls setData to render them.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

public abstract class ShowNewsActivity extends Activity {
	public static final int GET_DATA_SUCCESS = 0;

	private WebView wvPage;
	public TextView tvNewsTitle;
	public String data;
	public String newsTitle;
	public Activity mActivity;
	private TextView tvTitle;
	
	/**
	 * Created together with the activity, so it is bound to that thread's looper and setData runs
	 * there even when a message is sent from a network callback.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GET_DATA_SUCCESS) {
				setData();
			}
		}
	}; 
	private ImageButton ib_title_back;
	private TextView tv_return;
	private ImageButton btn_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// initView must run before initData, because initData uses the buttons that initView looks
		// up.
		initView();
		initData();
		getData();
	}
	
	protected void setData() {
		tvTitle.setText(getTitleName());
		// Loads the HTML string with no base URL, as text/html in utf-8.
		wvPage.loadDataWithBaseURL(null, data, "text/html", "utf-8", 
				null);
		tvNewsTitle.setText(newsTitle);
	}
	
	public abstract String getTitleName();
	
	public abstract void getData();
	
	private void initView() {
		setContentView(R.layout.activity_load_web_page);
		
		wvPage = (WebView) findViewById(R.id.wv_page);
		tvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
		tvTitle = (TextView) findViewById(R.id.tv_guider_title); 
		tv_return = (TextView) findViewById(R.id.tv_return);
		ib_title_back = (ImageButton) findViewById(R.id.return_btn);
		btn_search = (ImageButton) findViewById(R.id.btn_search);
		
		// The search button is not used on this screen.
		btn_search.setVisibility(View.GONE);
	}
	
	public void initData() {
		ib_title_back.setVisibility(View.VISIBLE);
		ib_title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//不返回到上一级
			}
		});
		// The text return control closes the screen.
		tv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
