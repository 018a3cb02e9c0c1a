/*
 * Holds one application project's details as public fields, so callers can use the fields directly
 * or go through the getters and setters. The three list fields hold plain strings. Each setter
 * stores the caller's list reference and each getter returns that same reference, with no copying.
 */
package com.teltedex.sqzwapp.beans;

import java.util.ArrayList;

public class ProjectDetailInfo {
	/**
	 * 建设项目名称
	 */
	public String name;
	/**
	 * 申报项目编码ID
	 */
	public String appProjectCodeId;
	/**
	 * 经办部门
	 */
	public String organName;
	/**
	 * 审批方式
	 */
	public String appMethod;
	/**
	 * 行政许可证文件
	 */
	public ArrayList<String> warrntSet;
	/**
	 * 申请所需条件
	 */
	public ArrayList<String> gscApproveConditionSet;
	/**
	 * 仅供阅览参考资料
	 */
	public ArrayList<String> datum;
	/**
	 * 法定承诺办理期限
	 */
	public int appLimitDay;
	/**
	 * 审批承诺办理期限
	 */
	public int appPromisesLimitDay;
	/**
	 * 办公地址
	 */
	public String appAddress;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrganName() {
		return organName;
	}
	public void setOrganName(String organName) {
		this.organName = organName;
	}
	public String getAppMethod() {
		return appMethod;
	}
	public void setAppMethod(String appMethod) {
		this.appMethod = appMethod;
	}
	/**
	 * Returns the live list, so a caller that adds or removes items changes this object's state
	 * too.
	 */
	public ArrayList<String> getWarrntSet() {
		return warrntSet;
	}
	public void setWarrntSet(ArrayList<String> warrntSet) {
		this.warrntSet = warrntSet;
	}
	public ArrayList<String> getGscApproveConditionSet() {
		return gscApproveConditionSet;
	}
	public void setGscApproveConditionSet(
			ArrayList<String> gscApproveConditionSet) {
		this.gscApproveConditionSet = gscApproveConditionSet;
	}
	public ArrayList<String> getDatum() {
		return datum;
	}
	public void setDatum(ArrayList<String> datum) {
		this.datum = datum;
	}
	/**
	 * Both day limits are primitive ints, so an unset limit reads as 0 rather than null; callers
	 * cannot tell "not provided" apart from a real zero-day limit.
	 */
	public int getAppLimitDay() {
		return appLimitDay;
	}
	public void setAppLimitDay(int appLimitDay) {
		this.appLimitDay = appLimitDay;
	}
	public int getAppPromisesLimitDay() {
		return appPromisesLimitDay;
	}
	public void setAppPromisesLimitDay(int appPromisesLimitDay) {
		this.appPromisesLimitDay = appPromisesLimitDay;
	}
	public String getAppAddress() {
		return appAddress;
	}
	public void setAppAddress(String appAddress) {
		this.appAddress = appAddress;
	}
	public String getAppProjectCodeId() {
		return appProjectCodeId;
	}
	public void setAppProjectCodeId(String appProjectCodeId) {
		this.appProjectCodeId = appProjectCodeId;
	}
	
}
