/*
 * Describes one bank account record and turns JSON text into one record or a list of them through
 * Gson. hasData decides whether a record is filled in enough to use by checking its account number
 * and alias.
 */
package com.bribetor.gszwfw.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.bu.android.misc.BuStringUtils;

/**
 * 银行账号
 */
public class BankInfo extends RiskInfo {

	private String id = "";
	private String bankName  = "";//  银行名称
	private String accountSn = "";// 账号
	private String accountName = "";// 账号别名
	private String createdTime = "";// 创建时间
	/**
	 * Starts true; a record parsed by get or getList keeps true unless its JSON supplies the
	 * field, because Gson builds the object through the no-argument constructor.
	 */
	private boolean myInfo = true;

	/**
	 * Parses a JSON array into BankInfo objects; the anonymous TypeToken keeps the List element
	 * type that erasure would otherwise drop. Gson yields null for null or empty input.
	 */
	public static List<BankInfo> getList(String sta) {
		Type tt = new TypeToken<List<BankInfo>>(){}.getType();
		Gson gson = new Gson();
		List<BankInfo> list = gson.fromJson(sta, tt);
		return list;
	}
	
	/**
	 * Parses a single JSON object, with the same null result for null or empty text.
	 */
	public static BankInfo get(String sta) {
		Type tt = new TypeToken<BankInfo>(){}.getType();
		Gson gson = new Gson();
		BankInfo list = gson.fromJson(sta, tt);
		return list;
	}
	
	/**
	 * True only when both accountSn and accountName are non-empty; bankName and createdTime are
	 * not checked.
	 */
	public boolean hasData() {
		if(BuStringUtils.isEmpety(accountSn))
			return false;
		
		if(BuStringUtils.isEmpety(accountName))
			return false;
			
		
		return true;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountSn() {
		return accountSn;
	}

	public void setAccountSn(String accountSn) {
		this.accountSn = accountSn;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public boolean isMyInfo() {
		return myInfo;
	} 

	public void setMyInfo(boolean myInfo) {
		this.myInfo = myInfo;
	}

}
