/*
 * Adapts the async HTTP handler so that subclasses get the response body as a String on success
 * and a readable message on failure, through onMySuccess and onMyFailure.
 */
package com.lenovo.productupload.posa.bean;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class NetCallBack extends AsyncHttpResponseHandler {
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body bytes are decoded with the platform default charset.
		String res = new String(responseBody);
		Log.e("onSuccess：",res);
		onMySuccess(res);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// If no Throwable is supplied, a fixed unknown-error message is passed on instead.
		String msg="";
		try {
			if (error != null) {
				msg = error.getMessage();
				Log.e("onFailure：",error.getMessage());
			}else{
				msg = "访问失败，未知错误";
			}
		} catch (Exception e) {
			msg = "访问异常，请重试";
			e.printStackTrace();
		}
		onMyFailure(msg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	public abstract void onMyFailure(String msg);

	public abstract void onMySuccess(String response);

}
