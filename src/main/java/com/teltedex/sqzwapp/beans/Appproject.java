/*
 * Holds one record's scalar values plus three lists of related Datum, Gscapproveconditionset and
 * Warrntset objects. Values come in through one of three constructors or through plain get/set
 * pairs. Each accessor reads or writes only its own field, so the object keeps no derived state
 * and needs no call order. Boxed Integer fields start as null and primitive int fields start as 0,
 * so only the boxed ones can tell "never set" apart from zero.
 */
package com.teltedex.sqzwapp.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializing an instance writes every non-transient field, including each element of the three
 * lists, so writing throws NotSerializableException if a list holds an element whose class is not
 * serializable.
 */
public class Appproject implements Serializable {

	/**
	 * Neither constructor assigns id, so it stays null until setId is called.
	 */
	private Integer id;
	private String appProjectCodeId;
	private String gscParentApproveProjectCodeId;
	private String appObjectOrganCodeId;
	private String appProjectName;
	/**
	 * This and the other flag-like fields are boxed Integer, so they may be null; unboxing a null
	 * value, for example assigning getAppIsCharge() to an int, throws NullPointerException.
	 */
	private Integer appIsCharge;
	private Integer appIsNetWork;
	private Integer appNumber;
	private String appProjectProperty; //收费内容
	private String characterCode;
	private String timelimit;
	private String fashion;
	private String approveType;
	private String approveTypeSort;
	private Integer appLimitDay;
	private Integer appPromisesLimitDay;
	private Integer appPrejudicationDay;
	private String appObject;
	private Integer appIsAccreditWindows;
	private String appMethod;
	private String appMianObject;
	private String appAddress;
	private String appNote;
	private String appConditionCodeId;
	private String appDatumSetCodeId;
	private String appWarrantyCodeId;
	private Integer workWindow;
	private String statusCodeId;
	private String flowHtml;
	private String replationStr;
	private Integer appIsTurnOut;
	private Integer appIsInGsc;
	/**
	 * createDate and operation hold the Date object passed in, not a copy, so a caller that later
	 * mutates that Date changes what this object returns.
	 */
	private Date createDate;
	private Integer sort;
	private Integer isFee;
	private Integer price;
	private Integer report;
	/**
	 * flag, eventStat, convenience, isConvenience and cancel are primitive int, so an unset value
	 * reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int flag;
	private int eventStat;
	private Date operation;
	private int convenience;
	private int isConvenience;        //是否利民便
	private String oldCodeId;
	private String organConsultTel;	  //政务服务机构咨询电话
	private String channls;			  //办理渠道
	private String chargeInfo;		  //是否需要缴费；费用；缴费账户；开户银行；开户行账号
	private String departLink;	      //主管部门联系电话

	private int cancel;
	private Integer agencyServeice;
	private String rightsChannels;	  //权责办理渠道
	private String rightState;		  //权责状态
	private String code2;			  //权责办理渠道替换编码
	private String supervisePhone;	  //监督投诉电话
	private String code1;			  //监督投诉电话替换编码

	private String riskPrompt;		  //事项风险提示
	private Integer isPlaces;		  //是否跨地区办理
	private Integer preType;		  //事项预审标记
	private Integer applywondows;	  //受理窗口
	private Integer verid;	          //事项版本ID
	private Integer issuecancel;	  //是否网办
	private Integer oldId;		      //源事项ID
	/**
	 * Nothing in this class enforces any relation among issheng, isshi and isxian; each is stored
	 * exactly as given, including null or values other than 0 and 1.
	 */
	private Integer issheng;		  //是否省直 0是1否
	private Integer isshi;		      //是否市直 0是1否
	private Integer isxian;		      //是否县级 0是1否
	/**
	 * isuse and isver are stored unchecked, so a null or a value outside the listed codes is kept
	 * as is.
	 */
	private Integer isuse;		      //删除标记 0删除1正常
	private String verno;			  //事项版本号
	private Integer isver;		      //版本状态 0创建1启用2禁用3发布
	
	/**
	 * The three lists are null after every constructor, so callers must check for null before
	 * iterating; the setters keep the caller's list instance rather than a copy.
	 */
	private ArrayList<Datum> datumList;
	private ArrayList<Gscapproveconditionset> conditionList;
	private ArrayList<Warrntset> warrntList;
	
	/**
	 * Leaves every Integer, String, Date and list field null and every int field 0, so all values
	 * must come from the setters afterwards.
	 */
	public Appproject() {
		super();
	}
	 
