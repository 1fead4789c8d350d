/*
 * Singleton entry point that stores a BuDLFileInfo in the intent extras under "DOWNLOAD" and opens
 * the BuDownload screen, where BuDownloadLogic.initUI reads it back.
 */
package org.bu.android.file.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.bu.android.misc.BuStartHelper;

public class BuDownloadHelper {

	private BuDownloadHelper(){
	}
	private static BuDownloadHelper instance;
	// 首次调用时创建单例
	public static BuDownloadHelper getInstance(){
		// Created on the first call and reused; it holds no state.
		if(instance==null){
			instance=new BuDownloadHelper();
		}
		return instance;
	}
	
	/**
	 * @param context
	 * @param dlFileInfo
	 * @return void;
	 * @description 启动下载
	 */
	public void startDownload(Context context,BuDLFileInfo dlFileInfo){
		Intent intent= new Intent(context,BuDownload.class);
		
		Bundle args=new Bundle();
		args.putSerializable("DOWNLOAD",dlFileInfo);
		intent.putExtras(args);
		
		BuStartHelper.startActivity(context, intent);
	}
	
}
