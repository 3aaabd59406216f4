/*
 * Describes a POSA payment screen. Its presenter fetches order info and pays by balance. Its view
 * signals when network work starts and gets separate success and error callbacks for the Alipay
 * and balance payment paths.
 */
package com.lenovo.productupload.posa.contract;

import com.lenovo.productupload.common.base.BasePresenter;
import com.lenovo.productupload.common.base.BaseView;
import com.lenovo.productupload.posa.bean.BalancePayResult;

public interface POSAContract {

    interface Presenter extends BasePresenter {
        void getOrderInfo(String orderId);

        void payByBalance(String orderNo, String shopId);
    }

    interface View extends BaseView<JSBridgeContract.Presenter> {
        void startNetWork();

        void alipayError(String msg);

        void alipaySuccess(String payData);

        void balancePaySuccess(BalancePayResult result);

        void balancePayError(String msg);
    }
}
