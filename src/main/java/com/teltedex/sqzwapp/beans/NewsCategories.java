/*
 * Holds five separate lists of NewsModel entries, one per news group. Each getter returns the
 * stored list itself and each setter replaces it, with no copying. All five lists are null until
 * set. The field names match the constants in NewsType, but nothing in this class refers to them.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class NewsCategories {
	/**
	 * Package-private fields, so classes in this package can read or replace the lists without the
	 * accessors.
	 */
	ArrayList<NewsModel> countyNews;
	ArrayList<NewsModel> govNews;
	ArrayList<NewsModel> noticeNews;
	ArrayList<NewsModel> monthReport;
	ArrayList<NewsModel> centreNews;

	public ArrayList<NewsModel> getCentreNews() {
		return centreNews;
	}

	public void setCentreNews(ArrayList<NewsModel> centreNews) {
		this.centreNews = centreNews;
	}

	public ArrayList<NewsModel> getCountyNews() {
		return countyNews;
	}

	public void setCountyNews(ArrayList<NewsModel> countyNews) {
		this.countyNews = countyNews;
	}

	public ArrayList<NewsModel> getGovNews() {
		return govNews;
	}

	public void setGovNews(ArrayList<NewsModel> govNews) {
		this.govNews = govNews;
	}

	public ArrayList<NewsModel> getNoticeNews() {
		return noticeNews;
	}

	public void setNoticeNews(ArrayList<NewsModel> noticeNews) {
		this.noticeNews = noticeNews;
	}

	public ArrayList<NewsModel> getMonthReport() {
		return monthReport;
	}

	public void setMonthReport(ArrayList<NewsModel> monthReport) {
		this.monthReport = monthReport;
	}

}
