package com.bribetor.gszwfw.main.data;

/**
 * One tile of an icon grid: a label and its drawable id.
 */
public class GridItemData {
	private String name;
	private int icon;

	public GridItemData(String name, int icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	/** The drawable resource id. */
	public int getIcon() {
		return icon;
	}
}
