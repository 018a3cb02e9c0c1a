// Stand-in for xUtils 2's ResponseInfo, written for this project's callers.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** The response body as text, or the downloaded file. */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
