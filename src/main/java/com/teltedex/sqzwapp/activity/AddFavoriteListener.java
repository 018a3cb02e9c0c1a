/*
 * Saves one item to the logged-in user's favourites when a view is clicked, and shows a toast with
 * the outcome. The constructor captures the item's id, name, organ name and type. onClick reads
 * the shared user info held on the application object and sends nothing if there is no usable
 * user. Otherwise it posts five body fields to the favourites address and turns the server's
 * string reply into one of three messages.
 */
package com.teltedex.sqzwapp.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.util.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class AddFavoriteListener implements View.OnClickListener{
	
	Context mContext;
	String id;
	String favoriteName;
	String organName;
	int favoriteType;
	
	public AddFavoriteListener(Context context,String id,String favoriteName,String organName,int type) {
		mContext=context;
		this.id=id;
		this.favoriteName=favoriteName;
		this.organName=organName;
		this.favoriteType=type;
	}

	@Override
	public void onClick(View v) {
		// A null user object and an empty phone both count as not logged in. The phone is also
		// sent as the username, so the request is only built once it is present.
		if (NczwAppApplication.userInfo == null
				|| "".equals(NczwAppApplication.userInfo.getPhone())) {
			
			Toast.makeText(mContext, "请登录后使用该功能", Toast.LENGTH_SHORT).show();
		} else {
			
			HttpUtils httpUtils=new HttpUtils();
			String url=GlobalConstants.SERVER_URL+GlobalConstants.ADD_FAVORITE;
			RequestParams params=new RequestParams();
			params.addBodyParameter("organName", organName);
			params.addBodyParameter("newsId", id+"");
			params.addBodyParameter("type", favoriteType+"");
			params.addBodyParameter("fname", favoriteName);
			params.addBodyParameter("username", NczwAppApplication.userInfo.getPhone());
			
			// The request runs asynchronously, so the toasts below appear after onClick has
			// returned.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					// On a transport failure, the library's message text is shown to the user as
					// is.
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtils.i("receive result code="+result);
					// The server replies with a bare code string: "1" means saved, "-1" means the
					// user already saved this item, and any other value is treated as a failure.
					if(result.equals("1")){
						
						Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
					}else{
						
						if(result.equals("-1")){
							
							Toast.makeText(mContext, "该信息已被您收藏", Toast.LENGTH_SHORT).show();
						}else{
							
							Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT).show();
						}
					}
					
				}
			});			
		}		
	}

}
