/*
 * Fetches one page of home-page news and returns it synchronously. getPicNews stores the page
 * index, starts an asynchronous GET through getDataFromServer, then blocks on a latch until a
 * callback counts it down. The success callback fills picNewsList through parseData. A failure
 * leaves the list null, and getPicNews turns that into an empty list. The index, list and latch
 * are instance fields reset on each call, so overlapping calls on one instance would overwrite
 * each other's state.
 */
package com.teltedex.sqzwapp.net;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.beans.FirstPageJsonModel;
import com.teltedex.sqzwapp.beans.NewsModel;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class HomePageNetHelper {

	private static final String HOME_PAGE_URL = GlobalConstants.SERVER_URL + "/home.action";

	private ArrayList<NewsModel> picNewsList;

	private int index;

	/** 这次请求的回复（成功或失败）到了时计数归零 */
	private CountDownLatch answered;

	public HomePageNetHelper() {

	}

	/**
	 * 等服务器回复后返回这一页的新闻，必须在子线程调用（回复在主线程处理）
	 */
	public ArrayList<NewsModel> getPicNews(int index) {
		this.index = index;
		// Cleared first so that a failed or empty reply is not mistaken for the previous page's
		// list.
		picNewsList = null;
		getDataFromServer();
		try {
			answered.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (picNewsList != null) {
			LogUtils.i("More data!");
			return picNewsList;
		} else {
			LogUtils.i("No more data!");
			return new ArrayList<NewsModel>();
		}
	}

	public void getDataFromServer() {
		// A fresh latch is made for each request, and getPicNews awaits this one, so it must be
		// created before await is reached.
		answered = new CountDownLatch(1);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, HOME_PAGE_URL + "?index=" + index,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String receiveDataString = responseInfo.result;
						if (!StringUtils.isEmpty(receiveDataString)) {
							// Escaped quote entities in the reply are turned back into real quotes
							// so Gson can parse the JSON.
							receiveDataString = receiveDataString.replaceAll("&quot;", "\"");
							LogUtils.i("load more data string:"
									+ receiveDataString);
							parseData(receiveDataString);
						}
						answered.countDown();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e("load more data error:" + msg);
						answered.countDown();
					}
				});
	}

	public void parseData(String jsonString) {
		Gson gson = new Gson();
		FirstPageJsonModel homePageModel = gson.fromJson(jsonString,
				FirstPageJsonModel.class);
		picNewsList = homePageModel.getNewsList();
	}
}
