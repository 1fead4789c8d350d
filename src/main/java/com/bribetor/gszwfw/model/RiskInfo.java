/*
 * Base for the model classes: every instance carries a device id, an access token and a status,
 * and converts to or from JSON through BuGsonHolder. Subclasses use copy to stamp a user's token
 * onto themselves before use.
 */
package com.bribetor.gszwfw.model;

import com.bribetor.gszwfw.boot.GszwfwApplication;

import java.io.Serializable;

import org.bu.android.db.ModleInfo;
import org.bu.android.misc.BuGsonHolder;
import org.json.JSONObject;

/**
 * RiskInfo
 */
public  class RiskInfo extends ModleInfo implements Serializable {

	public static final String TMP_ACCESS_TOKEN = "TMP_ACCESS_TOKEN";
	public static final String TMP_USER_ID = "TMP_USER_ID";

 	/** serialVersionUID */
 	private static final long serialVersionUID = 408294155661043861L;
 
	/**
	 * Read from the running application as each instance is built, so constructing any model needs
	 * GszwfwApplication.getApplication() to return an instance.
	 */
	protected String  device_id = GszwfwApplication.getApplication().getDeviceId_2(); 

	protected String accessToken = "";// 接口标识

	protected int status = 0;
	
	public RiskInfo() {
		
	}
	
	public RiskInfo(String user) {
		this.accessToken = user; 
	}

	public RiskInfo(UserInfo userInfo) {
		this(userInfo.getAccessToken());
	}

	/**
	 * Returns a bare RiskInfo holding only this token; its device id is read afresh and its status
	 * is 0.
	 */
	public RiskInfo getRiskInfo(){
		return new RiskInfo(accessToken); 
	}
	
	public RiskInfo copy(UserInfo user) {
		this.accessToken = user.getAccessToken();
		
		return this;
	}
	
	public JSONObject getJson() {
		return getJson(this); 
	}
	
	
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public static JSONObject getJson(RiskInfo  riskInfo){
		JSONObject json = BuGsonHolder.getJson(riskInfo, true); 
		return json;
	}
	
	public static <T> T getObj(String json,Class<T> t){
		T riskInfo = BuGsonHolder.getObj(json,t);
		return riskInfo;
	}
	
}
