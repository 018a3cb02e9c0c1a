/*
 * Mutable holder for one contact person's details: nine String fields, each with a getter
 * returning the stored value and a setter replacing it, with no checks and null as the starting
 * value.
 */
package com.teltedex.sqzwapp.beans;

public class ApplyLinkMan {
	/**
	 * 联系人信息
	 * link_man_name: 联系人名称
	 * linkman_gender: 联系人性别
	 * linkman_idcard: 联系人证件号
	 * linkman_telephone: 联系人联系电话
	 * linkman_email: 联系人邮箱
	 * linkman_mobile: 联系人手机
	 * linkman_postcode: 联系人邮政编码
	 * linkman_real_address: 联系人真实联系地址
	 */

	private String linkmanAddress;
	
	/**
	 * Fields are declared in alphabetical order, not in the order of the key list above, so their
	 * position carries no meaning.
	 */
	private String linkmanEmail;
	
	private String linkmanGender;
	
	private String linkmanIdCard;
	
	private String linkmanMobile;
	
	private String linkmanName;
	
	/**
	 * linkmanPhoto has no entry in the key list above; like the other fields it is a plain String.
	 */
	private String linkmanPhoto;
	
	private String linkmanPostcode;
	
	private String linkmanTelephone;

	public String getLinkmanAddress() {
		return linkmanAddress;
	}

	public void setLinkmanAddress(String linkmanAddress) {
		this.linkmanAddress = linkmanAddress;
	}

	public String getLinkmanEmail() {
		return linkmanEmail;
	}

	public void setLinkmanEmail(String linkmanEmail) {
		this.linkmanEmail = linkmanEmail;
	}

	public String getLinkmanGender() {
		return linkmanGender;
	}

	public void setLinkmanGender(String linkmanGender) {
		this.linkmanGender = linkmanGender;
	}

	public String getLinkmanIdCard() {
		return linkmanIdCard;
	}

	public void setLinkmanIdCard(String linkmanIdCard) {
		this.linkmanIdCard = linkmanIdCard;
	}

	public String getLinkmanMobile() {
		return linkmanMobile;
	}

	public void setLinkmanMobile(String linkmanMobile) {
		this.linkmanMobile = linkmanMobile;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public String getLinkmanPhoto() {
		return linkmanPhoto;
	}

	public void setLinkmanPhoto(String linkmanPhoto) {
		this.linkmanPhoto = linkmanPhoto;
	}

	public String getLinkmanPostcode() {
		return linkmanPostcode;
	}

	public void setLinkmanPostcode(String linkmanPostcode) {
		this.linkmanPostcode = linkmanPostcode;
	}

	public String getLinkmanTelephone() {
		return linkmanTelephone;
	}

	/**
	 * The value replaces any earlier one; an empty string and null are both stored as given.
	 */
	public void setLinkmanTelephone(String linkmanTelephone) {
		this.linkmanTelephone = linkmanTelephone;
	}
	
}
