/*
 * Holds one shared instance of online-handling state as public mutable fields: raw data map and
 * list, a code, a title, a result code, two flags and a list of string maps. getInstance creates
 * it on first call, and setInstance replaces the shared copy for every later caller.
 */
package com.bribetor.gszwfw.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线办理
 */
public class OnLineBean implements Serializable {
	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static OnLineBean instance = null;

	public Map data = new HashMap();

	public List mateData =  new ArrayList();
	
	public String code = "";
	
	public String titlte = "";
	
	public int resultCode = 0;
	
	public boolean isThreeAq = false;
	
	public boolean isEvaluation = true;
	
	public List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	
	private OnLineBean() {
	}

	public static synchronized OnLineBean getInstance() {
		if (instance == null) {
			instance = new OnLineBean();
		}
		return instance;
	}

	/**
	 * Replaces the instance that all later getInstance calls return.
	 */
	public synchronized void setInstance(OnLineBean globalBean) {
		instance = globalBean;
	}

}
