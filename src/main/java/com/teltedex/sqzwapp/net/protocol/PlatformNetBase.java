/*
 * Base for platform requests. getData builds the form from getBuilder and derives the URL and a
 * cache key from it. If a cached response exists, it answers from the cache while a background
 * thread refreshes it; otherwise it fetches over the network on the calling thread. Either way
 * processData stores the response's "data" object in a field that parseJson then reads, and each
 * successful fetch writes the body back to the cache. One OkHttpClient is shared by all instances.
 */
package com.teltedex.sqzwapp.net.protocol;

import android.os.Handler;

import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.global.GlobalConstants;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformNetBase<T> {
	public static final OkHttpClient mClient = new OkHttpClient();
	public Handler mHandler;
	
	abstract public String getRequestURL();
	
	abstract public FormBody.Builder getBuilder(int page);
	
	abstract public boolean isPost();
	
	private FormBody.Builder builder;
	private FormBody formBody;
	private JSONObject dataObject = new JSONObject(); // 联网失败又没有缓存时仍是空的，parseJson得到没有数据的结果
	private String dataStr;
	private String cacheKey;
	private String url;
	
    public void getDataFromServer(final int page){
        Request request;
        if(isPost()){
            request = new Request.Builder().url(url).post(formBody).build();
        }else {
            request = new Request.Builder().url(url).build();
        }
        try{
            // execute() blocks, so a getData call with no cached response must be made off the
            // Android main thread.
            Response response = mClient.newCall(request).execute();
            if(response.isSuccessful()){
                dataStr = response.body().string();
                // The body is cached before it is parsed, so a later getData with the same key
                // reads it even if processData fails on it.
                CacheUtils.setCache(cacheKey, dataStr, UIUtils.getContext());
                processData(dataStr);
            }else{

                throw new IOException("Unexpected code " + response);

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void processData(String json) {
		try {
			JSONObject object = new JSONObject(json);
			dataObject = (JSONObject) object.get("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    public abstract T parseJson(JSONObject dataObject);
	
	public T getData(final  int page){
        builder = getBuilder(page);
        formBody = builder.build();
        url = GlobalConstants.PINGTAI_SERVER + getRequestURL();
        
        String params = "";
        if(formBody != null){
			// Joins the encoded pairs with & and puts none after the last pair. For example,
			// aid=X, nid=1 and typeid=1 give "aid=X&nid=1&typeid=1" and the cache key
			// url?aid=X&nid=1&typeid=1.
			for (int i = 0; i < formBody.size(); i++) {
				if (i == formBody.size() - 1) {
					params = params + formBody.encodedName(i) + "="
							+ formBody.encodedValue(i);
				} else {
					params = params + formBody.encodedName(i) + "="
							+ formBody.encodedValue(i) + "&";
				}
			}
        }
        cacheKey = url + "?" + params;
		String cacheString = CacheUtils.getCache(cacheKey, UIUtils.getContext());
		
		
		// With a cached response, answer from the cache and refresh it in the background
		if (cacheString == null || cacheString.isEmpty()) {
			getDataFromServer(page);
		}else {
			processData(cacheString);
			
			new Thread() {
				public void run() {
					getDataFromServer(page);
				};
			}.start();
		}
		// On the cached path this parses the cached data. The background refresh only updates the
		// stored cache, and dataObject, for later calls.
		return parseJson(dataObject);
	
	}

}
