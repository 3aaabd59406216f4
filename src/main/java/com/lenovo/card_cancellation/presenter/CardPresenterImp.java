/*
 * Posts the parameter map to a fixed URL through HttpConnectionUtil, parses the reply into
 * CardInfoBean with Gson and reports through the caller's Handler. Lookups send what 1,
 * cancellations send what 2, and what 0 without an object means nothing was parsed. The call
 * blocks on the reply, so CardCancellationActivity runs these methods on a worker thread.
 */
package com.lenovo.card_cancellation.presenter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lenovo.card_cancellation.base.Url;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.network.HttpConnectionUtil;

import java.util.Map;

public class CardPresenterImp implements CardPresenter{
    @Override
    public void getCardInfo(Map<String, String> cardMap, Handler mHandler) {
        String result = HttpConnectionUtil.getHttp().
                postRequset(Url.GET_CARD_INFO, cardMap);
        // Gson returns null for a null or empty body, which leads to the what 0 branch; a body
        // that is not valid JSON throws out of this method instead.
        CardInfoBean cardInfoBean = new Gson().fromJson(result,CardInfoBean.class);
        if (null != cardInfoBean) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = cardInfoBean;
            // The bean is delivered even when its status is an error; the receiver decides by
            // getStatus().
            mHandler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void cancelCard(Map<String, String> cardMap, Handler mHandler) {
        String result = HttpConnectionUtil.getHttp().
                postRequset(Url.CANCEL_CARD, cardMap);
        CardInfoBean cardInfoBean = new Gson().fromJson(result,CardInfoBean.class);
        if (null != cardInfoBean) {
            Message msg = new Message();
            // Uses what 2 so a receiver can tell a cancellation result from a lookup result, which
            // uses 1.
            msg.what = 2;
            msg.obj = cardInfoBean;
            mHandler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void getLotteryInfo(Map<String, String> cardMap, Handler mHandler) {
        String result = HttpConnectionUtil.getHttp().
                postRequset(Url.GET_LOTTERY_INFO, cardMap);
        CardInfoBean cardInfoBean = new Gson().fromJson(result,CardInfoBean.class);
        if (null != cardInfoBean) {
            Message msg = new Message();
            // Lottery lookups share what 1 with card lookups, so CardCancellationActivity handles
            // both in the same case.
            msg.what = 1;
            msg.obj = cardInfoBean;
            mHandler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void cancelLottery(Map<String, String> cardMap, Handler mHandler) {
        String result = HttpConnectionUtil.getHttp().
                postRequset(Url.CANCEL_LOTTERY, cardMap);
        CardInfoBean cardInfoBean = new Gson().fromJson(result,CardInfoBean.class);
        if (null != cardInfoBean) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = cardInfoBean;
            mHandler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }
}
