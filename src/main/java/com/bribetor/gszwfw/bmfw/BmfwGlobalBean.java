/*
 * Keeps one lazily created, process-wide instance that carries second-level list data plus two int
 * tags, where -1 means unset. getInstance creates the instance on its first call, and setInstance
 * swaps in a replacement.
 */
package com.bribetor.gszwfw.bmfw;

import com.bribetor.gszwfw.bean.BmfwBeanTwoResult;

import java.io.Serializable;

/**
 * 用于存放二级列表中的父子项数据
 * 
 */
public class BmfwGlobalBean  implements Serializable{
	private static BmfwGlobalBean instance = null;
	public BmfwBeanTwoResult bmfwBeanTwoResult = new BmfwBeanTwoResult();
	/**
	 * Set to the tapped grid position by the services screen's click handler.
	 */
	public int clickTag = -1;
	public int bmfwTag = -1;

	private BmfwGlobalBean() {
		super();
	}

	public static synchronized BmfwGlobalBean getInstance() {
		//如果data不存在，则返回一个新的
		if (instance == null) {
			instance = new BmfwGlobalBean();
		}  
		return instance;
	}

	/**
	 * 
	 * 更新数据
	 * 
	 * @param data
	 */
	public synchronized void setInstance(BmfwGlobalBean data) {
		instance = data;
	}

}
