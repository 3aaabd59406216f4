/*
 * Model call that checks a shop's sign state and reports through the subscriber.
 */
package com.lenovo.productupload.posa.modle;

public interface IUploadProduct {
    void checkSignType(String shopId, CommSubscriber subscriber);
}
