/*
 * Wraps a server reply of the form code/message/data. It parses the reply once in the constructor
 * and reads fields on demand. Non-JSON input becomes an empty object, so every getter then returns
 * null instead of throwing. getCode, getMessage and getData also store what they read in the
 * public fields, which subclasses such as LoginParse read afterwards.
 */
package com.teltedex.sqzwapp.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回消息解析类：{"code":"0000","message":"成功","data":{}}
 * 
 *
 */
public class ReturnMessageParser {
	public String code;//返回码
	public String message;//消息
	public JSONObject dataJson;//返回的数据
	
	JSONObject jsonObject=null;
	String jsongData;
	

	public ReturnMessageParser(String jsonData){
		this.jsongData=jsonData;
		
		try {
			jsonObject = new JSONObject(jsongData);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = new JSONObject(); // 返回的不是JSON时当作空消息，取值都得到null
		}
	}

	/**
	 * 根据key取得返回consequence中key对应的value
	 * @param key
	 * @return 
	 */
	public String getResurceByKey(String key){
		String resource=null;
		if(jsonObject!=null)
			try {
				resource=(String) jsonObject.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return resource;
	}

	public String getMessage() {
		message=this.getResurceByKey("message");
		return this.message;
	}

	public String getCode() {
		code=this.getResurceByKey("code");
		return this.code;
	}
	
	public JSONObject getData() {
		try {
			// When the key is missing, this returns null and dataJson keeps whatever value it had
			// before.
			dataJson = (JSONObject) jsonObject.get("data");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return dataJson;
	}
	
	
}
