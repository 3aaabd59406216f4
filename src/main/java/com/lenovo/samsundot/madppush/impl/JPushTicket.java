/*
 * Supplies the push ticket as the JPush registration ID saved under registration_id, calling the
 * listener synchronously before getPushTicket returns.
 */
package com.lenovo.samsundot.madppush.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.samsundot.madppush.overall.GetContext;
import com.lenovo.samsundot.madppush.utils.SpManager;

public class JPushTicket implements PushTicketModle {

    private String registrationId;

    @Override
    public void getPushTicket(OnGetPushTicketListener listener) {
        registerPushTicket(listener);
    }

    private void registerPushTicket(OnGetPushTicketListener listener) {
        Context context = GetContext.getInstance().obtainContext();

        //使用已保存的JPush注册ID作为推送票据
        if (!TextUtils.isEmpty(SpManager.get(context, "registration_id")) && SpManager.containKey(context, "registration_id")) {
            registrationId = SpManager.get(context, "registration_id");

            listener.onSuccess(registrationId);
        } else {
            listener.onFailed(400);

        }

    }

}
