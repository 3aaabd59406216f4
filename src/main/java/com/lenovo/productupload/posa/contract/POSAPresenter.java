/*
 * Presenter that runs two network calls for a view: it fetches payment data for an order, and it
 * pays an order from balance. Each call first tells the view that a request is starting. It then
 * hands the work to POSAImpl with a CommSubscriber and sends the outcome to the view's success or
 * error method.
 */
package com.lenovo.productupload.posa.contract;

import android.text.TextUtils;

import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.modle.CommSubscriber;
import com.lenovo.productupload.posa.modle.POSAImpl;

public class POSAPresenter  implements POSAContract.Presenter{

    private POSAContract.View view;
    private POSAImpl iposa;
    public POSAPresenter(POSAContract.View view){
        this.view=view;
        this.iposa=new POSAImpl();
    }
    @Override
    public void start() {

    }

    @Override
    public void getOrderInfo(String orderId) {
        view.startNetWork();
        // The base onNext throws only for a CommResult with a non-200 status. A String can never
        // be one, so this call only passes through.
        iposa.getOrderInfo(orderId, new CommSubscriber<String>() {
            @Override
            public void onError(String msg) {
                // A transport or stream error reaches the view through alipayError.
                view.alipayError(msg);
            }

            @Override
            public void onNext(String payData) {
                super.onNext(payData);
                // POSAImpl returns an empty string when the status is not 200 or the reply cannot
                // be parsed, so both cases end up here.
                if(TextUtils.isEmpty(payData))
                    view.alipayError("获取订单数据失败，请刷新重试");
                else
                    view.alipaySuccess(payData);

            }
        });
    }

    @Override
    public void payByBalance(String orderNo, String shopId) {
        view.startNetWork();
        iposa.payByBalance(orderNo, shopId, new CommSubscriber<BalancePayResult>() {
            @Override
            public void onError(String msg) {
                // Stream failures on the balance path also go to alipayError, not to
                // balancePayError.
                view.alipayError(msg);
            }

            @Override
            public void onNext(BalancePayResult balancePayResult) {
                super.onNext(balancePayResult);
                // Only code 200 counts as success. Any other code goes to balancePayError,
                // including the -1 that POSAImpl sets on a parse failure, and a default message is
                // filled in when the server gave none.
                if(balancePayResult.getCode()==200)
                    view.balancePaySuccess(balancePayResult);
                else{
                    if(TextUtils.isEmpty(balancePayResult.getMessage())) {
                        balancePayResult.setMessage("可用金支付失败");
                    }
                    view.balancePayError(balancePayResult.getMessage());
                }

            }
        });
    }
}
