/*
 * Requests a view can make to load messages from the network or local storage and mark them read.
 */
package com.lenovo.smart.retailer.page.message.presenter;

public interface MessagePresenter {

    void getNetMessage();

    void getDBNotice();

    void getNetMessageByType(int messageType, long date, int pageNum);

    void setIsRead(int type);
}
