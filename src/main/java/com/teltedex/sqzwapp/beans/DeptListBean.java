/*
 * Wraps one ArrayList of ConsultDeptBean entries. The getter returns the stored list itself, which
 * is null until setDeptList.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class DeptListBean {
	ArrayList<ConsultDeptBean> deptList;

	public ArrayList<ConsultDeptBean> getDeptList() {
		return deptList;
	}

	public void setDeptList(ArrayList<ConsultDeptBean> deptList) {
		this.deptList = deptList;
	}
}
