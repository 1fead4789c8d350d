/*
 * Generic payload tagged by RiskCommonType, with an id and an untyped data field.
 */
package com.bribetor.gszwfw.model;

/**
 * RISK 通用数据.
 */
public class RiskCommonInfo extends RiskInfo {

	private RiskCommonType type = RiskCommonType.NULL;

	private String id = "";//  id

	/**
	 * Defaults to an empty string, not null.
	 */
	private Object data = "";

	public RiskCommonInfo() {
	}

	public RiskCommonInfo(RiskCommonType type) {
		this.type = type;
	}

	/**
	 * Rate-limit form: fixes the type to RATE_LIMITS and stores the object's toString text rather
	 * than the object itself, so readers of data get a String.
	 */
	public RiskCommonInfo(String id, RateLimitInfo object) {
		this.id = id;
		type = RiskCommonType.RATE_LIMITS;
		data = object.toString();
	}

	public RiskCommonType getType() {
		return type;
	}

	public void setType(RiskCommonType type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public enum RiskCommonType {

		/** 空 */
		NULL(0),

		/** 频率限制 */
		RATE_LIMITS(1);

		public int index = 0;

		RiskCommonType(int index) {
			this.index = index;
		}

		/**
		 * Only code 1 yields RATE_LIMITS; every other code yields NULL.
		 */
		public static RiskCommonType valueBy(int index) {
			RiskCommonType rst = NULL;

			if (index == RATE_LIMITS.index) {
				rst = RATE_LIMITS;
			}

			return rst;
		}
	}
}
