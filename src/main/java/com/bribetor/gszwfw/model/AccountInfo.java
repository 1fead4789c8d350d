/*
 * Carries a user's account figures: a nested UserInfo and three integer balances that start at
 * zero, exposed through plain getters and setters, with the access token, device id and status
 * inherited from RiskInfo.
 */
package com.bribetor.gszwfw.model;

/**
 * 账号信息
 */
public class AccountInfo extends RiskInfo {

	/**
	 * Starts as a fresh object rather than null, so getUser returns an instance before setUser is
	 * ever called.
	 */
	private UserInfo user = new UserInfo();
	private int cash = 0; //借款余额（借款额度）
	private int appCoin = 0; //财富池余额
	private int contributionValue = 0; //诚信值
	
	public UserInfo getUser() {
		return user;
	}
	
	public void setUser(UserInfo user) {
		this.user = user;
	}
	
	public int getCash() {
		return cash;
	}
	
	public void setCash(int cash) {
		this.cash = cash;
	}
	
	public int getAppCoin() {
		return appCoin;
	}
	
	public void setAppCoin(int appCoin) {
		this.appCoin = appCoin;
	}
	
	public int getContributionValue() {
		return contributionValue;
	}
	
	public void setContributionValue(int contributionValue) {
		this.contributionValue = contributionValue;
	}

}
