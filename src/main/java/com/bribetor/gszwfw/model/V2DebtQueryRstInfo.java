/*
 * Holds the result of a debt-related credit risk query, on top of the fields it inherits from
 * RiskInfo. It stores an overall risk value, a factor and a risk string for each of debt, delayed
 * payment and broken faith, and a tip message. Every field starts as an empty string, so a getter
 * returns "" rather than null until its setter is called.
 */
package com.bribetor.gszwfw.model;

public class V2DebtQueryRstInfo extends RiskInfo {
	private String riskValue = ""; // 当前你在信用评估中的风险值
	
	/**
	 * Each of the three factors has a matching risk field below: debtFactor with debtRisk,
	 * delayFactor with delayRisk, and breakfaithFactor with breakfaithRisk.
	 */
	private String debtFactor = ""; // 负债因子
	
	private String delayFactor = ""; // 延期支付因子
	
	private String breakfaithFactor = ""; // 失信因子
	
	private String debtRisk = ""; // 负债风险
	
	private String delayRisk = ""; // 延期支付风险
	
	private String breakfaithRisk = ""; // 失信风险
	
	private String riskTip = ""; // 风险提示语

	public String getRiskValue() {
		return riskValue;
	}

	public void setRiskValue(String riskValue) {
		this.riskValue = riskValue;
	}

	public String getDebtRisk() {
		return debtRisk;
	}

	public void setDebtRisk(String debtRisk) {
		this.debtRisk = debtRisk;
	}

	public String getDelayRisk() {
		return delayRisk;
	}

	public void setDelayRisk(String delayRisk) {
		this.delayRisk = delayRisk;
	}

	public String getBreakfaithRisk() {
		return breakfaithRisk;
	}

	public void setBreakfaithRisk(String breakfaithRisk) {
		this.breakfaithRisk = breakfaithRisk;
	}

	/**
	 * Returns exactly what was last set, and the class does not derive the tip from the risk
	 * fields.
	 */
	public String getRiskTip() {
		return riskTip;
	}

	public void setRiskTip(String riskTip) {
		this.riskTip = riskTip;
	}

	public String getDebtFactor() {
		return debtFactor;
	}

	public void setDebtFactor(String debtFactor) {
		this.debtFactor = debtFactor;
	}

	public String getDelayFactor() {
		return delayFactor;
	}

	public void setDelayFactor(String delayFactor) {
		this.delayFactor = delayFactor;
	}

	public String getBreakfaithFactor() {
		return breakfaithFactor;
	}

	public void setBreakfaithFactor(String breakfaithFactor) {
		this.breakfaithFactor = breakfaithFactor;
	}
	
	
}
