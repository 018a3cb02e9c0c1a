/*
 * Loads one Shunqing information item and shows it on the news page inherited from
 * ShowNewsActivity. getData reads newsId and infoType from the launching Intent, picks the server
 * action from infoType and sends a GET request. processData parses the reply, fills the inherited
 * data and newsTitle fields, and signals the inherited handler. infoType is kept in a field so
 * that getTitleName picks the heading for the same type.
 */
package com.teltedex.sqzwapp.activity;

import android.content.Intent;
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

/**
 * 顺庆资讯详情页
 */
public class ShowSQInfoDetailActivity extends ShowNewsActivity {
	private int infoType;
	@Override
	public void getData() {
		Intent intent=getIntent();
		int newsId=intent.getIntExtra("newsId",0);
		infoType=intent.getIntExtra("infoType",0);
		String url=null;
		// Both extras default to 0. Types 2 and 3 share the sqshInfo action and differ only in
		// title, while type 1 uses publicInfo. Any other value leaves url null here, and
		// getTitleName returns null for it. For example, newsId 42 with type 3 appends
		// action=sqshInfo&id=42 to ORDER_SERVER.
		switch(infoType){
			case 1:
				url=GlobalConstants.ORDER_SERVER + "action=publicInfo&id="+newsId;
				break;
			case 2:
			case 3:
				url=GlobalConstants.ORDER_SERVER + "action=sqshInfo&id="+newsId;
				break;
		}
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String returnString=responseInfo.result;
				System.out.println(returnString);
				processData(returnString);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	protected void processData(String returnString) {
		// An empty response is ignored. A null Gson result or a reply without data also skips the
		// update, so the page keeps its previous content.
		if(!StringUtils.isEmpty(returnString)){
			Gson gson=new Gson();
			HotPointNewsDetailObject newsDetailObject=gson.fromJson(returnString, HotPointNewsDetailObject.class);
			if(newsDetailObject!=null&&newsDetailObject.getData()!=null){
				NewsDetailBean newsDetailBean=newsDetailObject.getData();
				data=newsDetailBean.getContent();
				newsTitle=newsDetailBean.getTitle();
				mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
			}
		}
	}
	/**
	 * 当前标题栏显示的名称
	 * @return 当前标题栏显示的名称
	 */
	@Override
	public String getTitleName(){
		String title=null;
		switch(infoType){
			case 1:
				title="公共资源交易信息";
				break;
			case 2:
				title="顺庆味道";
				break;
			case 3:
				title="顺庆旅游";
				break;
		}
		return title;
	}

}
