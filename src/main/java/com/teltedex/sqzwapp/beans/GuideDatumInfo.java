package com.teltedex.sqzwapp.beans;

/*
 * 请求指南申请材料
 */
public class GuideDatumInfo {
}
