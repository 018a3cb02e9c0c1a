/*
 * Plain data holders for one application record: every field is a String or a nested bean, read
 * and written only through getters and setters that store and return values as given, with no
 * validation, defaults or conversion. The record carries applicant and contact details twice, once
 * as flat proposer and linkman fields and once inside an ApplyProposer and an ApplyLinkMan.
 * Nothing here copies between the two forms, so a caller fills and reads whichever form it uses.
 * Unset fields stay null.
 */
package com.teltedex.sqzwapp.beans;

/**
 * A mutable bean: every setter overwrites its field in place, so one instance shared between
 * callers shows each change to all of them.
 */
public class ApplyDetailInfoBean {

	/**
	 * id : 主键 area_id : 区域
	 * apply_type : 01本人 02委托 apply_object : 02机构 03团体 organ_business_code :
	 * 组织机构代码 organ_name : 机构名称 type : 通知书类别
	 * notice_type : 通知书类型 00投诉书 01咨询 02建议 03意见 notice_level : 性质 00非紧急 01紧急
	 * description : 内容描述
	 * property : 08办理情况 09投诉建议的办理情况 remark : 备注 materialslist : 申请材料
	 * 
	 * proposer_name : 申请人名称 proposer_gender : 性别 proposer_idcard : 证件号
	 * proposer_mobile : 电话 proposer_email : 邮箱 proposer_telephone : 传真
	 * proposer_postcode : 邮政编码 proposer_real_address : 详细地址 proposer_photo : 上传图片路径
	 * 
	 * link_man_name : 联系人名称 linkman_gender : 性别 linkman_idcard : 证件号
	 * linkman_mobile : 电话 linkman_email : 邮箱 linkman_telephone : 传真
	 * linkman_postcode : 邮政编码 linkman_real_address : 详细地址 linkman_photo : 上传图片路径
	 */

	private String id;
	private String areaId;
	/**
	 * Codes such as apply_type are kept as String, so "01" stays "01"; held as a number it would
	 * become 1 and no longer match the two-digit codes listed above.
	 */
	private String applyType;
	/**
	 * Sits where the key list puts apply_object (02 or 03); its accessors are getAppObject and
	 * setAppObject.
	 */
	private String appObject;
	private String organBusinessCode;
	private String organName;
	private String type;
	/**
	 * A two-digit code from 00 to 03 per the list above; nothing here checks that the value is one
	 * of them.
	 */
	private String noticeType;
	/**
	 * Either 00 or 01 per the list above; stored as given, so any other string passes through
	 * unchanged.
	 */
	private String noticeLevel;
	private String description;
	private String property;
	private String remark;
	/**
	 * Held as one String, not a list; this class does not split it into items.
	 */
	private String materialslist;
	/**
	 * These flat applicant fields mirror those of ApplyProposer but are separate storage: setting
	 * proposerName here leaves applyProposerBean untouched, and the reverse.
	 */
	private String proposerName;
	private String proposerGender;
	private String proposerIdCard;
	private String proposerMobile;
	private String proposerEmail;
	private String proposerTelephone;
	private String proposerPostcode;
	private String proposerAddress;
	private String proposerPhoto;
	/**
	 * Flat contact fields, likewise separate from the ApplyLinkMan held in applyLinkManBean.
	 */
	private String linkmanName;
	private String linkmanGender;
	private String linkmanIdCard;
	private String linkmanMobile;
	private String linkmanEmail;
	private String linkmanTelephone;
	private String linkmanPostcode;
	private String linkmanAddress;
	private String linkmanPhoto;

	/**
	 * These eight fields have no entry in the key list above; like the rest they accept any
	 * String, null included.
	 */
	private String  flag;
	private String organAddress;
	private String noticeAddress;
	private String userId;
	private String userName;
	private String appCode;
	private String linkmanId;
	private String proposerId;
	
	/**
	 * Nested beans start as null; getApplyProposerBean and getApplyLinkManBean return null until
	 * their setters are called.
	 */
	private ApplyProposer applyProposerBean;
	private ApplyLinkMan applyLinkManBean;
	
	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppObject() {
		return appObject;
	}

	public void setAppObject(String appObject) {
		this.appObject = appObject;
	}

