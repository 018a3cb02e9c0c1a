package com.teltedex.sqzwapp.beans.platform;

/**
 * 用于管理 综合查询的顶层信息抽象，用于 对预约的列表显示。
 */
public class QueryHadOrderedProjectMessageObject extends ArrayReturnMessageObject<ApplyProjectInfoBean> {
}