	/**
	 * Fills the fifteen fields named in its parameters and nothing else; appProjectName, id, every
	 * Integer field and the lists stay null. Its int parameters cannot carry null, so passing 0,
	 * for example for cancel, is the only way to leave such a field at its default.
	 */
	public Appproject(String appProjectCodeId, int flag, int eventStat,
			Date operation, int convenience, int isConvenience,
			String organConsultTel, String channls, String departLink,
			int cancel, String rightsChannels, String rightState, String code2,
			String supervisePhone, String code1) {
		super();
		this.appProjectCodeId = appProjectCodeId;
		this.flag = flag;
		this.eventStat = eventStat;
		this.operation = operation;
		this.convenience = convenience;
		this.isConvenience = isConvenience;
		this.organConsultTel = organConsultTel;
		this.channls = channls;
		this.departLink = departLink;
		this.cancel = cancel;
		this.rightsChannels = rightsChannels;
		this.rightState = rightState;
		this.code2 = code2;
		this.supervisePhone = supervisePhone;
		this.code1 = code1;
	}

	/**
	 * Assigns every scalar field except id and leaves the lists null. The parameters are
	 * positional and many share a type, so swapping two adjacent arguments still compiles and
	 * stores values in the wrong fields; code2 and supervisePhone, for example, are both String.
	 */
	public Appproject(String appProjectCodeId, String gscParentApproveProjectCodeId, String appObjectOrganCodeId,
			String appProjectName, Integer appIsCharge, Integer appIsNetWork, Integer appNumber,
			String appProjectProperty, String characterCode, String timelimit, String fashion, String approveType,
			String approveTypeSort, Integer appLimitDay, Integer appPromisesLimitDay, Integer appPrejudicationDay,
			String appObject, Integer appIsAccreditWindows, String appMethod, String appMianObject, String appAddress,
			String appNote, String appConditionCodeId, String appDatumSetCodeId, String appWarrantyCodeId,
			Integer workWindow, String statusCodeId, String flowHtml, String replationStr, Integer appIsTurnOut,
			Integer appIsInGsc, Date createDate, Integer sort, Integer isFee, Integer price, Integer report, int flag,
			int eventStat, Date operation, int convenience, int isConvenience, String oldCodeId,
			String organConsultTel, String channls, String chargeInfo, String departLink, int cancel,
			Integer agencyServeice, String rightsChannels, String rightState, String code2, String supervisePhone,
			String code1, String riskPrompt, Integer isPlaces, Integer preType, Integer applywondows, Integer verid,
			Integer issuecancel, Integer oldId, Integer issheng, Integer isshi, Integer isxian, Integer isuse,
			String verno, Integer isver) {
		super();
		this.appProjectCodeId = appProjectCodeId;
		this.gscParentApproveProjectCodeId = gscParentApproveProjectCodeId;
		this.appObjectOrganCodeId = appObjectOrganCodeId;
		this.appProjectName = appProjectName;
		this.appIsCharge = appIsCharge;
		this.appIsNetWork = appIsNetWork;
		this.appNumber = appNumber;
		this.appProjectProperty = appProjectProperty;
		this.characterCode = characterCode;
		this.timelimit = timelimit;
		this.fashion = fashion;
		this.approveType = approveType;
		this.approveTypeSort = approveTypeSort;
		this.appLimitDay = appLimitDay;
		this.appPromisesLimitDay = appPromisesLimitDay;
		this.appPrejudicationDay = appPrejudicationDay;
		this.appObject = appObject;
		this.appIsAccreditWindows = appIsAccreditWindows;
		this.appMethod = appMethod;
		this.appMianObject = appMianObject;
		this.appAddress = appAddress;
		this.appNote = appNote;
		this.appConditionCodeId = appConditionCodeId;
		this.appDatumSetCodeId = appDatumSetCodeId;
		this.appWarrantyCodeId = appWarrantyCodeId;
		this.workWindow = workWindow;
		this.statusCodeId = statusCodeId;
		this.flowHtml = flowHtml;
		this.replationStr = replationStr;
		this.appIsTurnOut = appIsTurnOut;
		this.appIsInGsc = appIsInGsc;
		this.createDate = createDate;
		this.sort = sort;
		this.isFee = isFee;
		this.price = price;
		this.report = report;
		// flag, eventStat, convenience, isConvenience and cancel arrive as int parameters, so a
		// caller passing a null Integer for any of them gets a NullPointerException at the call
		// site, before this body runs.
		this.flag = flag;
		this.eventStat = eventStat;
		this.operation = operation;
		this.convenience = convenience;
		this.isConvenience = isConvenience;
		this.oldCodeId = oldCodeId;
		this.organConsultTel = organConsultTel;
		this.channls = channls;
		this.chargeInfo = chargeInfo;
		this.departLink = departLink;
		this.cancel = cancel;
		this.agencyServeice = agencyServeice;
		this.rightsChannels = rightsChannels;
		this.rightState = rightState;
		this.code2 = code2;
		this.supervisePhone = supervisePhone;
		this.code1 = code1;
		this.riskPrompt = riskPrompt;
		this.isPlaces = isPlaces;
		this.preType = preType;
		this.applywondows = applywondows;
		this.verid = verid;
		this.issuecancel = issuecancel;
		this.oldId = oldId;
		this.issheng = issheng;
		this.isshi = isshi;
		this.isxian = isxian;
		this.isuse = isuse;
		this.verno = verno;
		this.isver = isver;
	}

