package com.teltedex.sqzwapp.beans.platform;

import com.teltedex.sqzwapp.beans.HotPointNewsBean;

/**
 * 新闻数据接口
 */
public class HotPointNewsMessageObject extends ArrayReturnMessageObject<HotPointNewsBean> {
}
