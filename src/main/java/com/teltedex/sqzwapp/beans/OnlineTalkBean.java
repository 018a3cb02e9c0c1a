/*
 * Holds one chat message as six public fields with no accessors or checks.
 */
package com.teltedex.sqzwapp.beans;

public class OnlineTalkBean {
	
	public int isAsk;
	public String content;
	public String username;
	public String deptName;
	public String deptcode;
	public String time;
}
