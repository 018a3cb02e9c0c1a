package com.teltedex.sqzwapp.beans.platform;

import com.teltedex.sqzwapp.beans.NewsDetailBean;

/**
 * 新闻数据接口
 */
public class HotPointNewsDetailObject extends ObjectReturnMessageObject<NewsDetailBean>{

}
