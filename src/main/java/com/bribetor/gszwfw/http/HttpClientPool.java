package com.bribetor.gszwfw.http;

import org.apache.http.client.HttpClient;

/**
 * httpClient持有接口，提供httpClient实例
 */
public interface HttpClientPool {

	/** 获取httpClient实例 */
	HttpClient getHttpClient();
}
