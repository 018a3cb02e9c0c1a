/*
 * Supplies the news-by-column path and a parameter string holding the column id, and turns the
 * logged response text into a list of TInfo with Gson.
 */
package com.teltedex.sqzwapp.net.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltedex.sqzwapp.beans.TInfo;
import com.teltedex.sqzwapp.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewsProtocol extends BaseProtocol<ArrayList<TInfo>> {

	private int columnId;

	public NewsProtocol(int columnId) {
		super();
		this.columnId = columnId;
	}

	@Override
	public String getKey() {
		return "/news/getNewsByColumn.action";
	}

	@Override
	public String getParams() {
		// For columnId 12 this gives "&columnId=12", which starts with an ampersand.
		return "&columnId=" + columnId;
	}

	@Override
	public ArrayList<TInfo> parseJson(String result) {
		LogUtils.i("Receive data:" + result);
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<TInfo>>() {
		}.getType();
		return gson.fromJson(result, type);
	}

}
