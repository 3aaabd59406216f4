/*
 * Handles one bridge message's data and answers through the given CallBackFunction.
 */
package com.lenovo.productupload.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
