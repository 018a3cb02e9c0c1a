package com.teltedex.sqzwapp.beans.platform;

import com.teltedex.sqzwapp.beans.PlatformDatumObject;

/**
 * 办事指南材料列表的返回消息
 */
public class DatumsMessageObject extends ObjectReturnMessageObject<PlatformDatumObject> {
}
