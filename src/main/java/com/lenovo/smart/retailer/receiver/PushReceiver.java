/*
 * Handles JPush broadcasts. For a custom message, it reads push_flag from the JSON extras and
 * sends the message to the customer push manager, to the honor dialog with a notification, or to
 * both the manager and a notification. A tapped notification opens HostActivity with the message
 * text, and a received notification is only logged. The static notification method builds the
 * system notification, and its title and text depend on push_flag.
 */
package com.lenovo.smart.retailer.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.main.HonorDialogActivity;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String msgTitle = bundle.getString(JPushInterface.EXTRA_TITLE);
            String msgContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The defaults keep push_flag non-null when the extras fail to parse, so the equals
            // calls below do not throw and the message falls through to the last branch.
            String push_flag = "";
            String _content = "";
            try {
                JSONObject jsonObject = new JSONObject(extra);
                // optString returns an empty string for a missing key, so push_flag and _content
                // are never null after this point.
                push_flag = jsonObject.optString("push_flag");
                _content = jsonObject.optString("message_content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // New-customer follow-up messages go only to the manager, and this branch posts no
            // system notification.
            if (push_flag.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)) {//新客户跟进
                CustomerPushReceiverManager manager = CustomerPushReceiverManager.getInstance(context);
                manager.process(push_flag, msgTitle, msgContent);
            } else if (push_flag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_HONOR)) {//授勋系统消息
                Intent honorIntent = new Intent();
                // NEW_TASK is needed because a receiver's Context is not an Activity.
                honorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                honorIntent.setClass(context, HonorDialogActivity.class);
                // The dialog gets the whole raw extras JSON, not only the parsed fields.
                honorIntent.putExtra("extra", extra);
                context.startActivity(honorIntent);
                // Every call here uses notifyId 2, so each new notification replaces the previous
                // one.
                notification(context, msgTitle, msgContent, push_flag, _content, 2);
            } else {
                // This branch also catches an empty push_flag, which happens when the extras were
                // missing or invalid.
                CustomerPushReceiverManager manager = CustomerPushReceiverManager.getInstance(context);
                manager.process(push_flag, msgTitle, msgContent);
                notification(context, msgTitle, msgContent, push_flag, _content, 2);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("RHL", "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

            Intent i = new Intent(context, HostActivity.class);
            i.putExtra("content", message);
            // CLEAR_TOP brings an existing HostActivity to the front and removes the activities
            // above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }

    /**
     * Builds and posts a notification that opens HostActivity with msgContent. notifyId is both the
     * notification id and the PendingIntent request code, so calls sharing a notifyId replace each
     * other, and FLAG_UPDATE_CURRENT swaps in the new extras. push_flag must not be null.
     */
    public static void notification(Context context, String msgTitle, String msgContent, String push_flag, String _content, int notifyId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, HostActivity.class);
        intent.putExtra("content", msgContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.icon_logo);
        } else {
            builder.setSmallIcon(R.mipmap.icon_logo);
        }
        // Any exception while decoding the large icon is caught, so the notification is still
        // posted without it.
        try {
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo);
            builder.setLargeIcon(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Notification n = null;

        // For the notice and honor flags, the title is the app name and the text is _content,
        // falling back to receiver_new_notice when _content is empty. Any other flag uses
        // msgContent as both the title and the text.
        if (push_flag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE)) {
            //消息


            String _title = context.getResources().getString(R.string.app_name);
            String _msgContent = "";
            if (!TextUtils.isEmpty(_content)) {
                _msgContent = _content;
            } else {
                _msgContent = context.getResources().getString(R.string.receiver_new_notice);
            }
            n = builder.setContentIntent(pendingIntent)
                    .setContentTitle(_title)
                    .setContentText(_msgContent)
                    .build();
        } else if (push_flag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_HONOR)) {
            //消息
            String _title = context.getResources().getString(R.string.app_name);
            String _msgContent = "";
            if (!TextUtils.isEmpty(_content)) {
                _msgContent = _content;
            } else {
                _msgContent = context.getResources().getString(R.string.receiver_new_notice);
            }
            n = builder.setContentIntent(pendingIntent)
                    .setContentTitle(_title)
                    .setContentText(_msgContent)
                    .build();
        } else {
            n = builder.setContentIntent(pendingIntent)
                    .setContentTitle(msgContent)
                    .setContentText(msgContent)
                    .build();
        }

        // Setting these fields after build() replaces their values: only the default sound plays,
        // and the notification is removed when tapped.
        n.defaults = Notification.DEFAULT_SOUND;
        n.flags = Notification.FLAG_AUTO_CANCEL;

        mNotificationManager.notify(notifyId, n);
    }
}
