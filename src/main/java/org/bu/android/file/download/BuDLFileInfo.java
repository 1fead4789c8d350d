package org.bu.android.file.download;

import java.io.File;
import java.io.Serializable;

import org.bu.android.misc.BuStringUtils;

/**
 * 下载文件基本类
 */
public class BuDLFileInfo implements Serializable{
	
	/**
	 * @category 序列化
	 */
	private static final long serialVersionUID = -5458597363947478306L;
	

	/**
	 * @param saveRootPath
	 * @param downloadUrl
	 * @return BuDLFileInfo;
	 * @description 创建一个下载文件模型;
	 */
	public static BuDLFileInfo build(String saveRootPath,String downloadUrl){
		// saveFileName stays "", so buildFileName derives the name from the URL.
		BuDLFileInfo info= new BuDLFileInfo();
		info.saveRootPath=saveRootPath;
		info.downloadUrl=downloadUrl;
		return info;
	}
	
	/**
	 * @category 下载路径
	 */
	private String saveRootPath;
	
	/**
	 * @category 下载地址
	 */
	private String downloadUrl="";
	
	/**
	 * @category 保存的文件名字
	 */
	private String saveFileName="";
	
	/**
	 * @return File;
	 * @description 创建要保存的文件，包含路径;
	 */
	public File buildSaveFile(){
		// With the default constructor saveRootPath is null, and java.io.File then resolves the
		// name against the working directory.
		return new File(saveRootPath,buildFileName());
	}
	
	/**
	 * @return String;
	 * @description 创建要保存的文件，包含文件名;
	 */
	public String buildFileName(){
		String fileName=this.saveFileName;
		if(BuStringUtils.isEmpety(fileName)){
			fileName=new File(this.downloadUrl).getName();
		}
		return fileName;
	}

	/**
	 * @return the saveRootPath;
	 */
	public String getSaveRootPath() {
		return saveRootPath;
	}

	/**
	 * @param saveRootPath the saveRootPath to set;
	 */
	public void setSaveRootPath(String saveRootPath) {
		this.saveRootPath = saveRootPath;
	}

	/**
	 * @return the downloadUrl;
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * @param downloadUrl the downloadUrl to set;
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * @return the saveFileName;
	 */
	public String getSaveFileName() {
		return saveFileName;
	}

	/**
	 * @param saveFileName the saveFileName to set;
	 */
	public void setSaveFileName(String saveFileName) {
		this.saveFileName = saveFileName;
	}
	
}
