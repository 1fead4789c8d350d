/*
 * Classifies files into a fixed set of kinds, each with a code string, a label and an icon
 * resource. getFileType looks up a path's extension in a static table filled when the class loads,
 * and valueBy maps a code string back to its kind. Unregistered extensions and unmatched codes
 * yield UN_KNOW.
 */
package org.bu.android.file.download;

import java.util.HashMap;
import java.util.Locale;

import org.bu.android.R;

public enum BuFileType {
	UN_KNOW("0","",R.drawable.v2_doc_unkown),
	PIC("f0","图片",R.drawable.v2_doc_pic),
	TEXT("f1","文本",R.drawable.v2_doc_txt),
	WROD("f2","Office-Word",R.drawable.v2_doc_word),
	EXCEL("f3","Office-Excel",R.drawable.v2_doc_excel),
	PPT("f4","Office-PPT",R.drawable.v2_doc_ppt),
	PDF("f5","Office-PDF",R.drawable.v2_doc_pdf),
	MP3("f6","Music_mp3",R.drawable.v2_doc_mp3),
	VIDEO("f7","Music_video",R.drawable.v2_doc_video),
	ZIP("f8","Office_Zip",R.drawable.v2_doc_zip);
	
	
	
	public String type="";
	public String desc="";
	public int icon=R.drawable.v2_doc_unkown;
	private BuFileType(String type,String desc,int icon){
		this.type=type;
		this.icon=icon;
		this.desc=desc;
	}
	
	public boolean isPicture(){
		return this.type.equals(PIC.type);
	}
	
	/**
	 * Compares the code against each kind in turn; null or no match gives UN_KNOW.
	 */
	public static BuFileType valueBy(String type){
		BuFileType fileType=UN_KNOW;
		if(PIC.type.equals(type)){
			fileType=PIC;
		}else if(TEXT.type.equals(type)){
			fileType=TEXT;
		}else if(WROD.type.equals(type)){
			fileType=WROD;
		}else if(EXCEL.type.equals(type)){
			fileType=EXCEL;
		}else if(PPT.type.equals(type)){
			fileType=PPT;
		}else if(PDF.type.equals(type)){
			fileType=PDF;
		}else if(MP3.type.equals(type)){
			fileType=MP3;
		}else if(VIDEO.type.equals(type)){
			fileType=VIDEO;
		}else if(ZIP.type.equals(type)){
			fileType=ZIP;
		}
		return fileType;
	}
	
	
	
	//从文件路径得到文件类型
	public static BuFileType getFileType(String filePath){
		BuFileType type = BuFileType.UN_KNOW;
		
		// Without a dot the whole lower-cased path is the key, so "mp3" alone maps to MP3 while
		// "readme" is UN_KNOW.
		int index=filePath.lastIndexOf('.');

        String ext=filePath.toLowerCase(Locale.CHINA);
		if(index!=-1){
			ext=BuFileUtils.getExtFromFilename(filePath);
		}
		
		BuFileType wmFileType=getFileTypeFile(ext);
		// The table returns null for an unregistered extension, which leaves UN_KNOW.
		if(wmFileType!=null){
			type=wmFileType;
		}
		
		return type;
	}
	
	
	private static HashMap<String, BuFileType> fileExtToIcons  = new HashMap<String, BuFileType>();
    static {
    	// Keys are extensions without the dot; a repeated extension would map to the kind
    	// registered last.
    	addItem(new String[] { "mp3", "amr", "wma", "wav", "mid" }, MP3);
    	addItem(new String[] { "mp4","wmv", "mpeg", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "asf" }, VIDEO);
        addItem(new String[] { "jpg", "jpeg", "gif", "png", "bmp", "wbmp" }, PIC);
        addItem(new String[] { "txt", "text", "java", "log", "xml", "ini", "lrc" }, TEXT);
        addItem(new String[] { "doc","docx" }, WROD);
        addItem(new String[] { "ppt","pptx" }, PPT);
        addItem(new String[] { "xls","xlsx" }, EXCEL);
        addItem(new String[] { "pdf" }, PDF);
        addItem(new String[] {"zip","rar","jar","7z","tar" }, ZIP);
        
    }
    
    private static void addItem(String[] exts, BuFileType resId) {
        if (exts != null) {
            for (String ext : exts) {
            	fileExtToIcons.put(ext.toLowerCase(Locale.CHINA), resId);
            }
        }
    }
    
    private static BuFileType getFileTypeFile(String ext) {
        // Lower-casing both here and in addItem makes lookups case-insensitive, e.g. "JPG" finds
        // PIC.
        return fileExtToIcons.get(ext.toLowerCase(Locale.CHINA));
    }
}
