/*
 * Generic envelope for replies whose data is an object. Only data is mapped, and subclasses fix
 * its type.
 */
package com.teltedex.sqzwapp.beans.platform;

/**
 * 服务器返回的对象形式消息：{"code","message","data":{...}}
 */
public class ObjectReturnMessageObject<T> {
	private T data;

	public T getData() {
		return data;
	}
}
