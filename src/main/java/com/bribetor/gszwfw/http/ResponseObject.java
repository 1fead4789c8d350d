/*
 * Holds one server reply: success flag and message as strings plus a data map, with typed getters
 * that read that map through a MapConverter. The map starts empty, so getData is non-null after
 * the constructors and after Gson parses a reply with no data field.
 */
package com.bribetor.gszwfw.http;

import com.bribetor.gszwfw.util.MapConverter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResponseObject implements Serializable {
    
	private static final long serialVersionUID = -2408588712560584163L;
	
	private Map<String, Object> data = new LinkedHashMap<String, Object>();
	
	/**
	 * Built on the initial map; converter() rebinds it before each use, because the three-argument
	 * constructor and Gson replace data without going through setData.
	 */
	private MapConverter<Object> converter = new MapConverter<Object>(data);
	
	private String success;
	
	private String msg;
	
	public ResponseObject(){}
	
	public ResponseObject(String success, String msg){
		this.success = success;
		this.msg = msg;
	}
	
	public ResponseObject(String success, String msg, Map<String, Object> data){
		this(success, msg);
		// A null map keeps the empty default instead of replacing it.
		if(data != null){
			this.data = data;
		}
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		converter.setData(data);
		this.data = data;
	}

	private MapConverter<Object> converter() {
		converter.setData(data);
		return converter;
	}

	public void setParameter(String key, Object value) {
		converter().setParameter(key, value);
	}
	
	public void setParameters(Map<String, Object> parameters) {
		converter().setParameters(parameters);
	}

	public Object getParameter(String key) {
		return converter().getParameter(key);
	}
	
	public Object getParameter(String key, Object defaultValue) {
		return converter().getParameter(key, defaultValue);
	}
	
	public Integer getInteger(String key) {
		return converter().getInteger(key);
	}
	
	public Long getLong(String key) {
		return converter().getLong(key);
	}
	
	public Float getFloat(String key) {
		return converter().getFloat(key);
	}
	
	public Double getDouble(String key) {
		return converter().getDouble(key);
	}
	
	public Byte getByte(String key) {
		return converter().getByte(key);
	}
	
	public String getString(String key) {
		return converter().getString(key);
	}
	
	public Map<String, String> getMap(String key) {
		return converter().getMap(key);
	}
	
	public List<Map<String, String>> getList(String key) {
		return converter().getList(key);
	}
}