	/**
	 * Returns the held instance itself, so changes a caller makes to it are seen through this bean
	 * as well.
	 */
	public ApplyLinkMan getApplyLinkManBean() {
		return applyLinkManBean;
	}

	public void setApplyLinkManBean(ApplyLinkMan applyLinkManBean) {
		this.applyLinkManBean = applyLinkManBean;
	}

	public ApplyProposer getApplyProposerBean() {
		return applyProposerBean;
	}

	/**
	 * Stores the reference passed in; passing null clears it.
	 */
	public void setApplyProposerBean(ApplyProposer applyProposerBean) {
		this.applyProposerBean = applyProposerBean;
	}

	public String getOrganAddress() {
		return organAddress;
	}

	public void setOrganAddress(String organAddress) {
		this.organAddress = organAddress;
	}

	public String getNoticeAddress() {
		return noticeAddress;
	}

	public void setNoticeAddress(String noticeAddress) {
		this.noticeAddress = noticeAddress;
	}

	/**
	 * userId and userName are separate from proposerId and linkmanId; setting one pair does not
	 * affect the other.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getId() {
		return id;
	}

	/**
	 * The id is stored as passed; no format or uniqueness rule is enforced here.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getOrganBusinessCode() {
		return organBusinessCode;
	}

	public void setOrganBusinessCode(String organBusinessCode) {
		this.organBusinessCode = organBusinessCode;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getNoticeLevel() {
		return noticeLevel;
	}

	public void setNoticeLevel(String noticeLevel) {
		this.noticeLevel = noticeLevel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMaterialslist() {
		return materialslist;
	}

	public void setMaterialslist(String materialslist) {
		this.materialslist = materialslist;
	}

	public String getProposerName() {
		return proposerName;
	}

	public void setProposerName(String proposerName) {
		this.proposerName = proposerName;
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

	public String getProposerEmail() {
		return proposerEmail;
	}

	public void setProposerEmail(String proposerEmail) {
		this.proposerEmail = proposerEmail;
	}

	public String getProposerTelephone() {
		return proposerTelephone;
	}

	public void setProposerTelephone(String proposerTelephone) {
		this.proposerTelephone = proposerTelephone;
	}

	public String getProposerPostcode() {
		return proposerPostcode;
	}

	public void setProposerPostcode(String proposerPostcode) {
		this.proposerPostcode = proposerPostcode;
	}

	public String getProposerAddress() {
		return proposerAddress;
	}

	public void setProposerAddress(String proposerAddress) {
		this.proposerAddress = proposerAddress;
	}

	public String getProposerPhoto() {
		return proposerPhoto;
	}

	public void setProposerPhoto(String proposerPhoto) {
		this.proposerPhoto = proposerPhoto;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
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

	public String getLinkmanEmail() {
		return linkmanEmail;
	}

	public void setLinkmanEmail(String linkmanEmail) {
		this.linkmanEmail = linkmanEmail;
	}

	public String getLinkmanTelephone() {
		return linkmanTelephone;
	}

	public void setLinkmanTelephone(String linkmanTelephone) {
		this.linkmanTelephone = linkmanTelephone;
	}

	public String getLinkmanPostcode() {
		return linkmanPostcode;
	}

	public void setLinkmanPostcode(String linkmanPostcode) {
		this.linkmanPostcode = linkmanPostcode;
	}

	public String getLinkmanAddress() {
		return linkmanAddress;
	}

	public void setLinkmanAddress(String linkmanAddress) {
		this.linkmanAddress = linkmanAddress;
	}

	public String getLinkmanPhoto() {
		return linkmanPhoto;
	}

	public void setLinkmanPhoto(String linkmanPhoto) {
		this.linkmanPhoto = linkmanPhoto;
	}

	public String getLinkmanId() {
		return linkmanId;
	}

	public void setLinkmanId(String linkmanId) {
		this.linkmanId = linkmanId;
	}

	public String getProposerId() {
		return proposerId;
	}

	/**
	 * proposerId is its own field and is not set from applyProposerBean or proposerIdCard.
	 */
	public void setProposerId(String proposerId) {
		this.proposerId = proposerId;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * Accepts any string; no allowed values for flag are defined in this class.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	

}
