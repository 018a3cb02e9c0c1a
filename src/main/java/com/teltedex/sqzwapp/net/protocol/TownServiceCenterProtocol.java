/*
 * Plugs the township service center list into BaseProtocol with a fixed path, no extra parameters,
 * and Gson parsing of a top-level JSON array.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.beans.TownshipServiceCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 乡镇便民服务中心列表
 */
public class TownServiceCenterProtocol extends BaseProtocol<ArrayList<TownshipServiceCenter>> {

	@Override
	public String getKey() {
		return "/township/app_getList.action";
	}

	@Override
	public String getParams() {
		return "";
	}

	@Override
	public ArrayList<TownshipServiceCenter> parseJson(String json) {
		Type type = new TypeToken<ArrayList<TownshipServiceCenter>>() {
		}.getType();
		// Malformed JSON makes Gson throw, and getData catches that and returns null.
		return new Gson().fromJson(json, type);
	}
}
