/*
 * Either success, carrying the sign type found, or error, carrying a message.
 */
package com.lenovo.smart.retailer.page.posa.listener;

import com.lenovo.productupload.posa.bean.SignType;

/** Result of POSManager.checkSignType. */
public interface SignTypeCallBack {
    void success(SignType type);

    void error(String message);
}
