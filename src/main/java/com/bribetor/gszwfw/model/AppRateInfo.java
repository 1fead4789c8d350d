/*
 * Carries one app rating as five integer scores plus the rated app's id, built either from the
 * scores alone or from the id alone.
 */
package com.bribetor.gszwfw.model;

/**
 * APP评分表
 */
public class AppRateInfo extends RiskInfo {

	private String id = "";
	private int ui = 0; //ui评价
	private int express = 0; //操作体验
	private int function = 0; //是否好玩
	private int value = 0; //是否担保
	private int returnVisit = 0; //是否借出
	
	/**
	 * Sets only the scores; id stays empty until copy or setId supplies it.
	 */
	public AppRateInfo(int ui, int express, int function, int value, int returnVisit) {
		this.ui = ui;
		this.express = express;
		this.function = function;
		this.value = value;
		this.returnVisit = returnVisit;
	}
	
	/**
	 * Sets only the id; every score stays 0.
	 */
	public AppRateInfo(String appId) {
		this.id = appId;
	}
	
	/**
	 * Fills in the token from userInfo and the app id on this same instance and returns it, so a
	 * rating built from scores can be stamped and passed on in one expression.
	 */
	public AppRateInfo copy(UserInfo userInfo, String appId) {
		this.accessToken = userInfo.getAccessToken();
		
		this.id = appId;
		
		return this;
	}
	
	public int getUi() {
		return ui;
	}

	public void setUi(int ui) {
		this.ui = ui;
	}

	public int getExpress() {
		return express;
	}

	public void setExpress(int express) {
		this.express = express;
	}

	public int getFunction() {
		return function;
	}

	public void setFunction(int function) {
		this.function = function;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getReturnVisit() {
		return returnVisit;
	}

	public void setReturnVisit(int returnVisit) {
		this.returnVisit = returnVisit;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
