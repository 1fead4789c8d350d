/*
 * User profile built on RiskInfo in which every string field starts empty; getTempProfileInfo
 * fills only the id and the inherited accessToken, using the TMP_USER_ID and TMP_ACCESS_TOKEN
 * constants.
 */
package com.bribetor.gszwfw.model;

/**
 * 用户资料，以JSON存于mzj_profile_tb
 */
public class ProfileInfo extends RiskInfo {

	private static final long serialVersionUID = 1L;

	private String id = "";
	/**
	 * 邀请码
	 */
	private String uid = "";
	/**
	 * Real name; empty until verified.
	 */
	private String name = "";
	/**
	 * 头像地址
	 */
	private String head = "";
	public String nickname = "";
	public String age = "";

	/**
	 * 临时用户的资料
	 */
	public static ProfileInfo getTempProfileInfo() {
		ProfileInfo profile = new ProfileInfo();
		profile.id = TMP_USER_ID;
		profile.accessToken = TMP_ACCESS_TOKEN;
		return profile;
	}

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getHead() {
		return head;
	}
}
