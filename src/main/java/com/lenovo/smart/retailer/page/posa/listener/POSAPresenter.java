/*
 * Connects a payment view to the POSAImpl model. Each request first calls the view's startNetWork.
 * It then hands the model a CommSubscriber whose callbacks turn the result into a success or error
 * call on the view. One model instance, created in the constructor, serves both requests, and
 * start does nothing.
 */
package com.lenovo.smart.retailer.page.posa.listener;

import android.text.TextUtils;

import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.contract.POSAContract;
import com.lenovo.productupload.posa.modle.CommSubscriber;
import com.lenovo.productupload.posa.modle.POSAImpl;

public class POSAPresenter implements POSAContract.Presenter {
    private POSAContract.View view;
    private POSAImpl iposa;
    public POSAPresenter(POSAContract.View  view){
        this.view=view;
        iposa=new POSAImpl();
    }
    @Override
    public void start() {

    }

    @Override
    public void getOrderInfo(String lenovoOrderId) {
        view.startNetWork();
        iposa.getOrderInfo(lenovoOrderId, new CommSubscriber<String>() {
            @Override
            public void onError(String error) {
                view.alipayError(error);
            }

            @Override
            public void onNext(String tradeNO) {
                super.onNext(tradeNO);
                // An empty or null trade number is treated as a failure, so the view gets
                // alipayError with a fixed message instead of alipaySuccess with an unusable
                // value.
                if(TextUtils.isEmpty(tradeNO)){
                    view.alipayError("获取订单数据失败,请刷新重试");
                }else {
                    view.alipaySuccess(tradeNO);
                }
            }
        });
    }

    @Override
    public void payByBalance(String amount, String lenovoOrderId) {
        view.startNetWork();
        iposa.payByBalance(amount, lenovoOrderId, new CommSubscriber<BalancePayResult>() {
            @Override
            public void onError(String error) {
                 // Transport errors from the balance payment go through alipayError, the same view
                 // callback getOrderInfo uses, not balancePayError.
                 view.alipayError(error);
            }

            @Override
            public void onNext(BalancePayResult result) {
                super.onNext(result);
                // Only code 200 counts as success. Any other code goes to balancePayError, and a
                // default text is written into the result first when the server sent no message,
                // so the view always receives a non-empty message.
                if(result.getCode()==200){
                    view.balancePaySuccess(result);
                }else {
                    if(TextUtils.isEmpty(result.getMessage())){
                        result.setMessage("可用金支付失败");
                    }
                    view.balancePayError(result.getMessage());
                }
            }
        });
    }
}
