/*
 * Base for GET requests to the app server. getData builds the URL from getKey, the index and
 * getParams, then fetches it through the shared client in PlatformNetBase. It passes the reply
 * text to the subclass's parseJson. Network, empty and parse failures all end in null, so callers
 * need only a null check.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用服务器(GPAppServer)的数据请求：同步GET SERVER_URL + getKey() + "?index=" + index + getParams()，
 * 成功时缓存返回内容，联网失败时用缓存，再交给parseJson解析。必须在子线程调用。
 */
public abstract class BaseProtocol<T> {

	/**
	 * @param index 从第几条数据开始取
	 * @return 解析后的数据，取不到或解析失败时返回null
	 */
	public T getData(int index) {
		// For TownServiceCenterProtocol and index 0 this gives SERVER_URL +
		// "/township/app_getList.action?index=0". The full URL also serves as the cache key.
		String url = GlobalConstants.SERVER_URL + getKey() + "?index=" + index + getParams();
		String result = fetch(new Request.Builder().url(url).build());
		// A fresh reply overwrites the cached copy. Only a failed fetch falls back to the cache,
		// which may be stale or absent.
		if (result != null) {
			CacheUtils.setCache(url, result, UIUtils.getContext());
		} else {
			result = CacheUtils.getCache(url, UIUtils.getContext());
		}
		if (StringUtils.isEmpty(result)) {
			return null;
		}
		// Caching happens before the &quot; replacement, so the raw text is what gets stored, and
		// the replacement is repeated when a cached copy is used.
		try {
			// 服务器返回的JSON里引号可能被转义成&quot;
			return parseJson(result.replaceAll("&quot;", "\""));
		} catch (Exception e) {
			LogUtils.e("parse " + url + " failed: " + e);
			return null;
		}
	}

	/**
	 * 同步执行请求，返回成功时的内容，失败时返回null（GuideBaseNet也用它）
	 */
	public static String fetch(Request request) {
		String url = request.url().toString();
		try {
			// execute blocks until the reply arrives, which is why callers must stay off the main
			// thread.
			Response response = PlatformNetBase.mClient.newCall(request).execute();
			try {
				if (response.isSuccessful()) {
					// The body is read only for a 2xx status; any other status is logged and
					// yields null.
					return response.body().string();
				}
				LogUtils.e("request " + url + " failed: " + response.code());
			} finally {
				// Closing in finally releases the connection whether or not the body was read.
				response.close();
			}
		} catch (Exception e) {
			LogUtils.e("request " + url + " failed: " + e);
		}
		return null;
	}

	/**
	 * 请求的路径，如"/home.action"
	 */
	public abstract String getKey();

	/**
	 * 附加的参数，以"&"开头，没有时返回""
	 */
	public abstract String getParams();

	public abstract T parseJson(String json);
}
