package com.teltedex.sqzwapp.beans.platform;

/**
 * 综合查询详情
 */
public class BMFWZXDetailMessage extends ObjectReturnMessageObject<BMFWZXDetail> {
}
