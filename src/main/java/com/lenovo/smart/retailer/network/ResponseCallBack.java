/*
 * Callback base with empty defaults, so callers override only onResponse or onError, whichever
 * they need.
 */
package com.lenovo.smart.retailer.network;

import com.lenovo.smart.retailer.bean.ResultBean;

import okhttp3.Call;

/**
 * 请求回调（在主线程回调）
 */
public abstract class ResponseCallBack {

    public void onResponse(ResultBean response) {
    }

    public void onError(Call call, Exception e) {
    }
}
