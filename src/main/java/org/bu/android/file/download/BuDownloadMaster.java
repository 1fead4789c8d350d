/*
 * Holds the download screen's view holder and logic. BuDownloadLogic reads a BuDLFileInfo from the
 * arguments, binds the views, and either shows an already complete file or starts a
 * BuDownloadHandler writing into the target file. Its callbacks run on the main looper and become
 * DOWN_LOAD_* messages on mHandler, which mHandleMessage renders. The finished size is stored per
 * file name and compared on the next start to decide whether to download again.
 */
package org.bu.android.file.download;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.bu.android.R;
import org.bu.android.acty.BuActivity;
import org.bu.android.app.BuUILogic;
import org.bu.android.app.IBuUI;
import org.bu.android.db.SystemParamHolder;
import org.bu.android.misc.BuFileSizeHolder;
import org.bu.android.misc.BuJSON;
import org.json.JSONObject;

public interface BuDownloadMaster {
	
	class BuDownloadViweHolder{
		TextView download_name;
		ImageView download_icon;
		TextView down_load_file_tv;
		TextView down_load_progrs_tv;
		ProgressBar downloadProgressBar;
		Button bu_setup;
	}
	
	class BuDownloadLogic extends BuUILogic<BuActivity,BuDownloadViweHolder> implements IBuUI,IHandler{

		public BuDownloadLogic(BuActivity mActivity) {
			super(mActivity,new BuDownloadViweHolder());
		}

		private BuDLFileInfo buDLFileInfo=new BuDLFileInfo();
		private File saveFile = null;
		
		@Override
		public boolean mHandleMessage(Message msg) {
			// Progress messages come from sendMsg: arg1 is the percentage 0-100 and obj the
			// "done/total" size text.
			if (msg.what == DOWN_LOAD_PROGRESS) {
				mViewHolder.down_load_file_tv.setText("(" +msg.obj + ")");//(177/35315k)
				mViewHolder.down_load_progrs_tv.setText(mActivity.getString(R.string.update_loading, msg.arg1+"%"));//loading：0%
				mViewHolder.downloadProgressBar.setProgress(msg.arg1);//(0~100)
			}else if(msg.what == DOWN_LOAD_OK){
				mViewHolder.down_load_progrs_tv.setText("下载完成！");
				mViewHolder.bu_setup.setVisibility(View.VISIBLE);
				mViewHolder.bu_setup.setText(R.string.prompt_setup);
			}else if(msg.what == DOWN_LOAD_FAIL){
				mViewHolder.down_load_progrs_tv.setText("下载失败！");
				mViewHolder.bu_setup.setText(R.string.prompt_re_download);
				mViewHolder.bu_setup.setVisibility(View.VISIBLE);
			}
			// Runs for every message, including unknown ones, so the screen stays on while this
			// view is shown.
			mViewHolder.downloadProgressBar.setKeepScreenOn(true);
			return false;
		}

