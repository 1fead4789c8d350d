/*
 * Image kinds keyed by a string code; isPin and isDebt compare that code, so NULL answers false to
 * both.
 */
package com.bribetor.gszwfw.model;

/**
 * 债务图片类型.
 */
public enum DebtImageType {

	NULL("-1", ""),  
	TYPE_1("1", "身份证,身份证正面照片"), 
	TYPE_2("2", "借条，身份证反面照片");

	public String type = "";

	public String desc = "";

	DebtImageType(String type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	public boolean isPin() {
		return TYPE_1.type.equals(type);
	}

	public boolean isDebt() {
		return TYPE_2.type.equals(type);
	}

}
