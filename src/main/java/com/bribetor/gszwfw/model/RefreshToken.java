/*
 * Carries a refresh token string, empty until set, on top of the RiskInfo fields.
 */
package com.bribetor.gszwfw.model;

/**
 * 刷新token信息
 */
public class RefreshToken extends RiskInfo {

	private String refreshToken = "";

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

}
