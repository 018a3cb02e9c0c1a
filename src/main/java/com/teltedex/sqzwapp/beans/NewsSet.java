/*
 * Wraps one private ArrayList of TInfo entries, null until setNewsSet. The getter returns it
 * directly.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class NewsSet {
	private ArrayList<TInfo> newsSet;

	public ArrayList<TInfo> getNewsSet() {
		return newsSet;
	}

	public void setNewsSet(ArrayList<TInfo> newsSet) {
		this.newsSet = newsSet;
	}
}
