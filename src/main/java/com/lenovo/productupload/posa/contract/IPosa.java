/*
 * Model calls for looking up an order and paying by balance, each taking a CommSubscriber for its
 * result.
 */
package com.lenovo.productupload.posa.contract;

import com.lenovo.productupload.posa.modle.CommSubscriber;

public interface IPosa {
    void getOrderInfo(String orderId, CommSubscriber subscriber);

    void payByBalance(String orderNo, String shopId, CommSubscriber subscriber);
}