		@Override
		public void onClick(View v) {
			// Clicking downloads again only while the bar is below 100, so after a finished
			// download the button does nothing here.
			if((v.getId()==mViewHolder.bu_setup.getId())
					&&mViewHolder.downloadProgressBar.getProgress()!=100){
				doDownload(buDLFileInfo.getDownloadUrl());
			}
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... args) {
			try{
				// Any failure reading the arguments (no array, a first element that is not a
				// Bundle, a wrong type) is swallowed, and the empty BuDLFileInfo is used.
				buDLFileInfo=(BuDLFileInfo) (((Bundle)args[0]).getSerializable("DOWNLOAD"));
			}catch (Exception e) {}
			if(buDLFileInfo==null){
				buDLFileInfo=new BuDLFileInfo();
			}
			
			saveFile=buDLFileInfo.buildSaveFile();
			
			mViewHolder.bu_setup = (Button) mActivity.findViewById(R.id.bu_setup);
			mViewHolder.bu_setup.setVisibility(View.INVISIBLE);
			mViewHolder.bu_setup.setOnClickListener(this);
			
			mViewHolder.download_icon=(ImageView) mActivity.findViewById(R.id.download_icon);
			mViewHolder.download_icon.setImageResource(BuFileType.getFileType(saveFile.getName()).icon);
			
			mViewHolder.download_name=(TextView) mActivity.findViewById(R.id.download_name);
			mViewHolder.download_name.setText(buDLFileInfo.getSaveFileName());
			
			mViewHolder.down_load_progrs_tv = (TextView) mActivity.findViewById(R.id.down_load_progrs_tv);
			mViewHolder.down_load_file_tv = (TextView) mActivity.findViewById(R.id.down_load_file_tv);
			
			mViewHolder.downloadProgressBar = (ProgressBar) mActivity.findViewById(R.id.downloadProgressBar);
			
			
			resetUI();
			// 已下载完整的文件不再重复下载
			if(!"".equals(buDLFileInfo.getDownloadUrl())){
				if((saveFile!=null)&&saveFile.exists()){
					long contentLength=BuFileSizeHolder.getFileSizes(saveFile);
					long dbContentLength=SystemParamHolder.getVersionContentLenggth(saveFile.getName());
					// Skips the download only when the file on disk is at least the recorded size
					// and both are non-zero, e.g. 35315 on disk against 35315 recorded shows done;
					// a recorded size of 0 always downloads again.
					if((contentLength>=dbContentLength)
							&&(dbContentLength!=0)&&(contentLength!=0)){
						this.sendMsg(contentLength, contentLength);
						mHandler.sendEmptyMessage(DOWN_LOAD_OK);
					}else{
						doDownload(buDLFileInfo.getDownloadUrl());
					}
				}else{
					doDownload(buDLFileInfo.getDownloadUrl());
				}
			}
		}
		
		private void resetUI(){
			mViewHolder.down_load_file_tv.setText("");
			mViewHolder.down_load_progrs_tv.setText(mActivity.getString(R.string.update_loading, "0%"));
			mViewHolder.downloadProgressBar.setVisibility(View.VISIBLE);
			mViewHolder.downloadProgressBar.setMax(100);
			mViewHolder.downloadProgressBar.setProgress(0);
			mViewHolder.bu_setup.setVisibility(View.GONE);
		}
		
		/**
		 * Opening a FileOutputStream truncates any earlier partial file; the handler gets the main
		 * looper, so the callbacks below run on the UI thread and they close the stream.
		 */
		private void doDownload(String downloadUrl){
			
			resetUI();
			
			new BuJSON(new JSONObject());
			FileOutputStream os=null;
			try {
				os=new FileOutputStream(saveFile);
				
				BuDownloadHandler dh = new BuDownloadHandler(new IBuDownloadView() {
					@Override
					public void getResourceSuccess(OutputStream os,long contentLength) {
						try{os.flush();
						os.close();
						}catch (Exception e) {}
						
						mHandler.sendEmptyMessage(DOWN_LOAD_OK);
						
						// Stores the length the handler reports; with download that is the byte
						// count written, at least 1, and initUI compares it next time.
						SystemParamHolder.saveVersion(saveFile.getName(), contentLength);
					}
					
					@Override
					public void getResourceProgress(long progress,long all) {
						sendMsg(progress, all);
					}
					
					@Override
					public void getResourceFailed(int errorCode, OutputStream os) {
						try{os.close();}catch (Exception e) {}
						mHandler.sendEmptyMessage(DOWN_LOAD_FAIL);
					}
				},mActivity.getMainLooper());
				
				dh.download(downloadUrl, os);
				
			} catch (FileNotFoundException e) {
				mHandler.sendEmptyMessage(DOWN_LOAD_FAIL);
				
			}
		}
		
		private void sendMsg(long progress,long all){
			// Percent of bytes done, truncated toward zero, e.g. 512 of 2048 gives 25.
			Double pg=Double.valueOf(progress*1.0/all*100);
			int progrs=pg.intValue();
			
			Message msg= new Message();
			msg.arg1=progrs;
			msg.what=DOWN_LOAD_PROGRESS;
			msg.obj=BuFileSizeHolder.formatFileSize(progress)+"/"+BuFileSizeHolder.formatFileSize(all);
			mHandler.sendMessage(msg);
		}
		
	}
	
	
	interface IHandler{
		int DOWN_LOAD_PROGRESS=0x10B;
		int DOWN_LOAD_OK=0x10C;
		int DOWN_LOAD_FAIL=0x10D;
	}
	
}
