/*
 * Tracks one uploaded file: whether it is selected or still uploading, a display position, its
 * local path, the path the server returns and an id.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;

public class WorkOnLineUpLoad implements Serializable {

	/**
	 * A是否选中
	 */
	public boolean isCheckA = false;

	/**
	 * B是否正在上传
	 */
	public boolean isCheckBLoading = false;

	/**
	 * 显示 进度或者上传
	 */
	public int positio = -1;
	/***文件名***/
	public String filepath = "";
	/***服务器返回路径***/
	public String fileServerPath = "";
	/***识别码***/
	public int rb_id;
}
