package com.teltedex.sqzwapp.beans.platform;

import com.teltedex.sqzwapp.beans.sqinfo.BMFWZXListBean;

/**
 * 网上便民服务咨询列表的信息封装
 */
public class BMFWZXListMessage extends ArrayReturnMessageObject<BMFWZXListBean>{
}
