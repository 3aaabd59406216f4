/*
 * Declares the four server calls for codes and lotteries; each sends its parsed result to the
 * given Handler, and CardPresenterImp implements them.
 */
package com.lenovo.card_cancellation.presenter;

import android.os.Handler;

import java.util.Map;

public interface CardPresenter {
    public void getCardInfo(Map<String, String> cardMap, Handler mHandler);
    public void cancelCard(Map<String, String> cardMap, Handler mHandler);
    public void getLotteryInfo(Map<String, String> cardMap, Handler mHandler);
    public void cancelLottery(Map<String, String> cardMap, Handler mHandler);
}
