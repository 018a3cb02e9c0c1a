/*
 * Activity that shows one news item by loading its server-rendered detail page straight into a
 * WebView. onCreate inflates a title-less layout, injects the annotated views, and reads the news
 * id from the intent. It then calls loadPage and setListener. The WebViewClient keeps link
 * navigation inside the WebView and swaps the loading image for the WebView once a page finishes.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

//展示新闻的详细内容
public class ShowNewsDetail extends Activity{
	
	private String newsTitle, newsURL;
	private int newsId;
	private Context mContext;
	
	@ViewInject(R.id.ib_news_back)
	private ImageButton ibBack;
	@ViewInject(R.id.ib_comment)
	private ImageButton ibComment;
	@ViewInject(R.id.ib_favorite)
	private ImageButton ibFavorite;
	@ViewInject(R.id.ib_share)
	private ImageButton ibShare;
	@ViewInject(R.id.et_comment)
	private EditText etCommen;
	@ViewInject(R.id.wv_news)
	private WebView mWebView;
	@ViewInject(R.id.iv_news_bg)
	private ImageView ivLoading;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView for the no-title feature to
		// take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_detail);
		mContext = this;
		// The @ViewInject fields stay null until this call, and it must come after setContentView
		// so the ids can be found in the inflated layout.
		ViewUtils.inject(this);
		
		// A missing "newsid" extra yields 0, and 0 is still sent in the request.
		newsId = this.getIntent().getIntExtra("newsid", 0);
		
		tvTitle.setText("信息详情");

		
		loadPage();
		setListener();
	}
	
	public void loadPage() {
		// For example, newsId 42 loads SERVER_URL + "/news/getNewsDetail.action?newsid=42".
		mWebView.loadUrl(GlobalConstants.SERVER_URL + "/news/getNewsDetail.action?newsid=" + newsId);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps followed links in this WebView
				// instead of handing them to another app.
				mWebView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtils.i("starting load page:"+url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.i("Load page finished");
				// Runs for every finished page, including followed links: the placeholder image is
				// hidden and the WebView is shown.
				ivLoading.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}

		});
	}
	
	public void setListener() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowNewsDetail.this.finish();
			}
		});
		
		ibComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		// The id is passed as a string, with 1 as the favorite type; ShowProjectDetailActivity
		// passes 2 for its favorites.
		ibFavorite.setOnClickListener(new AddFavoriteListener(this, newsId + "", null, null, 1));
		
		ibShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

		etCommen.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the EditText's normal handling.
				return false;
			}
		});
	}
	
	/**
	 * 请求新闻详情数据
	 */
	public void getNewsInfo(int newsID) {	
		HttpUtils utils = new HttpUtils();
		
		String url = GlobalConstants.SERVER_URL + "/news/getNewsDetail.action?newsid=" + newsID;
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Gson gson = new Gson();
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	
	/**
	 * 开启线程获取数据
	 */
	public void getNewsInfo(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getNewsInfo(newsId);
			}
		}).start();
	}
}
