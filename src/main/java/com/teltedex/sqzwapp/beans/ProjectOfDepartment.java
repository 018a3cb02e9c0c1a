/*
 * Wraps a list of project details. The getter and setter share one list reference without copying
 * it.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class ProjectOfDepartment {
	private ArrayList<ProjectDetailInfo> projects;
	public ArrayList<ProjectDetailInfo> getProjects() {
		return projects;
	}

	public void setProjects(ArrayList<ProjectDetailInfo> projects) {
		this.projects = projects;
	}
}