	/**
	 * Returns null on any instance where setId has not been called.
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * The only writer of id; the value is stored as given, null included.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public String getAppProjectCodeId() {
		return appProjectCodeId;
	}
	public void setAppProjectCodeId(String appProjectCodeId) {
		this.appProjectCodeId = appProjectCodeId;
	}
	public String getGscParentApproveProjectCodeId() {
		return gscParentApproveProjectCodeId;
	}
	public void setGscParentApproveProjectCodeId(String gscParentApproveProjectCodeId) {
		this.gscParentApproveProjectCodeId = gscParentApproveProjectCodeId;
	}
	public String getAppObjectOrganCodeId() {
		return appObjectOrganCodeId;
	}
	public void setAppObjectOrganCodeId(String appObjectOrganCodeId) {
		this.appObjectOrganCodeId = appObjectOrganCodeId;
	}
	public String getAppProjectName() {
		return appProjectName;
	}
	public void setAppProjectName(String appProjectName) {
		this.appProjectName = appProjectName;
	}
	public Integer getAppIsCharge() {
		return appIsCharge;
	}
	public void setAppIsCharge(Integer appIsCharge) {
		this.appIsCharge = appIsCharge;
	}
	public Integer getAppIsNetWork() {
		return appIsNetWork;
	}
	public void setAppIsNetWork(Integer appIsNetWork) {
		this.appIsNetWork = appIsNetWork;
	}
	public Integer getAppNumber() {
		return appNumber;
	}
	public void setAppNumber(Integer appNumber) {
		this.appNumber = appNumber;
	}
	public String getAppProjectProperty() {
		return appProjectProperty;
	}
	public void setAppProjectProperty(String appProjectProperty) {
		this.appProjectProperty = appProjectProperty;
	}
	public String getCharacterCode() {
		return characterCode;
	}
	public void setCharacterCode(String characterCode) {
		this.characterCode = characterCode;
	}
	public String getTimelimit() {
		return timelimit;
	}
	public void setTimelimit(String timelimit) {
		this.timelimit = timelimit;
	}
	public String getFashion() {
		return fashion;
	}
	public void setFashion(String fashion) {
		this.fashion = fashion;
	}
	public String getApproveType() {
		return approveType;
	}
	public void setApproveType(String approveType) {
		this.approveType = approveType;
	}
	public String getApproveTypeSort() {
		return approveTypeSort;
	}
	public void setApproveTypeSort(String approveTypeSort) {
		this.approveTypeSort = approveTypeSort;
	}
	public Integer getAppLimitDay() {
		return appLimitDay;
	}
	public void setAppLimitDay(Integer appLimitDay) {
		this.appLimitDay = appLimitDay;
	}
	public Integer getAppPromisesLimitDay() {
		return appPromisesLimitDay;
	}
	public void setAppPromisesLimitDay(Integer appPromisesLimitDay) {
		this.appPromisesLimitDay = appPromisesLimitDay;
	}
	public Integer getAppPrejudicationDay() {
		return appPrejudicationDay;
	}
	public void setAppPrejudicationDay(Integer appPrejudicationDay) {
		this.appPrejudicationDay = appPrejudicationDay;
	}
	public String getAppObject() {
		return appObject;
	}
	public void setAppObject(String appObject) {
		this.appObject = appObject;
	}
	public Integer getAppIsAccreditWindows() {
		return appIsAccreditWindows;
	}
	public void setAppIsAccreditWindows(Integer appIsAccreditWindows) {
		this.appIsAccreditWindows = appIsAccreditWindows;
	}
	public String getAppMethod() {
		return appMethod;
	}
	public void setAppMethod(String appMethod) {
		this.appMethod = appMethod;
	}
	public String getAppMianObject() {
		return appMianObject;
	}
	public void setAppMianObject(String appMianObject) {
		this.appMianObject = appMianObject;
	}
	public String getAppAddress() {
		return appAddress;
	}
	public void setAppAddress(String appAddress) {
		this.appAddress = appAddress;
	}
	public String getAppNote() {
		return appNote;
	}
	public void setAppNote(String appNote) {
		this.appNote = appNote;
	}
	public String getAppConditionCodeId() {
		return appConditionCodeId;
	}
	public void setAppConditionCodeId(String appConditionCodeId) {
		this.appConditionCodeId = appConditionCodeId;
	}
	public String getAppDatumSetCodeId() {
		return appDatumSetCodeId;
	}
	public void setAppDatumSetCodeId(String appDatumSetCodeId) {
		this.appDatumSetCodeId = appDatumSetCodeId;
	}
	public String getAppWarrantyCodeId() {
		return appWarrantyCodeId;
	}
	public void setAppWarrantyCodeId(String appWarrantyCodeId) {
		this.appWarrantyCodeId = appWarrantyCodeId;
	}
	public Integer getWorkWindow() {
		return workWindow;
	}
	public void setWorkWindow(Integer workWindow) {
		this.workWindow = workWindow;
	}
	public String getStatusCodeId() {
		return statusCodeId;
	}
	public void setStatusCodeId(String statusCodeId) {
		this.statusCodeId = statusCodeId;
	}
	public String getFlowHtml() {
		return flowHtml;
	}
	public void setFlowHtml(String flowHtml) {
		this.flowHtml = flowHtml;
	}
	public String getReplationStr() {
		return replationStr;
	}
	public void setReplationStr(String replationStr) {
		this.replationStr = replationStr;
	}
	public Integer getAppIsTurnOut() {
		return appIsTurnOut;
	}
	public void setAppIsTurnOut(Integer appIsTurnOut) {
		this.appIsTurnOut = appIsTurnOut;
	}
	public Integer getAppIsInGsc() {
		return appIsInGsc;
	}
	public void setAppIsInGsc(Integer appIsInGsc) {
		this.appIsInGsc = appIsInGsc;
	}
	
	/**
	 * Returns the stored reference itself, so mutating the returned Date also changes this
	 * object's state.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Integer getSort() {
		return sort;
	}
	public void setSort(Integer sort) {
		this.sort = sort;
	}
	public Integer getIsFee() {
		return isFee;
	}
	public void setIsFee(Integer isFee) {
		this.isFee = isFee;
	}
	public Integer getPrice() {
		return price;
	}
	public void setPrice(Integer price) {
		this.price = price;
	}
	public Integer getReport() {
		return report;
	}
	public void setReport(Integer report) {
		this.report = report;
	}
	/**
	 * Returns 0 on an instance built with the no-arg constructor, the same as an explicitly stored
	 * 0.
	 */
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getEventStat() {
		return eventStat;
	}
	public void setEventStat(int eventStat) {
		this.eventStat = eventStat;
	}
	/**
	 * Like getCreateDate, hands out the stored Date rather than a copy.
	 */
	public Date getOperation() {
		return operation;
	}
	public void setOperation(Date operation) {
		this.operation = operation;
	}
	public int getConvenience() {
		return convenience;
	}
	public void setConvenience(int convenience) {
		this.convenience = convenience;
	}
	public int getIsConvenience() {
		return isConvenience;
	}
	public void setIsConvenience(int isConvenience) {
		this.isConvenience = isConvenience;
	}
	public String getOldCodeId() {
		return oldCodeId;
	}
	public void setOldCodeId(String oldCodeId) {
		this.oldCodeId = oldCodeId;
	}
	public String getOrganConsultTel() {
		return organConsultTel;
	}
	public void setOrganConsultTel(String organConsultTel) {
		this.organConsultTel = organConsultTel;
	}
	public String getChannls() {
		return channls;
	}
	public void setChannls(String channls) {
		this.channls = channls;
	}
	public String getChargeInfo() {
		return chargeInfo;
	}
	public void setChargeInfo(String chargeInfo) {
		this.chargeInfo = chargeInfo;
	}
	public String getDepartLink() {
		return departLink;
	}
	public void setDepartLink(String departLink) {
		this.departLink = departLink;
	}
	/**
	 * cancel is an int, so this never returns null; an unset value shows up as 0.
	 */
	public int getCancel() {
		return cancel;
	}
	public void setCancel(int cancel) {
		this.cancel = cancel;
	}
	public Integer getAgencyServeice() {
		return agencyServeice;
	}
	public void setAgencyServeice(Integer agencyServeice) {
		this.agencyServeice = agencyServeice;
	}
	public String getRightsChannels() {
		return rightsChannels;
	}
	public void setRightsChannels(String rightsChannels) {
		this.rightsChannels = rightsChannels;
	}
	public String getRightState() {
		return rightState;
	}
	public void setRightState(String rightState) {
		this.rightState = rightState;
	}
	public String getCode2() {
		return code2;
	}
	public void setCode2(String code2) {
		this.code2 = code2;
	}
	public String getSupervisePhone() {
		return supervisePhone;
	}
	public void setSupervisePhone(String supervisePhone) {
		this.supervisePhone = supervisePhone;
	}
	public String getCode1() {
		return code1;
	}
	public void setCode1(String code1) {
		this.code1 = code1;
	}
	public String getRiskPrompt() {
		return riskPrompt;
	}
	public void setRiskPrompt(String riskPrompt) {
		this.riskPrompt = riskPrompt;
	}
	/**
	 * This and the other Integer getters down to getIsver return null when their field was never
	 * set; on an instance built by the fifteen-argument constructor, every one of them is null.
	 */
	public Integer getIsPlaces() {
		return isPlaces;
	}
	public void setIsPlaces(Integer isPlaces) {
		this.isPlaces = isPlaces;
	}
	public Integer getPreType() {
		return preType;
	}
	public void setPreType(Integer preType) {
		this.preType = preType;
	}
	public Integer getApplywondows() {
		return applywondows;
	}
	public void setApplywondows(Integer applywondows) {
		this.applywondows = applywondows;
	}
	public Integer getVerid() {
		return verid;
	}
	public void setVerid(Integer verid) {
		this.verid = verid;
	}
	public Integer getIssuecancel() {
		return issuecancel;
	}
	public void setIssuecancel(Integer issuecancel) {
		this.issuecancel = issuecancel;
	}
	public Integer getOldId() {
		return oldId;
	}
	public void setOldId(Integer oldId) {
		this.oldId = oldId;
	}
	public Integer getIssheng() {
		return issheng;
	}
	public void setIssheng(Integer issheng) {
		this.issheng = issheng;
	}
	public Integer getIsshi() {
		return isshi;
	}
	public void setIsshi(Integer isshi) {
		this.isshi = isshi;
	}
	public Integer getIsxian() {
		return isxian;
	}
	public void setIsxian(Integer isxian) {
		this.isxian = isxian;
	}
	public Integer getIsuse() {
		return isuse;
	}
	public void setIsuse(Integer isuse) {
		this.isuse = isuse;
	}
	public String getVerno() {
		return verno;
	}
	public void setVerno(String verno) {
		this.verno = verno;
	}
	public Integer getIsver() {
		return isver;
	}
	public void setIsver(Integer isver) {
		this.isver = isver;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this object's list; the result is
	 * null until setDatumList is called.
	 */
	public ArrayList<Datum> getDatumList() {
		return datumList;
	}

	/**
	 * Stores the caller's list by reference; passing null clears the list.
	 */
	public void setDatumList(ArrayList<Datum> datumList) {
		this.datumList = datumList;
	}

	/**
	 * Same sharing rule as getDatumList: the live list or null, never a copy.
	 */
	public ArrayList<Gscapproveconditionset> getConditionList() {
		return conditionList;
	}

	public void setConditionList(ArrayList<Gscapproveconditionset> conditionList) {
		this.conditionList = conditionList;
	}

	/**
	 * Returns the live list set through setWarrntList, or null if it was never set.
	 */
	public ArrayList<Warrntset> getWarrntList() {
		return warrntList;
	}

	/**
	 * Keeps the caller's list by reference, null included.
	 */
	public void setWarrntList(ArrayList<Warrntset> warrntList) {
		this.warrntList = warrntList;
	}

}
