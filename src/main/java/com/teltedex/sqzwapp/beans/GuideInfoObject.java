/*
 * Groups one GuideInfoHeader with lists of GuideInfoFooter and GuideInfoContent entries. Each
 * getter returns the stored object itself, and all three are null until set.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class GuideInfoObject {
	private GuideInfoHeader header;
	private ArrayList<GuideInfoFooter> footer;
	private ArrayList<GuideInfoContent> content;
	public GuideInfoHeader getHeader() {
		return header;
	}
	public void setHeader(GuideInfoHeader header) {
		this.header = header;
	}
	public ArrayList<GuideInfoFooter> getFooter() {
		return footer;
	}
	public void setFooter(ArrayList<GuideInfoFooter> footer) {
		this.footer = footer;
	}
	public ArrayList<GuideInfoContent> getContent() {
		return content;
	}
	public void setContent(ArrayList<GuideInfoContent> content) {
		this.content = content;
	}
}
