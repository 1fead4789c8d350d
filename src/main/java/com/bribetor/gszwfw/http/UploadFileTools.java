/*
 * Sends files and form fields as multipart POST requests through an asynchronous HTTP client, with
 * every request built by startUpload. uploadAllFiles puts all paths in one request with no
 * position. uploadSingleFile sends one path tagged with a position, and uploadFilesSameTime starts
 * one such request per path at once. uploadFilesOneByOne chains single-file requests so each
 * starts only after the previous one finishes. Results reach the caller's UploadTaskListener
 * through UploadAsyncHttpResponseHandle, which also gets the mode constant and the position.
 */
package com.bribetor.gszwfw.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadFileTools{

    /**
     * paramsMap must not be null because its keys are read directly; paths may be null, which
     * gives a request with form fields only.
     */
    private static void startUpload(List<String> paths, final Integer position,String url ,final Map<String, String> paramsMap, final UploadTaskListener listener,final Integer method) throws Exception  {
    	
    	AsyncHttpClient client = new AsyncHttpClient();
    	RequestParams params = new RequestParams();
		Set<String> keys = paramsMap.keySet();
    	Iterator<String> iter = keys.iterator();
    	while (iter.hasNext()) {
    		String key = iter.next();
    	    String value = paramsMap.get(key);
    	    params.put(key, value);
    	}
    	if(paths!=null){
    		List<File> files = new ArrayList<File>();
    		for (int i = 0; i < paths.size(); i++) {
    			String p = paths.get(i);
    			File f = new File(p);
    			// Missing or zero-length files are dropped silently, so for one missing path and
    			// one 2 KB file only the second is uploaded; if none remain, no file part is
    			// added.
    			if (f.exists() && f.length() > 0) {
    				files.add(f);
    			}
    		}
    		if (!files.isEmpty()) {
    			// All remaining files go under the one field name file, as an array.
    			params.put("file", files.toArray(new File[files.size()]));
    		}
    	}
		//设置字符编码格式
		params.setContentEncoding("UTF-8");
		client.post(url, params,
				new UploadAsyncHttpResponseHandle(listener, method, position));
    }
    
    public static void uploadAllFiles(List<String> paths, String url ,final Map<String, String> paramsMap, final UploadTaskListener listener) throws Exception {
    	startUpload(paths,null,url,paramsMap,listener,UploadAsyncHttpResponseHandle.ONE_TIME);
    }
    
    public static void uploadSingleFile(String path, final Integer position,String url ,final Map<String, String> paramsMap, final UploadTaskListener listener) throws Exception {
    	List<String> paths = new ArrayList<String>();
    	paths.add(path);
    	startUpload(paths,position,url,paramsMap,listener,UploadAsyncHttpResponseHandle.SINGLE);
    }
    
    public static void uploadFilesSameTime(List<String> paths, String url ,final Map<String, String> paramsMap, final UploadTaskListener listener) throws Exception {
    	// 同时上传文件，其实就是多次调用uploadSingleFile
    	for (int i = 0; i < paths.size(); i++) {
    		String path = paths.get(i);
    		uploadSingleFile(path,i,url,paramsMap,listener);
    	}
    }
    
    public static void uploadFilesOneByOne(final List<String> paths,final Integer pathCount, final String url , final Map<String, String> paramsMap,final UploadTaskListener listener) throws Exception {
    	if(paths!=null && paths.size()>0){
    		// Position is the index in the starting list: with pathCount 3 and three paths it is 3
    		// - 3 = 0, after one removal 3 - 2 = 1. pathCount must equal the starting list size
    		// for this to hold.
    		final Integer position = pathCount - paths.size();
    		// The caller's list is used up: each step removes its head, and the recursion ends
    		// when the list is empty.
    		String path = paths.remove(0);
    		try {
				uploadSingleFile(path, position,url,paramsMap,new UploadTaskListener(){
					@Override
					public void onTaskPreExecute(Integer position) {
						listener.onTaskPreExecute(position);
					}
					
					@Override
					public void onTaskPostExecute(String result, Integer position) {
						// The next file starts only from here; a failure or cancel reaches the
						// listener but starts nothing, and the remaining paths stay in the list.
						listener.onTaskPostExecute(result, position);
						try {
							uploadFilesOneByOne(paths, pathCount ,url,paramsMap,listener);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onTaskCancel(Integer position) {
						listener.onTaskCancel(position);
					}
					
					@Override
					public void onTaskProgressUpdate(Integer progress) {
						listener.onTaskProgressUpdate(progress);
					}

					@Override
					public void onTaskProgressUpdate(Integer progress,
							Integer position) {
						listener.onTaskProgressUpdate(progress, position);
					}

					@Override
					public void onTaskRetry(int count, Integer position) {
						listener.onTaskRetry(count,position);
					}
					
					@Override
					public void onTaskFailure(String msg, Integer position) {
						listener.onTaskFailure(msg, position);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
}
