/*
 * Lazily builds one AsyncHttpClient with a 60-second timeout and a single retry, then returns that
 * same instance to every later caller.
 */
package com.lenovo.productupload.posa.HttpClient;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 网络管理类
 */
public class AsyncHttpClientManage {
	private static final int TIMEOUT_TIME = 60000;
	private static AsyncHttpClient client;
	public static AsyncHttpClient getInstance() {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(TIMEOUT_TIME);
			client.setMaxRetriesAndTimeout(1, TIMEOUT_TIME);
		}
		return client;
	}
}
