/*
 * Turns response text into a ResponseObject in one of three ways: Gson into its fields, the raw
 * text as the message of a "true" reply, or fastjson into a map carried as data with message 请求成功.
 * A parsing exception yields success and msg both "false", which LoadDataAsync reports as a
 * network error.
 */
package com.bribetor.gszwfw.http;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ProtocolHelper {
	
	private static Gson gson;
	
	private static Gson getGson() {
		return gson == null ? new Gson() : gson;
	}

	public static ResponseObject parserRes(String res) throws Exception {
		ResponseObject resInfo = null;
		try {
			resInfo = getGson().fromJson(res, new TypeToken<ResponseObject>() {}.getType());
		} catch (Exception e) {
			resInfo = new ResponseObject("false","false");
		}
		return resInfo;
	}
	
	public static ResponseObject parserRes(String res,String param) throws Exception {
		ResponseObject resInfo = null;
		try {
			resInfo = new ResponseObject("true",res);
		} catch (Exception e) {
			resInfo = new ResponseObject("false","false");
		}
		return resInfo;
	}
	
	public static ResponseObject parserRes(String res, String url,String mapAndGson) throws Exception {
		ResponseObject resInfo = null;
		try {
			Map<String,Object> mData = JSONObject.parseObject(res, Map.class);
			resInfo = new ResponseObject("true","请求成功",mData);
		} catch (Exception e) {
			resInfo = new ResponseObject("false","false");
		}
		return resInfo;
	}
}
