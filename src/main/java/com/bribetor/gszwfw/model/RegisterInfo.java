/*
 * Carries one phone registration: the constructor fixes phone, password and SMS code, and the
 * invite code stays empty until setInviteCode is called.
 */
package com.bribetor.gszwfw.model;

/**
 * 手机号注册信息
 */
public class RegisterInfo extends RiskInfo {

	private String phone;
	private String password;
	private String captchaCode;// 短信验证码
	/**
	 * Empty unless the user gave one.
	 */
	private String inviteCode = "";// 邀请码

	public RegisterInfo(String phone, String password, String captchaCode) {
		this.phone = phone;
		this.password = password;
		this.captchaCode = captchaCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
