/*
 * Process-wide holder for the hot-item lists, created lazily under the class lock; screens read,
 * replace and clear the public question list directly, so every screen sees each change.
 */
package com.bribetor.gszwfw.main.matter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotMatterBean implements Serializable
{
	private static HotMatterBean instance = null;
	public List<Map<String, Object>> question;

	public List<Map<String, Object>> qzqd_question;

	private HotMatterBean()
	{
		question = new ArrayList<Map<String, Object>>();
		qzqd_question = new ArrayList<Map<String, Object>>();
	}

	public static synchronized HotMatterBean getInstance()
	{
		if (instance == null)
		{
			instance = new HotMatterBean();
		}
		return instance;
	}

	public synchronized void setInstance(HotMatterBean bean)
	{
		instance = bean;
	}
}
