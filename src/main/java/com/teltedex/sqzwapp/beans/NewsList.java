/*
 * Wraps one package-private ArrayList of TInfo entries, null until setNewsList. The getter returns
 * it directly.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class NewsList {

	ArrayList<TInfo> newsList;

	public ArrayList<TInfo> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<TInfo> newsList) {
		this.newsList = newsList;
	}

}
