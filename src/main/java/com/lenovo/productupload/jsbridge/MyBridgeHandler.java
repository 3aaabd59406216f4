/*
 * Bridge handler that also gets the registered function name, so one object can serve several
 * names.
 */
package com.lenovo.productupload.jsbridge;

public interface MyBridgeHandler {

    void handler(String functionName, String data, CallBackFunction function);
}
