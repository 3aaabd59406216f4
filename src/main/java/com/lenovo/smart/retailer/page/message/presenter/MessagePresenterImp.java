/*
 * Loads messages for a MessageView from the server or the local message table and hands them back
 * as JSON strings. Each result goes to messageResult with a source code: 0 for the local list, 1
 * for the notice list and 2 for a page of typed messages. setIsRead reports back through
 * messageRead. Network results are passed on only when the reply code is "200" and the data is not
 * empty. Failures and other codes produce no callback.
 */
package com.lenovo.smart.retailer.page.message.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.message.db.MessageDBHelper;
import com.lenovo.smart.retailer.page.message.view.MessageView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import okhttp3.Call;

public class MessagePresenterImp implements MessagePresenter {

    /**
     * Supplies the context for every request and storage call, and receives every result.
     */
    private MessageView messageView;

    public MessagePresenterImp(MessageView view) {
        this.messageView = view;
    }

    @Override
    public void getNetMessage() {
        RequestParams params = new RequestParams();
        // Sends no parameters and forwards the raw data string to the view with code 1.
        OkHttpRequest.getInstance().execute(messageView.getCustomContext(),
                "https://api.retail.example/pcsd-retail-home-app/retail-home-app/assistantApp/",
                Api.NOTICE_LIST, params,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        if (response != null && !TextUtils.isEmpty(response.getCode())
                                && response.getCode().equals("200")) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                messageView.messageResult(1, response.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception exception) {
                    }
                });
    }

    @Override
    public void getDBNotice() {
        // Runs on the calling thread. It reads the current user's rows from the database, turns
        // the list into JSON and reports it with code 0.
        messageView.messageResult(0, GsonUtils.toJson(MessageDBHelper.getInstance(messageView.getCustomContext())
                .getMessageList(PreferencesUtils.getStringValue("userId", messageView.getCustomContext()))));
    }

    @Override
    public void getNetMessageByType(int type, long date, int pageNum) {
        // The user id comes from preferences under the key "userId", the same key getDBNotice
        // uses.
        String userId = PreferencesUtils.getStringValue("userId", messageView.getCustomContext());
        // Local rows are marked read before the request is sent, so they stay marked even if the
        // request fails.
        MessageDBHelper.getInstance(messageView.getCustomContext()).updateIsRead(userId, type + "");
        RequestParams params = new RequestParams();
        params.put("noticeTypeId", type + "");
        params.put("messageDate", date + "");
        params.put("pageNum", pageNum + "");
        // The page size is always 10. The caller picks the type, the date and the page number.
        params.put("pageSize", "10");
        OkHttpRequest.getInstance().execute(messageView.getCustomContext(),
                "https://api.retail.example/pcsd-retail-home-app/retail-home-app/assistantApp/",
                Api.MESSAGE_LIST, params,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        if (response != null && !TextUtils.isEmpty(response.getCode())
                                && response.getCode().equals("200")) {
                            if (response != null && !TextUtils.isEmpty(response.getCode())
                                    && response.getCode().equals("200")) {
                                if (!TextUtils.isEmpty(response.getData())) {
                                    // A page of messages reaches the view with code 2.
                                    messageView.messageResult(2, response.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception exception) {
                    }
                });
    }

    @Override
    public void setIsRead(int type) {
        RequestParams params = new RequestParams();
        // The server is told which type to mark read by the typeId parameter.
        params.put("typeId", type + "");
        OkHttpRequest.getInstance().execute(messageView.getCustomContext(),
                "https://api.retail.example/pcsd-retail-home-app/retail-home-app/assistantApp/",
                Api.MESSAGE_READ, params,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        if (response != null && !TextUtils.isEmpty(response.getCode())
                                && response.getCode().equals("200")) {
                            if (response != null && !TextUtils.isEmpty(response.getCode())
                                    && response.getCode().equals("200")) {
                                if (!TextUtils.isEmpty(response.getData())) {
                                    // The view gets the same type it asked for, and only when the
                                    // reply carries data.
                                    messageView.messageRead(type);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception exception) {
                    }
                });
    }
}
