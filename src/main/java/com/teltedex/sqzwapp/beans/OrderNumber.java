/*
 * Holds two int values, maxpeopledefault and endnum, through getter/setter pairs. Both default to
 * 0, and the setters store any value unchecked.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 网上预约时间
 *
 */
public class OrderNumber {

	private int maxpeopledefault;
	private int endnum;

	public int getMaxpeopledefault() {
		return maxpeopledefault;
	}

	public void setMaxpeopledefault(int maxpeopledefault) {
		this.maxpeopledefault = maxpeopledefault;
	}

	public int getEndnum() {
		return endnum;
	}

	public void setEndnum(int endnum) {
		this.endnum = endnum;
	}
}
