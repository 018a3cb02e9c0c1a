/*
 * Declares only the static constant J_STRING and no instance members.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 测试使用的JSON_STRING
 *
 */

public class JSON_DATA {
	public static final String J_STRING="";
}
