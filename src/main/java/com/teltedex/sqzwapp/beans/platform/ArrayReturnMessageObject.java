/*
 * Generic envelope for replies whose data is an array. Subclasses such as SqInfoMessage fix T,
 * which keeps the element type visible to a reflection-based parser like Gson.
 */
package com.teltedex.sqzwapp.beans.platform;

import java.util.ArrayList;

/**
 * 服务器返回的数组形式消息：{"code","message","data":[...]}
 */
public class ArrayReturnMessageObject<T> {
	private String code;
	private String message;
	private ArrayList<T> data;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<T> getData() {
		return data;
	}
}
