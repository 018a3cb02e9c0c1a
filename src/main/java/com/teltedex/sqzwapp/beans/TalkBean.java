package com.teltedex.sqzwapp.beans;

/**
 * 对话中的一条：提问或回答
 */
public class TalkBean {
	public String content;
	public boolean isAsk;// true 为用户提问
	public int imageId;// 附带图片的资源 id，-1 表示没有

	public TalkBean(String content, boolean isAsk, int imageId) {
		this.content = content;
		this.isAsk = isAsk;
		this.imageId = imageId;
	}
}
