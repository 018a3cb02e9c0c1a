package com.teltedex.sqzwapp.beans;

/*
 * 移动客户端配置
 */
public class MobileClient {
}
