// Stand-in for xUtils 2's RequestCallBack, written for this project's callers.
// Every method is called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Before the request is sent. */
	public void onStart() {
	}

	/** Progress of the upload (isUploading true) or of the download. total is -1 when unknown. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
