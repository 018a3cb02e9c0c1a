/*
 * Returns the data field of a parsed return message as a JSONArray, or logs and returns null when
 * the key is missing.
 */
package com.teltedex.sqzwapp.parser;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderServerResultPaser extends ReturnMessageParser{

	public OrderServerResultPaser(String jsonData) {
		super(jsonData);
	}

	public JSONArray  getDataArray(){
		JSONArray array = null;
		try {
			array = (JSONArray) jsonObject.get("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}
	
}
