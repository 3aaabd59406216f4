/*
 * Sends string data to the page, optionally with a callback for the response.
 */
package com.lenovo.productupload.jsbridge;

public interface WebViewJavascriptBridge {

    void send(String data);

    void send(String data, CallBackFunction responseCallback);

}
