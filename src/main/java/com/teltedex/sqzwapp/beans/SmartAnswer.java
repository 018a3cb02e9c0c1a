/*
 * Holds a combined answer: a list of matching projects and a list of knowledge-base entries, each
 * with its own count. The counts are set separately from the lists, so nothing here keeps
 * projectCount equal to projects.size() or faqCount equal to knowledges.size().
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class SmartAnswer {
	private int projectCount;// 相关事项个数
	private ArrayList<Appproject> projects;// 相关事项列表
	private int faqCount;// 知识库知识个数
	private ArrayList<KnowledgeBase> knowledges;// 知识库知识列表

	public int getProjectCount() {
		return projectCount;
	}

	public void setProjectCount(int projectCount) {
		this.projectCount = projectCount;
	}

	public ArrayList<Appproject> getProjects() {
		return projects;
	}

	public void setProjects(ArrayList<Appproject> projects) {
		this.projects = projects;
	}

	public int getFaqCount() {
		return faqCount;
	}

	public void setFaqCount(int faqCount) {
		this.faqCount = faqCount;
	}

	public ArrayList<KnowledgeBase> getKnowledges() {
		return knowledges;
	}

	public void setKnowledges(ArrayList<KnowledgeBase> knowledges) {
		this.knowledges = knowledges;
	}
}
