/*
 * Describes the home-page request for BaseProtocol: the "/home.action" key, no extra parameters,
 * and a parser that reads the reply into FirstPageJsonModel and returns its news list.
 */
package com.teltedex.sqzwapp.net;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.beans.FirstPageJsonModel;
import com.teltedex.sqzwapp.beans.NewsModel;
import com.teltedex.sqzwapp.net.protocol.BaseProtocol;

import java.util.ArrayList;

public class HomePageProtocol extends BaseProtocol<ArrayList<NewsModel>> {

	@Override
	public String getKey() {
		return "/home.action";
	}

	@Override
	public String getParams() {
		return "";
	}

	@Override
	public ArrayList<NewsModel> parseJson(String jsonString) {

		Gson gson = new Gson();
		FirstPageJsonModel homePageModel = gson.fromJson(jsonString,
				FirstPageJsonModel.class);
		return homePageModel.getNewsList();
	}
}
