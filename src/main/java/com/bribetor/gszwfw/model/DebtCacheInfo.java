/*
 * Holds one cached entry: an id, its content as a string, and a DebtCacheType saying what kind of
 * data the content is.
 */
package com.bribetor.gszwfw.model;

/**
 * 缓存的 债务信息 和借条信息
 */
public class DebtCacheInfo {

	private String cache_id = "";//  ID
	private String cache_cnt = "";// 内容
	/**
	 * Starts as NULL, so an entry whose type was never set reads as undefined.
	 */
	private DebtCacheType cache_tp = DebtCacheType.NULL;// 类型

	public DebtCacheInfo() {
	}

	public DebtCacheInfo(String id) {
		this.cache_id = id;
	}

	public String getCache_id() {
		return cache_id;
	}

	public void setCache_id(String cache_id) {
		this.cache_id = cache_id;
	}

	public String getCache_cnt() {
		return cache_cnt;
	}

	public void setCache_cnt(String cache_cnt) {
		this.cache_cnt = cache_cnt;
	}

	public DebtCacheType getCache_tp() {
		return cache_tp;
	}

	public void setCache_tp(DebtCacheType cache_tp) {
		this.cache_tp = cache_tp;
	}

}
