/*
 * Contract for fetching a push ticket, reported through onSuccess or an error code.
 */
package com.lenovo.samsundot.madppush.impl;

public interface PushTicketModle {
    void getPushTicket(OnGetPushTicketListener listener);

    interface OnGetPushTicketListener {
        void onSuccess(String pushTicket);

        void onFailed(int errorCode);
    }

}
