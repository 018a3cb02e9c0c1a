// Stand-in for xUtils 2's HttpException, written for this project's callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	/** The HTTP status code, or 0 when the request failed before a response came. */
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
