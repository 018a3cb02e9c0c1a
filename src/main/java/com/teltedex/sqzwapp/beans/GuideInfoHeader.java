/*
 * Holds a guide's header values as plain fields with getter/setter pairs. No constructor is
 * declared, so the implicit one leaves id, isNetwork and isOnlineOrder at 0 and title, appObject
 * and store null.
 */
package com.teltedex.sqzwapp.beans;

public class GuideInfoHeader {
	private int id;
	private String title;
	/**
	 * isNetwork and isOnlineOrder are ints, not booleans, so any int value is stored as given.
	 */
	private int isNetwork;
	private int isOnlineOrder;
	private String appObject;
	private String store;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getIsNetwork() {
		return isNetwork;
	}
	public void setIsNetwork(int isNetwork) {
		this.isNetwork = isNetwork;
	}
	public int getIsOnlineOrder() {
		return isOnlineOrder;
	}
	public void setIsOnlineOrder(int isOnlineOrder) {
		this.isOnlineOrder = isOnlineOrder;
	}
	public String getAppObject() {
		return appObject;
	}
	public void setAppObject(String appObject) {
		this.appObject = appObject;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
}
