/*
 * Keeps the device's JPush registration ID in shared storage under the key registration_id, so
 * other code can read it after a JPush broadcast arrives.
 */
package com.lenovo.samsundot.madppush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lenovo.samsundot.madppush.overall.Constant;
import com.lenovo.samsundot.madppush.utils.LogUtils;
import com.lenovo.samsundot.madppush.utils.SpManager;

public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs for every broadcast, whatever its action: a non-empty ID from the SDK is saved
        // and logged before the intent is looked at, so the stored value stays current.
        String registrationID = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(registrationID)) {
            SpManager.save(context, "registration_id",registrationID);
            LogUtils.log(Constant.TAG, "RegistrationID -->" + registrationID);
        }
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // A registration broadcast carries the ID in its extras, and that value overwrites the one
        // saved above under the same key.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            SpManager.save(context, "registration_id", regId);
        }
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        }
    }
}
