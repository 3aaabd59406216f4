/*
 * Callback that reports a reply together with its function name.
 */
package com.lenovo.productupload.jsbridge;

public interface MyCallBackFunction {

    void onCallBack(String functionName, String data);
}
