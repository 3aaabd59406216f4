/*
 * Receives one string reply; POSAActivity passes JSON text through it.
 */
package com.lenovo.productupload.jsbridge;

public interface CallBackFunction {

  void onCallBack(String data);
}
