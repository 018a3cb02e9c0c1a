/*
 * Mutable holder for one applicant: ten String fields read and written through plain getters and
 * setters, which store values as given and hold null until set. It parallels ApplyLinkMan but adds
 * proposerType.
 */
package com.teltedex.sqzwapp.beans;

public class ApplyProposer {
	/**
	 * 申请人信息
	 * type: 人 01/机构 02
	 * proposer_idcard: 申请人证件号
	 * proposer_telephone: 申请人联系电话
	 * proposer_email: 申请人邮箱
	 * proposer_mobile: 申请人手机
	 * proposer_postcode: 申请人邮政编码
	 * proposer_real_address: 申请人真实联系地址
	 */
	private String proposerAddress;
	
	private String proposerEmail;
	
	private String proposerGender;
	
	private String proposerIdCard;
	
	private String proposerMobile;
	
	private String proposerName;
	
	/**
	 * proposerPhoto is not in the key list above; it is stored like the other fields.
	 */
	private String proposerPhoto;
	
	private String proposerPostcode;
	
	private String proposerTelephone;
	
	/**
	 * Per the key list above, 01 marks a person and 02 an institution; it is kept as a String so
	 * the leading zero survives, and it is not checked against those two values.
	 */
	private String proposerType;

	public String getProposerAddress() {
		return proposerAddress;
	}

	public void setProposerAddress(String proposerAddress) {
		this.proposerAddress = proposerAddress;
	}

	public String getProposerEmail() {
		return proposerEmail;
	}

	public void setProposerEmail(String proposerEmail) {
		this.proposerEmail = proposerEmail;
	}

	public String getProposerGender() {
		return proposerGender;
	}

	public void setProposerGender(String proposerGender) {
		this.proposerGender = proposerGender;
	}

	public String getProposerIdCard() {
		return proposerIdCard;
	}

	public void setProposerIdCard(String proposerIdCard) {
		this.proposerIdCard = proposerIdCard;
	}

	public String getProposerMobile() {
		return proposerMobile;
	}

	public void setProposerMobile(String proposerMobile) {
		this.proposerMobile = proposerMobile;
	}

	public String getProposerName() {
		return proposerName;
	}

	public void setProposerName(String proposerName) {
		this.proposerName = proposerName;
	}

	public String getProposerPhoto() {
		return proposerPhoto;
	}

	public void setProposerPhoto(String proposerPhoto) {
		this.proposerPhoto = proposerPhoto;
	}

	public String getProposerPostcode() {
		return proposerPostcode;
	}

	public void setProposerPostcode(String proposerPostcode) {
		this.proposerPostcode = proposerPostcode;
	}

	public String getProposerTelephone() {
		return proposerTelephone;
	}

	public void setProposerTelephone(String proposerTelephone) {
		this.proposerTelephone = proposerTelephone;
	}

	public String getProposerType() {
		return proposerType;
	}

	/**
	 * Any string is accepted, so a caller must pass 01 or 02 itself for the codes above to apply.
	 */
	public void setProposerType(String proposerType) {
		this.proposerType = proposerType;
	}
	
}
