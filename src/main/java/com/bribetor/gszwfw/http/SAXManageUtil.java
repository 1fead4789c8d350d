/*
 * Holds a lazily created shared instance that wraps one Gson and turns JSON text into an object of
 * a given class; null input or any parse exception gives null.
 */
package com.bribetor.gszwfw.http;

import com.google.gson.Gson;

public class SAXManageUtil {

	private static SAXManageUtil _SAXManageUtil = null;

	/**
	 * Creates the instance on first call and returns the same one afterwards; the public
	 * constructor still allows separate instances.
	 */
	public static SAXManageUtil getParseInstance() {
		if (_SAXManageUtil == null) {
			_SAXManageUtil = new SAXManageUtil();
		}
		return _SAXManageUtil;

	}

	private Gson mGson;

	public SAXManageUtil() {
		super();
		init_params();
	}

	/**
	 * @function 初始化参数
	 */
	private void init_params() {
		mGson = new Gson();
	}
	
	/**
	 * json解析工具
	 * @param results 协议返回txt
	 * @param cls 对象
	 * @return 解析结果，失败时为null
	 */
	public <T> T onGetObject(String results, Class<T> cls) {

		T resultsGro = null;
		
		if (results == null) {
			return resultsGro;
		}
		try {
			resultsGro = mGson.fromJson(results, cls);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultsGro;
	}


}
