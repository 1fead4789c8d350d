package com.bribetor.gszwfw.model;

/**
 * 频率限制，RiskCommonInfo(id, RateLimitInfo)以其toString(JSON)保存
 */
public class RateLimitInfo extends RiskInfo {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

}
