/*
 * Fetches one hot-spot news item by the "newsId" extra, which defaults to 0, with a GET request to
 * ORDER_SERVER. The reply's content and title are handed to the ShowNewsActivity base class
 * through data and newsTitle, followed by a GET_DATA_SUCCESS message to its handler.
 */
package com.teltedex.sqzwapp.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.beans.NewsDetailBean;
import com.teltedex.sqzwapp.beans.platform.HotPointNewsDetailObject;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ShowHotPointNewsDetailActivity extends ShowNewsActivity {



	@Override
	public void getData() {
		int newsId = getIntent().getIntExtra("newsId", 0);
		// The action and the id are appended as query parameters to ORDER_SERVER.
		String URL = GlobalConstants.ORDER_SERVER + "action=sqrdInfo&id="+newsId;
		HttpUtils httpUtils = new HttpUtils();
		
		httpUtils.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString = responseInfo.result;
				System.out.println(returnString);
				processData(returnString);
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
				Toast.makeText(mActivity, "服务器异常",
						Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	protected void processData(String returnString) {
		if(!StringUtils.isEmpty(returnString)){
			Gson gson = new Gson();
			HotPointNewsDetailObject newsDetailObject = gson.fromJson(returnString, HotPointNewsDetailObject.class);
			// If the reply is empty or parses to null, no message is sent and the page is not
			// filled.
			if(newsDetailObject != null){
				NewsDetailBean newsDetailBean = newsDetailObject.getData();
				data = newsDetailBean.getContent();
				newsTitle = newsDetailBean.getTitle();
				// data and newsTitle are set before the message so the base class handler sees
				// them.
				mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
			}
		}
		
	}

	@Override
	public String getTitleName() {
		return "顺庆热点";
	}
}
