package com.teltedex.sqzwapp.beans;

import okhttp3.FormBody;

/**
 * Gathers the query parameters for one project search and turns them into a form body.
 */
public class ProjectQueryBean {
	int size;
	String dpmId;
	int locale;
	int verify;
	int nid;
	String themeId;
	int auditing;
	int online;
	int page;
	String aid;
	String userid;
	String keywords;

	/**
	 * Leaves the int fields at 0 and the String fields at null.
	 */
	public ProjectQueryBean() {

	}

	public ProjectQueryBean(int size, String dpmId, int locale, int verify,
			int nid, String themeId, int auditing, int online, int page,
			String aid, String userid, String keywords) {
		super();
		this.size = size;
		this.dpmId = dpmId;
		this.locale = locale;
		this.verify = verify;
		this.nid = nid;
		this.themeId = themeId;
		this.auditing = auditing;
		this.online = online;
		this.page = page;
		this.aid = aid;
		this.userid = userid;
		this.keywords = keywords;
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @return the dpmId
	 */
	public String getDpmId() {
		return dpmId;
	}

	/**
	 * @param dpmId
	 *            the dpmId to set
	 */
	public void setDpmId(String dpmId) {
		this.dpmId = dpmId;
	}

	/**
	 * @return the locale
	 */
	public int getLocale() {
		return locale;
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(int locale) {
		this.locale = locale;
	}

	/**
	 * @return the verify
	 */
	public int getVerify() {
		return verify;
	}

	/**
	 * @param verify
	 *            the verify to set
	 */
	public void setVerify(int verify) {
		this.verify = verify;
	}

	/**
	 * @return the nid
	 */
	public int getNid() {
		return nid;
	}

	/**
	 * @param nid
	 *            the nid to set
	 */
	public void setNid(int nid) {
		this.nid = nid;
	}

	/**
	 * @return the themeId
	 */
	public String getThemeId() {
		return themeId;
	}

	/**
	 * @param themeId
	 *            the themeId to set
	 */
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	/**
	 * @return the auditing
	 */
	public int getAuditing() {
		return auditing;
	}

	/**
	 * @param auditing
	 *            the auditing to set
	 */
	public void setAuditing(int auditing) {
		this.auditing = auditing;
	}

	/**
	 * @return the online
	 */
	public int getOnline() {
		return online;
	}

	/**
	 * @param online
	 *            the online to set
	 */
	public void setOnline(int online) {
		this.online = online;
	}

	/**
	 * @return the page
	 */
	public int getPage() {
		return page;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * @return the aid
	 */
	public String getAid() {
		return aid;
	}

	/**
	 * @param aid
	 *            the aid to set
	 */
	public void setAid(String aid) {
		this.aid = aid;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the keywords
	 */
	public String getKeywords() {
		return keywords;
	}

	/**
	 * @param keywords
	 *            the keywords to set
	 */
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/**
	 * Returns a builder rather than a built body, so callers can add more fields before calling
	 * build(). All twelve keys are always added, in this fixed order, even when a value is 0. Int
	 * fields are sent as decimal text; for example, page 2 becomes "2" and size 0 becomes "0".
	 * Each call starts a new builder, so later changes to this bean do not reach a builder that
	 * was already returned.
	 */
	public FormBody.Builder getQueryBuilder() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("size", String.valueOf(this.size));
		builder.add("dpmId", String.valueOf(this.dpmId));
		builder.add("locale", String.valueOf(this.locale));
		builder.add("verify", String.valueOf(this.verify));
		builder.add("nid", String.valueOf(this.nid));
		builder.add("themeId", String.valueOf(this.themeId));
		builder.add("auditing", String.valueOf(this.auditing));
		builder.add("online", String.valueOf(this.online));
		builder.add("page", String.valueOf(this.page));
		builder.add("aid", String.valueOf(this.aid));
		builder.add("userid", String.valueOf(this.userid));
		builder.add("keywords", String.valueOf(this.keywords));
		return builder;
	}
}
