package com.teltedex.sqzwapp.beans;

/**
 * 统计接口参数 app_type 的取值：1：消费维权 2：劳动监察查询
 */
public class AppType {
	/*** 消费维权 */
	public static int PUBLIC = 1;
	/** 劳动监察查询 */
	public static int WORKER = 2;

	
}
