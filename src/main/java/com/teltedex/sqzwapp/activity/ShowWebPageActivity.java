/*
 * Abstract base for screens that show one web page in a WebView with a title, back button,
 * progress bar and optional favourite button. onCreate runs initView, then the subclass's getData,
 * then initData, so getData can read extras before getLoadUrl and the favourite getters run.
 * Subclasses supply everything page-specific through the abstract methods, and the base owns the
 * views and WebView clients.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

/**
 * 显示网页的抽象类，其中的方法提供了显示网页的主要方法
 */
public abstract class ShowWebPageActivity extends Activity {
	private TextView tv_title;
	private WebView wv_projectView;
	private ProgressBar pb_loading;// 进度条
	private ImageButton ib_news_back;//返回按钮
	private ImageButton ib_favorite;//收藏按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("oncreate", "开始创建");
		setContentView(R.layout.project_detail);
		initView();
		getData();
		initData();
	}
	
	private void initData() {
		Log.i("initData", "==============");
		ib_news_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 调用回调方法拼装接口地址
		getLoadUrl();
		// getLoadUrl is called more than once here, so it must return the same address on each
		// call.
		wv_projectView.loadUrl(getLoadUrl());
		// 当执行跳转的时候，在本页面打开
		wv_projectView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				wv_projectView.loadUrl(url);
				// 一定要返回true
				return true;
			}
		});
		// 判断是否需要收藏按钮点击
		if(isDisplayFavorite()){
			// The favourite getters are called only when isDisplayFavorite returns true; otherwise
			// the button is hidden.
			ib_favorite.setOnClickListener(new AddFavoriteListener(this,getFavoriteId(),getFavoriteName(),
					getFavoriteProjectDepartment(),getFavoriteType()));
		}else{
			ib_favorite.setVisibility(View.GONE);
		}
		init();
	}

	private void init() {
		// 当执行跳转的时候，在本页面打开
		wv_projectView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// 一定要返回true
				return true;
			}
		});
		wv_projectView.getSettings().setJavaScriptEnabled(true);
		wv_projectView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 and shows again with the current value at any lower
				// progress, so loading a new link brings it back.
				if(newProgress==100){
					pb_loading.setVisibility(View.GONE);
				}else{
					pb_loading.setVisibility(View.VISIBLE);
					pb_loading.setProgress(newProgress);
				}
			}
		});
	}

	private void initView() {
		Log.i("initView", "==============");
		tv_title=(TextView) findViewById(R.id.title);
		wv_projectView=(WebView) findViewById(R.id.wv_project);
		pb_loading=(ProgressBar) findViewById(R.id.pb_loading);
		ib_news_back=(ImageButton) findViewById(R.id.return_btn);
		ib_favorite=(ImageButton) findViewById(R.id.right_btn);
		tv_title.setText(getPageTitle());
	}
	/**
	 * 设置页面的标题
	 */
	public abstract String getPageTitle();
	/**
	 * 设置加载的页面地址
	 */
	public abstract String getLoadUrl();
	/**
	 * 判断是否需要添加收藏功能，需要时在界面右上角显示收藏按钮，否则不显示收藏按钮
	 * @return 是否需要添加收藏功能
	 */
	public abstract boolean isDisplayFavorite();
	/**
	 * 设置收藏id返回null表示没有收藏功能
	 */
	public abstract String getFavoriteId();
	/**
	 * 设置收藏类型，没有收藏功能则返回0
	 */
	public abstract int getFavoriteType();
	/**
	 * 获取收藏的名称，没有收藏功能则返回null
	 */
	public abstract String getFavoriteName();
	/**
	 * 获得收藏的主管部门，没有收藏功能则返回null
	 */
	public abstract String getFavoriteProjectDepartment();
	/**
	 * 获得传过来的参数
	 */
	public abstract void getData();

}
