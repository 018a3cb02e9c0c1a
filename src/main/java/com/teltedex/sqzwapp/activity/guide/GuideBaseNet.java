/*
 * Fetches guide data synchronously from the platform server; subclasses supply the path, the form
 * fields for a page, the method and the parser. The cache key is the full URL, and for POST the
 * encoded form fields are appended as a query string, so each page and parameter set is cached
 * separately.
 */
package com.teltedex.sqzwapp.activity.guide;

import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.net.protocol.BaseProtocol;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.UIUtils;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 办事指南数据（平台v2/service/guidance）的请求基类：同步请求，成功时缓存返回内容，
 * 联网失败时用缓存，把返回的原始字符串交给parseJson。必须在子线程调用。
 */
public abstract class GuideBaseNet<T> {

	public abstract String getRequestURL();

	public abstract FormBody.Builder getBuilder(int page);

	public abstract boolean isPost();

	public abstract T parseJson(String dataString);

	public T getData(int page) {
		String url = GlobalConstants.PINGTAI_SERVER + getRequestURL();
		FormBody formBody = getBuilder(page).build();
		String cacheTitle = url;
		if (isPost()) {
			StringBuilder params = new StringBuilder();
			// For example, fields a=1 and b=2 give the key "url?a=1&b=2"; for GET the form is not
			// sent and the URL alone is the key.
			for (int i = 0; i < formBody.size(); i++) {
				params.append(i == 0 ? "?" : "&").append(formBody.encodedName(i)).append("=")
						.append(formBody.encodedValue(i));
			}
			cacheTitle = url + params;
		}

		String result = getDataFromServer(url, formBody);
		if (result != null) {
			CacheUtils.setCache(cacheTitle, result, UIUtils.getContext());
		} else {
			// When the fetch fails, whatever the cache holds, possibly nothing, is passed to
			// parseJson.
			result = CacheUtils.getCache(cacheTitle, UIUtils.getContext());
		}
		try {
			// Any exception from parseJson is logged and turned into null, so callers treat null
			// as no data.
			return parseJson(result);
		} catch (Exception e) {
			LogUtils.e("parse " + url + " failed: " + e);
			return null;
		}
	}

	private String getDataFromServer(String url, FormBody formBody) {
		Request request;
		if (isPost()) {
			request = new Request.Builder().url(url).post(formBody).build();
		} else {
			request = new Request.Builder().url(url).build();
		}
		// A null result from fetch counts as a failed request in getData and triggers the cache
		// fallback.
		return BaseProtocol.fetch(request);
	}
}
