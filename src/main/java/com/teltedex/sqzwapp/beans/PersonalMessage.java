/*
 * Read-only message entry with an id, a title and a flag that is true once the message has been
 * read.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 我的消息中的一项
 */
public class PersonalMessage {
	private int id;
	private String msgTitle;
	private boolean msgIsRead;

	public int getId() {
		return id;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public boolean getMsgIsRead() {
		return msgIsRead;
	}
}
