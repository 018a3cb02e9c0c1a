/*
 * Deserializes a JSON string into the given class with Gson, returning null for empty input
 * without calling Gson.
 */
package com.teltedex.sqzwapp.parser;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.util.StringUtils;

/**
 * 顺庆后台返回
 * 返回json：{" ":{},"msg":"success or error","status":"success or error"}
 * 
 */
public class ShunQingReturnMessagePaser<T>{
	
	public T getData(String json,Class<T> t){
		T data =null;
		if(!StringUtils.isEmpty(json)){
			Gson gson=new Gson();
			data=gson.fromJson(json, t);
		}
		return data;
		
	}
}
