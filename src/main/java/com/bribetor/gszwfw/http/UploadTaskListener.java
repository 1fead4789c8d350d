/*
 * Callbacks an upload reports to, most of them tagged with an Integer position for the file of a
 * batch the event concerns; UploadFileTools wraps one listener in another to chain sequential
 * uploads.
 */
package com.bribetor.gszwfw.http;

public interface UploadTaskListener {
    /**
     * 在运行任务之前进行处理
     */
    void onTaskPreExecute(Integer position);
    
    /**
     * 运行任务之后进行处理
     *
     * @param data
     */
    void onTaskPostExecute(String data,Integer position);
    
    /**
     * 进行进度处理
     * @param percent
     */
    void onTaskProgressUpdate(Integer percent);
    
    void onTaskProgressUpdate(Integer percent,Integer position);
    
    /**
     * 在取消处理
     */
    void onTaskCancel(Integer position);
    
    void onTaskRetry(int count,Integer position);

    void onTaskFailure(String msg,Integer position);

	}
