/*
 * Carries a user's identity details, namely name, ID number, the pin_font and pin_back strings and
 * ID validity dates, on top of the fields it inherits from RiskInfo.
 */
package com.bribetor.gszwfw.model;

public class UserAuthSend extends RiskInfo{
	public String name; // 姓名
	
	public String pin; // 用户身份证号
	
	public String pin_font = "";
	
	public String pin_back = "";
	
	public String expiryDate = ""; // 有效期限
	
	public String expiryStart = ""; // 有效期限
	
	public String expiryEnd = ""; // 有效期限

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getPin_font() {
		return pin_font;
	}

	public void setPin_font(String pin_font) {
		this.pin_font = pin_font;
	}

	public String getPin_back() {
		return pin_back;
	}

	public void setPin_back(String pin_back) {
		this.pin_back = pin_back;
	}

	/**
	 * The pin_limit accessors read and write expiryDate. No accessor in this class touches
	 * expiryStart or expiryEnd, which are reached only through their public fields.
	 */
	public String getPin_limit() {
		return expiryDate;
	}

	public void setPin_limit(String pin_limit) {
		this.expiryDate = pin_limit;
	}

}
