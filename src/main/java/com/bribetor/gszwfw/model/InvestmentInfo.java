/*
 * Carries three integer investment totals, all zero until set, with plain accessors; the token,
 * device id and status come from RiskInfo. Nothing here derives one total from another, and each
 * is stored as given.
 */
package com.bribetor.gszwfw.model;

/**
 * 我的投资
 */
public class InvestmentInfo extends RiskInfo {

	private int totalContributionValue = 0; //累计赚取诚信值
	private int lastContributionValue = 0; //昨日赚取诚信值
	private int totalInvestment = 0; //累计投资金额

	public int getTotalContributionValue() {
		return totalContributionValue;
	}

	public void setTotalContributionValue(int totalContributionValue) {
		this.totalContributionValue = totalContributionValue;
	}

	public int getLastContributionValue() {
		return lastContributionValue;
	}

	public void setLastContributionValue(int lastContributionValue) {
		this.lastContributionValue = lastContributionValue;
	}

	public int getTotalInvestment() {
		return totalInvestment;
	}

	public void setTotalInvestment(int totalInvestment) {
		this.totalInvestment = totalInvestment;
	}

}
