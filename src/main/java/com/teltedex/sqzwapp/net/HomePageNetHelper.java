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

public class HomePageNetHelper {

	private static final String HOME_PAGE_URL = GlobalConstants.SERVER_URL + "/home.action";

	private ArrayList<NewsModel> picNewsList;

	private int index;

	public HomePageNetHelper() {

	}

	public ArrayList<NewsModel> getPicNews(int index) {
		this.index = index;
		getDataFromServer();
		if (picNewsList != null) {
			LogUtils.i("More data!");
			return picNewsList;
		} else {
			LogUtils.i("No more data!");
			return new ArrayList<NewsModel>();
		}
	}

	public void getDataFromServer() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, HOME_PAGE_URL + "?index=" + index,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String receiveDataString = responseInfo.result;
						if (!StringUtils.isEmpty(receiveDataString)) {
							receiveDataString = receiveDataString.replaceAll("&quot;", "\"");
							LogUtils.i("load more data string:"
									+ receiveDataString);
							parseData(receiveDataString);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e("load more data error:" + msg);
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
