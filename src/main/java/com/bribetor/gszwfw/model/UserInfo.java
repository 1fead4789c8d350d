/*
 * Logged-in user record on RiskInfo with plain getters and setters; every string starts empty and
 * expiresIn starts at zero. getTempUserInfo builds the temporary user for the logged-out state
 * from the TMP_USER_ID and TMP_ACCESS_TOKEN constants, and isTempUser recognises that user by id
 * alone.
 */
package com.bribetor.gszwfw.model;

/**
 * 登录用户，逐列存于mzj_user_tb
 */
public class UserInfo extends RiskInfo {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String phone = "";
	private String password = "";
	private String refreshToken = "";
	private long expiresIn = 0;
	private String createdTime = "";
	private String updatedTime = "";

	/**
	 * 临时用户：未登录时使用
	 */
	public static UserInfo getTempUserInfo() {
		UserInfo user = new UserInfo();
		user.id = TMP_USER_ID;
		user.accessToken = TMP_ACCESS_TOKEN;
		return user;
	}

	public boolean isTempUser() {
		// The constant is the receiver, so a null id set through setId gives false instead of
		// throwing; any user whose id equals TMP_USER_ID counts as temporary, whatever its token.
		return TMP_USER_ID.equals(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}
}
