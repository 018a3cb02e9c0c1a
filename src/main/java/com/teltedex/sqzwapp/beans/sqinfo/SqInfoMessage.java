package com.teltedex.sqzwapp.beans.sqinfo;

import com.teltedex.sqzwapp.beans.platform.ArrayReturnMessageObject;

/**
 * 社区信息列表的返回消息
 */
public class SqInfoMessage extends ArrayReturnMessageObject<SqInfoBean> {
}
