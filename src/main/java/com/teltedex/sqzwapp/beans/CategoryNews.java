/*
 * Groups five separately settable lists of TInfo into one object, with a get/set pair per list.
 * Every list is null until its setter runs, and the getters return the stored list itself, not a
 * copy.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class CategoryNews {

	/**
	 * These fields have package access, so classes in this package can read or replace the lists
	 * without going through the setters.
	 */
	ArrayList<TInfo> centreNews;
	ArrayList<TInfo> countyNews;
	ArrayList<TInfo> govNews;
	ArrayList<TInfo> noticeNews;
	ArrayList<TInfo> monthReport;

	public ArrayList<TInfo> getCentreNews() {
		return centreNews;
	}

	public void setCentreNews(ArrayList<TInfo> centreNews) {
		this.centreNews = centreNews;
	}

	public ArrayList<TInfo> getCountyNews() {
		return countyNews;
	}

	public void setCountyNews(ArrayList<TInfo> countyNews) {
		this.countyNews = countyNews;
	}

	public ArrayList<TInfo> getGovNews() {
		return govNews;
	}

	public void setGovNews(ArrayList<TInfo> govNews) {
		this.govNews = govNews;
	}

	public ArrayList<TInfo> getNoticeNews() {
		return noticeNews;
	}

	public void setNoticeNews(ArrayList<TInfo> noticeNews) {
		this.noticeNews = noticeNews;
	}

	public ArrayList<TInfo> getMonthReport() {
		return monthReport;
	}

	public void setMonthReport(ArrayList<TInfo> monthReport) {
		this.monthReport = monthReport;
	}

}
