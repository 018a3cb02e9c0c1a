/*
 * Declares five public int constants and nothing else. As compile-time constants, their values are
 * inlined into the code that uses them.
 */
package com.teltedex.sqzwapp.beans;

public class NewsType {
	public final static int COUNTY_NEWS=33;
	public final static int GOV_NEWS=171;
	public final static int NOTICE_NEWS=9;
	public final static int MONTH_REPORT=5;
	public final static int CENTRE_NEWS=7;
}
