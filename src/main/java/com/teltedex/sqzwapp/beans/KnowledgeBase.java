/*
 * One knowledge-base entry; SmartAnswerQuestionAdapter shows its question as a numbered row.
 */
package com.teltedex.sqzwapp.beans;

/**
 * 知识库中的一条问答
 */
public class KnowledgeBase {
	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
