/*
 * Opens the theme table by passing SeededDb the database file, the table name, its three columns
 * and the text file db/theme.txt.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;

/**
 * 办事主题表theme；theme_type 1 个人，2 法人
 */
public class ThemeDb extends SeededDb {

	public ThemeDb(Context context) {
		super(context, "gszwfw_theme.db", "theme", new String[] {"theme_name", "theme_value", "theme_type"},
				"db/theme.txt");
	}
}
