/*
 * Holds one row of the city and department selection lists. Each constructor fills a different
 * subset of fields, and any field it skips stays null. pinyi serves as the sort key: the header
 * rows use "0" to "3", which V3ContainerAdapter.getAlpha turns into section labels. list carries
 * child items for the row that expands into a grid.
 */
package com.bribetor.gszwfw.main.city;

import java.util.List;

public class Item {

	/**
	 * For city rows this holds the first letters of the name and is matched by search. For
	 * department items it holds the department code, which GridAdapter reads back as deptcode.
	 */
	private String jp;
	private String name;
	private String pinyi;
	private String id;
	private String code;
	private String webUrl;
	/**
	 * Child items. Only the departments header row sets this; the grid on that row renders them.
	 */
	private List<Item> list;

	
	public String getJp() {
		return jp;
	}

	public void setJp(String jp) {
		this.jp = jp;
	}

	
	public Item() { }

	/**
	 * Leaves code, webUrl, jp and list null.
	 */
	public Item(String name, String pinyi, String id) {
		this.name = name;
		this.pinyi = pinyi;
		this.id = id;
	}
	
	public Item(String name, String pinyi, String id,String jp) {
		this.name = name;
		this.pinyi = pinyi;
		this.id = id;
		this.jp = jp;
	}
	

	public Item(String name, String pinyi, String id,String code, String jp) {
		this.name = name;
		this.pinyi = pinyi;
		this.id = id;
		this.code = code;
		this.jp = jp;
	}
	
	public Item(String name, String pinyi, String id,String code,String webUrl, String jp) {
		this.name = name;
		this.pinyi = pinyi;
		this.id = id;
		this.code = code;
		this.webUrl = webUrl;
		this.jp = jp;
	}
	
	/**
	 * Takes a raw List, so a raw list of departments binds here rather than to the String jp
	 * overload.
	 */
	public Item(String name,String pinyi,String id,  List list) {
		this.name = name;
		this.pinyi = pinyi;
		this.id = id;
		this.list = list;
	}
	
	public Item(String name,String pinyi,String id,String code, List<Item> list) {
		this.name = name;
		this.pinyi = pinyi;
		this.id = id;
		this.code = code;
		this.list = list;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyi() {
		return pinyi;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Item> getList() {
		return list;
	}

	public void setList(List<Item> list) {
		this.list = list;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
