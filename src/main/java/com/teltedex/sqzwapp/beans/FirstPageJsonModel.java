/*
 * Home page payload pairing the picture news list with the guide department list. Both lists are
 * exposed only through getters.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

/**
 * 首页数据
 */
public class FirstPageJsonModel {
	private ArrayList<NewsModel> newsList;
	private ArrayList<Department> dptList;

	public ArrayList<NewsModel> getNewsList() {
		return newsList;
	}

	public ArrayList<Department> getDptList() {
		return dptList;
	}
}
